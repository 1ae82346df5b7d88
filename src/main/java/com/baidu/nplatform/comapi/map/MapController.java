package com.baidu.nplatform.comapi.map;

/**
 * Controls one map: its frame-rate limit and whether POIs on it react to clicks.
 */
public class MapController {

    private int fpsLimit;
    private boolean poiClickEnabled = true;

    /** Limits the map's frames per second; 0 for no limit. */
    public synchronized void setFpsLimit(int fps) {
        fpsLimit = Math.max(0, fps);
    }

    public synchronized void setPoiClickEnabled(boolean enabled) {
        poiClickEnabled = enabled;
    }
}
