/*
 * Stand-in for the map SDK's city suggestion (the map SDK is not served): a city that holds
 * matches for a search made in another city, and how many.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
    public int num;

    public CityInfo(String city, int num) {
        this.city = city;
        this.num = num;
    }
}
