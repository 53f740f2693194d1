/*
 * Holds one category node for picker views, with an id, a name and a list of CatBean children. The
 * id and name getters map null to an empty string, and a missing child list comes back as a fresh
 * empty list.
 */
package com.gartevel.live.domain;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播分类
 */
public class LiveCate implements IPickerViewData {

    /**
     * catid : 2
     * catname : 小学
     * cat : [{"catid":"2","catname":"小学"},{"catid":"2","catname":"小学"},{"catid":"2","catname":"小学"}]
     */

    private String catid;
    private String catname;
    private List<CatBean> cat;

    public String getCatid() {
        return catid == null ? "" : catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname == null ? "" : catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public List<CatBean> getCat() {
        if (cat == null) {
            return new ArrayList<>();
        }
        return cat;
    }

    public void setCat(List<CatBean> cat) {
        this.cat = cat;
    }

    /**
     * Returns the raw catname, so an unset name shows as null here even though getCatname gives an
     * empty string.
     */
    @Override
    public String getPickerViewText() {
        return catname;
    }


}
