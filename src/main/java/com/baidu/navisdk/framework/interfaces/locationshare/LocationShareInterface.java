package com.baidu.navisdk.framework.interfaces.locationshare;

/**
 * Location sharing as other modules reach it.
 */
public interface LocationShareInterface {

    /** Moves the location-share screen from page {@code subMenu} to {@code detailSubMenu}. */
    void forwardShare(String subMenu, String detailSubMenu);
}
