/*
 * A greenDAO session that holds one DAO, for ModelHistory entities. The constructor clones the
 * shared config for that DAO and gives the clone an identity scope of the requested type. It then
 * builds the DAO on the clone and registers it, so the session's generic entity methods can find
 * it.
 */
package com.gartevel.live.third.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig modelHistoryDaoConfig;

    private final ModelHistoryDao modelHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map.
        modelHistoryDaoConfig = daoConfigMap.get(ModelHistoryDao.class).clone();
        modelHistoryDaoConfig.initIdentityScope(type);

        modelHistoryDao = new ModelHistoryDao(modelHistoryDaoConfig, this);

        registerDao(ModelHistory.class, modelHistoryDao);
    }

    public void clear() {
        modelHistoryDaoConfig.clearIdentityScope();
    }

    public ModelHistoryDao getModelHistoryDao() {
        return modelHistoryDao;
    }

}
