package com.baidu.navisdk.ui.routeguide.model;

import com.baidu.navisdk.module.locationshare.impl.LocationShareManager;

/**
 * Display mode of the navigation map: simple (small marks) or detailed.
 */
public class NavModelManager {

    private static final NavModelManager INSTANCE = new NavModelManager();

    private boolean simpleMode;

    public static NavModelManager getInstance() {
        return INSTANCE;
    }

    public boolean isSimpleMode() {
        return simpleMode;
    }

    /** Switches the map's mode; shared members' heads follow it. */
    public void setSimpleMode(boolean simpleMode) {
        // Set before the head icons switch, so isSimpleMode already gives the new mode during it.
        this.simpleMode = simpleMode;
        if (simpleMode) {
            // Runs on every call, even when the mode did not change.
            LocationShareManager.getInstance().simpleHeadIcon2();
        } else {
            LocationShareManager.getInstance().detailHeadIcon2();
        }
    }
}
