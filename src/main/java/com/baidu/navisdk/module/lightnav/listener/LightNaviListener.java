package com.baidu.navisdk.module.lightnav.listener;

/**
 * Hears which bridge views the light-navigation page shows in its middle area.
 */
public interface LightNaviListener {
    void onShowArcBridge();

    void onShowYawBridge();

    void onShowDelayBridge();

    void onShowNearbyBridge();

    /**
     * Called when the middle area shows none of the bridge views.
     */
    void onHideBridge();
}
