/*
 * Stands in for the host map app's listener of taps on the location-share map layer.
 */
package com.baidu.baidunavis.maplayer;

public interface MapLayerListener {

    /** A member's marker was tapped on the map. */
    void onMemberClick(String userId);
}
