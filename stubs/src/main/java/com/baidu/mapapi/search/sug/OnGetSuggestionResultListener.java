/*
 * Stand-in for the map SDK's suggestion listener (the map SDK is not served).
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
