/*
 * Maps ModelHistory objects to rows of MODEL_HISTORY, where column 0 is the autoincrement _id and
 * column 1 the unique WORD. On write, bindValues puts the entity's values into statement slots 1
 * and 2, and updateKeyAfterInsert copies the new row id back. On read, readKey and the readEntity
 * overloads take the same two columns at a given cursor offset, so the Properties ordinals, the
 * table layout and the cursor order must all stay in step.
 */
package com.gartevel.live.third.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MODEL_HISTORY".
 */
public class ModelHistoryDao extends AbstractDao<ModelHistory, Long> {

    public static final String TABLENAME = "MODEL_HISTORY";

    /**
     * Properties of entity ModelHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in createTable and the cursor offsets used when
         * reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Word = new Property(1, String.class, "word", false, "WORD");
    }

    public ModelHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MODEL_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORD\" TEXT UNIQUE );"); // 1: word
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODEL_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ModelHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound after clearBindings, so SQLite gets NULL for the INTEGER PRIMARY
        // KEY and assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String word = entity.getWord();
        // A null word is stored as NULL; SQLite treats NULLs as distinct under UNIQUE, so several
        // such rows can coexist.
        if (word != null) {
            stmt.bindString(2, word);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLite statement type; both
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ModelHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so with offset 0 the id is read at index 0
        // and the word at index 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ModelHistory readEntity(Cursor cursor, int offset) {
        return new ModelHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // word
        );
    }

    @Override
    public void readEntity(Cursor cursor, ModelHistory entity, int offset) {
        // Fills an existing object in place, with the same columns and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ModelHistory entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes by key reach this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ModelHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ModelHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
