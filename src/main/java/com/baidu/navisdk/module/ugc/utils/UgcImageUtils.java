package com.baidu.navisdk.module.ugc.utils;

import android.widget.ImageView;

/**
 * Images of reported events.
 */
public class UgcImageUtils {

    /** Shows the icon of the event type. */
    public static void loadEventIcon(int eventType, ImageView icon) {
        // Events use the report types' colours, so equal type numbers look alike.
        UgcIconUtils.setReportIcon(eventType, icon);
    }
}
