package com.baidu.navisdk.module.locationshare.view;

import android.content.Context;

/**
 * The tip page ("1") over the navigation.
 */
public class NavigationView extends PageView {

    /**
     * Adds nothing to PageView. show still records the source page.
     */
    public NavigationView(Context context) {
        super(context);
    }
}
