/*
 * Stand-in for one of the map SDK's place search answers (the map SDK is not served): the
 * listener declares it; the app asks for no such search, so none is made.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
