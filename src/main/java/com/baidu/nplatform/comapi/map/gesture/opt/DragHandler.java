package com.baidu.nplatform.comapi.map.gesture.opt;

import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comapi.map.gesture.detector.MultiTouchDetector;
import com.baidu.nplatform.comapi.map.gesture.geometry.GestureListener;
import com.baidu.nplatform.comapi.map.gesture.geometry.Vector2D;

/**
 * The usual two-finger gesture: the map moves with the fingers' midpoint and zooms by how far
 * they spread, one level per doubling of their distance.
 */
class DragHandler extends GestureHandler {

    private GestureListener lastLine;

    DragHandler(MapController mapController) {
        super(mapController);
    }

    @Override
    void onBegin(MultiTouchDetector detector) {
        lastLine = detector.currentLine;
    }

    @Override
    void onMove(MultiTouchDetector detector) {
        GestureListener line = detector.currentLine;
        // If begin was missed, the first move only records the line, so the map doesn't jump.
        if (lastLine == null) {
            lastLine = line;
            return;
        }
        MapStatus status = mapController.getMapStatus();
        // Taken at the level before this step's zoom is added.
        double unit = mapController.getUnitsPerPixel();
        Vector2D mid = line.midpoint();
        Vector2D lastMid = lastLine.midpoint();
        double dx = (mid.x - lastMid.x) * unit;
        double dy = (mid.y - lastMid.y) * unit;
        // The content follows the fingers, so the center moves the other way; a rotated map
        // turns the screen move into map axes first. Screen y points down, map y up.
        double rad = Math.toRadians(status.rotation);
        status.centerPtX -= dx * Math.cos(rad) + dy * Math.sin(rad);
        status.centerPtY += dy * Math.cos(rad) - dx * Math.sin(rad);
        double lastLength = lastLine.toVector().length();
        double length = line.toVector().length();
        // Lines under a pixel long are skipped, so that a tiny distance can't make the level jump.
        // Fingers going from 100 to 200 px apart add exactly one level.
        if (lastLength >= 1 && length >= 1) {
            status.level += (float) (Math.log(length / lastLength) / Math.log(2));
        }
        mapController.setMapStatus(status, MapController.AnimationType.eAnimationNone);
        // Each move applies only the change since the last move, so the changes add up over the
        // gesture.
        lastLine = line;
    }

    @Override
    void onEnd(MultiTouchDetector detector) {
        lastLine = null;
    }
}
