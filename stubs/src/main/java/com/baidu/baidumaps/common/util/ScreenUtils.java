// Stand-in for the host map app's screen helper: the height of the screen that views get.
package com.baidu.baidumaps.common.util;

import android.content.Context;

public class ScreenUtils {
    /** Height of the display in pixels; 0 without a context. */
    public static int getViewScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
