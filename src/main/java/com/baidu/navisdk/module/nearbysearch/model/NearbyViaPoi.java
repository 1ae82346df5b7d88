/*
 * Mutable value object for one via point. Its name, point and uid are filled from a route node by
 * NearbySearchModel, while the search word and type record the search that found it. It does not
 * override equals, so lookups compare points and names field by field.
 */
package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A via point of the route as the nearby search sees it: a place with the search that found it.
 */
public class NearbyViaPoi {
    private String name;
    private GeoPoint geoPoint;
    private String uid;
    private String searchWord;
    private int searchType;

    public NearbyViaPoi() {
    }

    /**
     * Point-only constructor; the name and uid stay null until they are set.
     */
    public NearbyViaPoi(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public String toString() {
        return "NearbyViaPoi{" + name + ", " + geoPoint + ", uid=" + uid + ", " + searchWord + "/" + searchType + "}";
    }
}
