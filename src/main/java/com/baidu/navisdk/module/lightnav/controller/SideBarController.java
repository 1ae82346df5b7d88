package com.baidu.navisdk.module.lightnav.controller;

import android.view.View;

/**
 * The side bar of the light-navigation page: shown or hidden, and disabled (kept hidden) while
 * another panel needs its place.
 */
public class SideBarController {
    private final View sideBar;
    private boolean disabled;

    public SideBarController(View sideBar) {
        this.sideBar = sideBar;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        // Disabling hides the bar at once. Enabling does not show it again; that waits for
        // showSideBar.
        this.disabled = disabled;
        if (disabled) {
            resetState();
        }
    }

    /** Hides the bar until it is shown again. */
    public void resetState() {
        sideBar.setVisibility(View.GONE);
    }

    public void showSideBar() {
        // Calls are ignored while the bar is disabled.
        if (!disabled) {
            sideBar.setVisibility(View.VISIBLE);
        }
    }
}
