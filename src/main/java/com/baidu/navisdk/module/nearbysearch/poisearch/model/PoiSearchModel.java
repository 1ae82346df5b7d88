/*
 * Shared holder for the current nearby search's word and type. It is synchronized so that one
 * setSearch call replaces both together, and setSearch(null, 0) is how the search is cleared.
 */
package com.baidu.navisdk.module.nearbysearch.poisearch.model;

/**
 * The nearby search that is on: its word and its kind.
 */
public class PoiSearchModel {
    private static final PoiSearchModel INSTANCE = new PoiSearchModel();

    private String searchWord;
    private int searchType;

    public static PoiSearchModel getInstance() {
        return INSTANCE;
    }

    public synchronized void setSearch(String searchWord, int searchType) {
        this.searchWord = searchWord;
        this.searchType = searchType;
    }

    public synchronized String getSearchWord() {
        return searchWord;
    }

    public synchronized int getSearchType() {
        return searchType;
    }
}
