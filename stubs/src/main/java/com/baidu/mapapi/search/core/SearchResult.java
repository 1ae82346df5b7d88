/*
 * Stand-in for the map SDK's search answer (the map SDK is not served): every result says whether
 * the search found something.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        /** Nothing in the place data matches. */
        RESULT_NOT_FOUND,
        /** The search was given no keyword or address. */
        SEARCH_OPTION_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
