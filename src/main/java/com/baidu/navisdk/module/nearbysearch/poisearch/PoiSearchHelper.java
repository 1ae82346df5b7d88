package com.baidu.navisdk.module.nearbysearch.poisearch;

/**
 * POI searches of the nearby-search module.
 */
public class PoiSearchHelper {

    /** Whether a nearby search is under way; searches do not overlap. */
    private static volatile boolean searching;

    public static void setSearchState(boolean isSearching) {
        searching = isSearching;
    }

    public static boolean isSearching() {
        return searching;
    }
}
