/*
 * A recursive category node for a multi-level picker: each node gives its display text through
 * getPickerViewText and its children through getCat.
 */
package com.gartevel.live.domain;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-category of LiveCate, itself holding sub-categories; one picker level each.
 */
public class CatBean implements IPickerViewData {

    private String catid;
    private String catname;
    private List<CatBean> cat;

    public String getCatid() {
        return catid == null ? "" : catid;
    }
    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public List<CatBean> getCat() {
        // The list is created lazily and stored, so getCat never returns null; a leaf node yields
        // an empty list.
        if (cat == null) {
            cat = new ArrayList<>();
        }
        return cat;
    }
    public void setCat(List<CatBean> cat) {
        this.cat = cat;
    }

    @Override
    public String getPickerViewText() {
        // Unlike the other getters, this returns catname unguarded, so a node without a name gives
        // the picker null text.
        return catname;
    }
}
