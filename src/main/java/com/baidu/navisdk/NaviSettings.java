package com.baidu.navisdk;

/**
 * Global switches of the SDK.
 */
public class NaviSettings {

    /** Whether caches recycle the bitmaps they drop (off where bitmaps outlive the cache). */
    public static boolean recycleBitmapEnabled = true;
}
