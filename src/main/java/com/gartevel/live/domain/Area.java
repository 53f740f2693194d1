/*
 * Holds one node of a nested region tree for picker views. Each Area has an id, a display name and
 * a list of RegionBean children, and each RegionBean can again hold RegionBean children, so levels
 * nest to any depth. Picker views read getPickerViewText, which returns the raw name.
 */
package com.gartevel.live.domain;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据
 */
public class Area implements IPickerViewData {

    /**
     * regionid : 1
     * regionname : 北京
     * region : [{"regionid":"1","regionname":"北京"},{"regionid":"1","regionname":"北京"},{"regionid":"1","regionname":"北京"}]
     */

    private String regionid;
    private String regionname;
    private List<RegionBean> region;

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    /**
     * A missing list yields a fresh empty list each call, so items added to the result are not
     * stored.
     */
    public List<RegionBean> getRegion() {
        if (region == null) {
            return new ArrayList<>();
        }
        return region;
    }

    public void setRegion(List<RegionBean> region) {
        this.region = region;
    }

    /**
     * Returns regionname without the empty-string mapping, so an unset name comes back as null.
     */
    @Override
    public String getPickerViewText() {

        return regionname;
    }

    /**
     * Same shape as the outer type, but its id and name getters map null to an empty string.
     */
    public static class RegionBean implements IPickerViewData {


        private String regionid;
        private String regionname;
        private List<RegionBean> region;

        public String getRegionid() {
            return regionid == null ? "" : regionid;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public String getRegionname() {
            return regionname == null ? "" : regionname;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public List<RegionBean> getRegion() {
            if (region == null) {
                return new ArrayList<>();
            }
            return region;
        }

        public void setRegion(List<RegionBean> region) {
            this.region = region;
        }

        @Override
        public String getPickerViewText() {

            return regionname;
        }
    }
}
