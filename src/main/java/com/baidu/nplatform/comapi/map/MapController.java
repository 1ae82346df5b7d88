package com.baidu.nplatform.comapi.map;

import android.view.MotionEvent;

import com.baidu.navisdk.jni.nativeif.JNIBaseMap;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

/**
 * Controls one map: what it shows ({@link MapStatus}), its frame-rate limit and whether POIs on
 * it react to clicks. Status changes go to the map engine and ask the view for a frame.
 */
public class MapController {

    /** How a status change is shown. */
    public enum AnimationType {
        eAnimationNone, eAnimationLevel, eAnimationAll
    }

    /** Same kinds as {@link AnimationType}, under the name the render side uses. */
    public enum MapAnimation {
        eAnimationNone, eAnimationLevel, eAnimationAll
    }

    public static final float MIN_LEVEL = 3;
    public static final float MAX_LEVEL = 21;

    private final MapStatus status = new MapStatus();
    private MapView mapView;
    private int fpsLimit;
    private boolean poiClickEnabled = true;

    public MapController() {
        // Starts at level 18, where one screen pixel is one map meter (see getUnitsPerPixel).
        status.level = 18;
    }

    public MapView getMapView() {
        return mapView;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /** A copy of what the map shows; change it and hand it to setMapStatus. */
    public synchronized MapStatus getMapStatus() {
        // Returns a copy, so callers can edit it outside the lock without changing what is shown.
        return status.copy();
    }

    public synchronized float getZoomLevel() {
        return status.level;
    }

    /** Shows the status; a level of -1 keeps the level, others are held within 3..21. */
    public void setMapStatus(MapStatus newStatus, AnimationType animation) {
        apply(newStatus, animation != null && animation != AnimationType.eAnimationNone);
    }

    public void setMapStatus(MapStatus newStatus, MapAnimation animation) {
        apply(newStatus, animation != null && animation != MapAnimation.eAnimationNone);
    }

    private void apply(MapStatus s, boolean animate) {
        if (s == null) {
            return;
        }
        synchronized (this) {
            // A level of -1 keeps the current level. Other levels are held in range: 25 becomes 21
            // and 1 becomes 3.
            float level = s.level == -1 ? status.level : Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, s.level));
            status.centerPtX = s.centerPtX;
            status.centerPtY = s.centerPtY;
            status.level = level;
            // Java's % keeps the sign of the dividend, so 360 is added back to land in 0..359. For
            // example, -90 becomes 270 and 450 becomes 90.
            status.rotation = ((s.rotation % 360) + 360) % 360;
            status.overlooking = s.overlooking;
            status.screenRect.left = s.screenRect.left;
            status.screenRect.top = s.screenRect.top;
            status.screenRect.right = s.screenRect.right;
            status.screenRect.bottom = s.screenRect.bottom;
        }
        // Called after the lock is released, so the engine and render calls don't hold up other
        // readers of the status.
        JNIBaseMap.SetMapStatusChanged(animate);
        if (mapView != null) {
            mapView.requestRender();
        }
    }

    /** Tells the map engine where the finger left the map. */
    public void handleTouchUp(MotionEvent event) {
        // Touch coordinates are cut to whole pixels.
        JNIBaseMap.TouchUp((int) event.getX(), (int) event.getY());
    }

    /** Ends the touch: the engine draws the final state. */
    public void finishTouch() {
        JNIBaseMap.SetMapStatusChanged(false);
        if (mapView != null) {
            mapView.requestRender();
        }
    }

    /** Limits the map's frames per second; 0 for no limit. */
    public synchronized void setFpsLimit(int fps) {
        // A negative value becomes 0, which means no limit.
        fpsLimit = Math.max(0, fps);
    }

    public synchronized int getFpsLimit() {
        return fpsLimit;
    }

    public synchronized void setPoiClickEnabled(boolean enabled) {
        poiClickEnabled = enabled;
    }

    /** Meters of the map per screen pixel at the current level (1 m at level 18). */
    public synchronized double getUnitsPerPixel() {
        // Each level halves the meters per pixel: level 17 gives 2 m and level 20 gives 0.25 m.
        return Math.pow(2, 18 - status.level);
    }
}
