/*
 * Stand-in for the map SDK's geocoder (its servers can't be had): finds the address in the
 * stand-in's place data, in the given city or the one the address starts with, and answers the
 * listener on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts a lookup; false when this geocoder is destroyed or the option is missing. */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        String text = option.address == null ? "" : option.address.trim();
        String city = PlaceData.nationwide(option.city) ? PlaceData.cityAtStart(text) : option.city;
        String keyword = PlaceData.stripRegion(text);
        final GeoCodeResult result;
        if (keyword.isEmpty()) {
            result = new GeoCodeResult(SearchResult.ERRORNO.SEARCH_OPTION_ERROR, null);
        } else {
            List<PlaceData.Place> found = PlaceData.search(city, keyword, 1);
            result = found.isEmpty() ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                    : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                    new LatLng(found.get(0).latitude, found.get(0).longitude));
        }
        PlaceData.answer(() -> {
            if (!destroyed && listener != null) {
                listener.onGetGeoCodeResult(result);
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
