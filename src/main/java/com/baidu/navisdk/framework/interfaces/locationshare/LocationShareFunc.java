package com.baidu.navisdk.framework.interfaces.locationshare;

/**
 * The location-share page inside navigation.
 */
public interface LocationShareFunc {

    /**
     * True while the location-share page is on screen.
     */
    boolean isPageShowing();

    /** Leaves the page, going from page {@code source} to {@code dest}. */
    void closePage(String source, String dest);
}
