/*
 * Stand-in for the map SDK's place search (its servers can't be had): searches the stand-in's
 * place data by keyword in a city and answers the listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a search; false when this search is destroyed or the option is missing. A city without
     * matches answers with the cities that have some; no match anywhere is RESULT_NOT_FOUND.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        final PoiResult result;
        if (keyword.isEmpty()) {
            result = new PoiResult(SearchResult.ERRORNO.SEARCH_OPTION_ERROR, null, null);
        } else {
            List<PoiInfo> pois = new ArrayList<>();
            for (PlaceData.Place p : PlaceData.search(option.city, keyword, Math.max(1, option.pageCapacity))) {
                PoiInfo poi = new PoiInfo();
                poi.name = p.name;
                poi.city = p.city;
                poi.address = p.district + p.address;
                poi.location = new LatLng(p.latitude, p.longitude);
                pois.add(poi);
            }
            List<CityInfo> cities = new ArrayList<>();
            if (pois.isEmpty()) {
                for (String city : PlaceData.citiesMatching(keyword)) {
                    cities.add(new CityInfo(city, PlaceData.search(city, keyword, Integer.MAX_VALUE).size()));
                }
            }
            result = pois.isEmpty() && cities.isEmpty()
                    ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                    : new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois, cities);
        }
        PlaceData.answer(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    /** Drops the listener; answers still on their way are not delivered. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
