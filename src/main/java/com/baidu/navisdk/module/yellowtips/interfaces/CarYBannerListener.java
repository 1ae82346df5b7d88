package com.baidu.navisdk.module.yellowtips.interfaces;

/**
 * Told when the user taps the car route result page's yellow banner.
 */
public interface CarYBannerListener {
    /**
     * @param tipType the type the banner was shown with
     * @param url     the page the tip links to, may be null
     */
    void onBannerClick(int tipType, String url);
}
