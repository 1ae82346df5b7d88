package com.baidu.nplatform.comapi.map.gesture.opt;

import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comapi.map.gesture.detector.MultiTouchDetector;
import com.baidu.nplatform.comapi.map.gesture.geometry.Vector2D;

/**
 * Moves the map with the midpoint of the two fingers.
 */
class DragHandler extends GestureHandler {

    private Vector2D lastMid;

    DragHandler(MapController mapController) {
        super(mapController);
    }

    @Override
    void onBegin(MultiTouchDetector detector) {
        lastMid = detector.currentLine.midpoint();
    }

    @Override
    void onMove(MultiTouchDetector detector) {
        Vector2D mid = detector.currentLine.midpoint();
        if (lastMid == null) {
            lastMid = mid;
            return;
        }
        MapStatus status = mapController.getMapStatus();
        double unit = mapController.getUnitsPerPixel();
        double dx = (mid.x - lastMid.x) * unit;
        double dy = (mid.y - lastMid.y) * unit;
        // The content follows the fingers, so the center moves the other way; rotated maps
        // turn the screen move into map axes first. Screen y points down, map y up.
        double rad = Math.toRadians(status.rotation);
        status.centerPtX -= dx * Math.cos(rad) + dy * Math.sin(rad);
        status.centerPtY += dy * Math.cos(rad) - dx * Math.sin(rad);
        mapController.setMapStatus(status, MapController.AnimationType.eAnimationNone);
        lastMid = mid;
    }

    @Override
    void onEnd(MultiTouchDetector detector) {
        lastMid = null;
    }
}
