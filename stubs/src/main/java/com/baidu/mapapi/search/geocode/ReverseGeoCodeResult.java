/*
 * Stand-in for the map SDK's reverse geocoding answer (the map SDK is not served): the listener
 * declares it; the app asks for no reverse geocoding, so none is made.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
