/*
 * Holds the current district for the whole process, reached through getInstance. The district is
 * set from outside and read back either whole or as its name alone.
 */
package com.baidu.navisdk.model;

/**
 * 当前定位所在的城市
 */
public class LocationModel {
    private static final LocationModel INSTANCE = new LocationModel();
    private District currentDistrict;

    public static LocationModel getInstance() {
        return INSTANCE;
    }

    /**
     * 行政区：城市 id 和名字
     */
    public static class District {
        public int cityId;
        public String name;

        public District(int cityId, String name) {
            this.cityId = cityId;
            this.name = name;
        }
    }

    public District getCurrentDistrict() {
        return currentDistrict;
    }

    public void setCurrentDistrict(District district) {
        this.currentDistrict = district;
    }

    /** 未定位时为空串 */
    public String getCityName() {
        // Falls back to an empty string both when no district is set and when the set district has
        // a null name.
        return currentDistrict == null || currentDistrict.name == null ? "" : currentDistrict.name;
    }
}
