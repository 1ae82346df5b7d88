/*
 * Routes location-share navigation requests to a LocationShareViewManager and reports the active
 * flag for the module and location-share interfaces.
 */
package com.baidu.navisdk.module.locationshare.impl;

import com.baidu.navisdk.framework.interfaces.ModuleInterface;
import com.baidu.navisdk.framework.interfaces.locationshare.LocationShareInterface;

public class LocationShareDelegate implements ModuleInterface, LocationShareInterface {
    private boolean enabled = false;
    private LocationShareViewManager manager;
    private boolean active;
    private boolean paused = false;

    @Override
    public void forwardShare(String subMenu, String detailSubMenu) {
        // Requests are dropped silently while no manager is set.
        if (manager != null) {
            manager.switchContentView(subMenu, detailSubMenu);
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
