/*
 * Stand-in for the map SDK's suggestion request (the map SDK is not served): the text typed so
 * far and the region to suggest from.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
