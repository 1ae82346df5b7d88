/*
 * Stand-in for the map SDK's suggestion search (its servers can't be had): suggests places of the
 * stand-in's place data for the typed text, those of the given region first, and answers the
 * listener on the main thread.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SuggestionSearch {

    /** The most suggestions one answer holds. */
    private static final int MAX = 10;

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Starts a request; false when this search is destroyed or the option is missing. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        Set<PlaceData.Place> places = new LinkedHashSet<>(PlaceData.search(option.city, keyword, MAX));
        places.addAll(PlaceData.search(null, keyword, MAX));
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        for (PlaceData.Place p : places) {
            if (list.size() == MAX) {
                break;
            }
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            info.district = p.district;
            info.pt = new LatLng(p.latitude, p.longitude);
            list.add(info);
        }
        final SuggestionResult result = keyword.isEmpty()
                ? new SuggestionResult(SearchResult.ERRORNO.SEARCH_OPTION_ERROR, null)
                : new SuggestionResult(list.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.NO_ERROR, list);
        PlaceData.answer(() -> {
            if (!destroyed && listener != null) {
                listener.onGetSuggestionResult(result);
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
