/*
 * Turns a two-finger drag into an absolute zoom and rotation. onBegin takes a snapshot of the
 * finger line, level and rotation, and each onMove works both out again from that snapshot rather
 * than from the last frame, so rounding does not build up.
 */
package com.baidu.nplatform.comapi.map.gesture.opt;

import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comapi.map.gesture.detector.MultiTouchDetector;
import com.baidu.nplatform.comapi.map.gesture.geometry.GestureListener;
import com.baidu.nplatform.comapi.map.gesture.geometry.Vector2D;

/**
 * A straight two-finger drag: moving the fingers up zooms in ({@link #PIXELS_PER_LEVEL} pixels
 * a level), down zooms out, and turning the line between them turns the map.
 */
class ScaleRotateHandler extends GestureHandler {

    static final double PIXELS_PER_LEVEL = 200;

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
        // A null snapshot means onBegin has not run or onEnd has already cleared it, so the move
        // is dropped.
        if (startLine == null) {
            return;
        }
        GestureListener line = detector.currentLine;
        MapStatus status = mapController.getMapStatus();
        double rise = startLine.midpoint().y - line.midpoint().y;
        // Screen y grows downward, so moving the fingers up 100 px gives a rise of 100 and half a
        // level more; MapController clamps the result to 3..21.
        status.level = (float) (startLevel + rise / PIXELS_PER_LEVEL);
        // angleBetween returns a value in (-180, 180], and MapController folds the sum into
        // 0..359, e.g. 350 + 20 becomes 10.
        status.rotation = startRotation + (int) Math.round(Vector2D.angleBetween(startLine.toVector(), line.toVector()));
        mapController.setMapStatus(status, MapController.AnimationType.eAnimationNone);
    }

    @Override
    void onEnd(MultiTouchDetector detector) {
        startLine = null;
    }
}
