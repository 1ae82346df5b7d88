package com.baidu.navisdk.module.locationshare.view;

import android.content.Context;

/**
 * The map page ("3"): the group's members on the map.
 */
public class QueryView extends PageView {

    /**
     * Adds nothing to PageView. show still records the source page.
     */
    public QueryView(Context context) {
        super(context);
    }
}
