package com.baidu.nplatform.comapi.map.gesture.opt;

import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comapi.map.gesture.detector.MultiTouchDetector;
import com.baidu.nplatform.comapi.map.gesture.geometry.GestureListener;
import com.baidu.nplatform.comapi.map.gesture.geometry.Vector2D;

/**
 * Zooms the map by how far the fingers spread (one level per doubling) and turns it with the
 * line between them.
 */
class ScaleRotateHandler extends GestureHandler {

    private GestureListener startLine;
    private float startLevel;
    private int startRotation;

    ScaleRotateHandler(MapController mapController) {
        super(mapController);
    }

    @Override
    void onBegin(MultiTouchDetector detector) {
        startLine = detector.currentLine;
        MapStatus status = mapController.getMapStatus();
        startLevel = status.level;
        startRotation = status.rotation;
    }

    @Override
    void onMove(MultiTouchDetector detector) {
        GestureListener line = detector.currentLine;
        double startLength = startLine == null ? 0 : startLine.toVector().length();
        if (startLength < 1 || line.toVector().length() < 1) {
            return;
        }
        MapStatus status = mapController.getMapStatus();
        status.level = (float) (startLevel + Math.log(line.toVector().length() / startLength) / Math.log(2));
        status.rotation = startRotation + (int) Math.round(Vector2D.angleBetween(startLine.toVector(), line.toVector()));
        mapController.setMapStatus(status, MapController.AnimationType.eAnimationNone);
    }

    @Override
    void onEnd(MultiTouchDetector detector) {
        startLine = null;
    }
}
