package com.baidu.navisdk.module.nearbysearch.utils;

import com.baidu.navisdk.module.nearbysearch.poisearch.PoiSearchHelper;
import com.baidu.navisdk.module.nearbysearch.poisearch.model.PoiSearchModel;

/**
 * Helpers of the nearby search.
 */
public class NearbySearchUtils {

    /** Forgets the search and its results: no word, no kind, not searching. */
    public static void clearSearchResult() {
        // A null word and type 0 are the cleared state. The searching flag is reset after them.
        PoiSearchModel.getInstance().setSearch(null, 0);
        PoiSearchHelper.setSearchState(false);
    }
}
