/*
 * Base for the two-finger handlers. MultiTouchDetector steps arrive as onBegin, then any number of
 * onMove, then onEnd, and each handler changes the map through the shared mapController.
 */
package com.baidu.nplatform.comapi.map.gesture.opt;

import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comapi.map.gesture.detector.MultiTouchDetector;

/**
 * Applies one kind of two-finger gesture to the map.
 */
abstract class GestureHandler {

    protected final MapController mapController;

    GestureHandler(MapController mapController) {
        this.mapController = mapController;
    }

    abstract void onBegin(MultiTouchDetector detector);

    abstract void onMove(MultiTouchDetector detector);

    abstract void onEnd(MultiTouchDetector detector);
}
