/*
 * Turns a one-finger vertical drag on the map into continuous zoom. A down event records the
 * starting level and Y position and derives a zoom rate from the screen height. Each move then
 * adds that rate times the pixels moved since the previous event, and an up or cancel ends the
 * gesture. An up that arrives less than 100 ms after its down is also passed on as a double touch.
 * The isTouching flag pairs down with move and up, so moves without a preceding down are ignored.
 */
package com.baidu.nplatform.comapi.map;

import android.view.MotionEvent;

import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.gesture.GestureTracker;
import com.baidu.nplatform.comapi.map.gesture.MapGesture;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.util.common.ScreenUtil;

public class MapGestureHandler {
    private boolean doubleTapPending = false;

    private float startLevel;
    private float lastLevel;

    private float startY;

    /**
     * Zoom levels per pixel of vertical drag; it is 0 until a down event on a non-zero screen
     * height sets it, so earlier moves do not zoom.
     */
    private float levelPerPixel;

    private long downTime;
    private long upTime;

    private MapGesture.GestureListener touchListenerA;
    private MapGesture.GestureListener touchListenerB;
    private MapGesture.GestureListener touchListenerC;

    private GestureTracker gestureTracker = new GestureTracker();

    private MapController mapController;

    private boolean isTouching = false;

    public boolean gestureEnabled = true;

    private int touchMode = 0;

    /**
     * Lower bound for the zoom level in zoomByDistance(); the upper bound there is fixed at 20.
     */
    private int minLevel = 3;

    public MapGestureHandler(MapController mapController) {
        this.mapController = mapController;
    }

    /**
     * Returns without changing state when the map view or status is missing, which leaves startY
     * and the rate from the previous gesture.
     */
    private void onTouchDown(MotionEvent motionEvent) {
        MapView mapView = mapController.getMapView();

        if (null == mapView) {
            return;
        }

        MapStatus mapStatus = mapController.getMapStatus();

        if (null == mapStatus) {
            return;
        }

        startLevel = mapController.getZoomLevel();
        lastLevel = startLevel;
        startY = motionEvent.getY();

        double ln2 = Math.log(2);
        int screenHeight = ScreenUtil.getInstance().getHeightPixels();

        if (ln2 > 1.0E-7 || ln2 < -1.0E-7) {
            if (screenHeight != 0) {
                // Example: a screen height of 2000 px gives 20 / 2000 / 0.693 ≈ 0.0144 levels per
                // pixel, so a full-screen drag spans about 28.9 levels before clamping.
                levelPerPixel = (float) (20.0f / screenHeight / ln2);
            }
        }

        downTime = System.currentTimeMillis();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // getAction() also carries the pointer index, so secondary-pointer events fall to the
        // default case and are reported as not handled.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A second down while a gesture is active is consumed but ignored.
            if (!isTouching) {
                isTouching = true;

                // 触发按下
                onTouchDown(event);
                clearListeners(event);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (isTouching) {
                // 触发移动
                onTouchMove(event);
            }
            break;
        case MotionEvent.ACTION_UP:
            upTime = System.currentTimeMillis();

            // The controller is told about every up, even one with no matching down.
            mapController.handleTouchUp(event);
            mapController.finishTouch();

            if (isTouching) {

                // 触发按下抬起
                resetGesture(event);

                isTouching = false;
            }

            // 时间间隔小于100毫秒触发双击
            if ((upTime - downTime) < 100) {
                // The interval is measured from this gesture's own down, so a single quick tap
                // also qualifies.
                BNMapController.getInstance().handleDoubleTouch(event);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (isTouching) {
                resetGesture(event);
                isTouching = false;
            }
            break;
        default:
            return false;
        }

        return true;
    }

    private void resetGesture(MotionEvent event) {
        gestureTracker.reset();
    }

    private void onTouchMove(MotionEvent event) {
        handleMove(event);
    }

    private void clearListeners(MotionEvent event) {
        touchListenerA = null;
        touchListenerB = null;
        touchListenerC = null;
    }

    private void handleMove(MotionEvent event) {
        zoomByDistance(event);
    }

    /**
     * Applies zoom step by step: the distance is taken from the previous event's Y, and startY
     * moves to the current Y afterwards, so each move adds only its own delta. Dragging up
     * (smaller Y) zooms in. Example: at level 15 with a rate of 0.0144, a move 50 px upward gives
     * 15.72, which is clamped to [3, 20] and applied without animation.
     */
    public void zoomByDistance(MotionEvent event) {
        MapStatus status = mapController.getMapStatus();
        if (status == null) {
            return;
        }

        float dy = startY - event.getY();
        float dzoom = levelPerPixel * dy;

        // The base level is read again from the live status, so zoom changes made elsewhere during
        // the drag are kept.
        startLevel = status.level;

        float newLevel = startLevel + dzoom;
        newLevel = Math.max(newLevel, minLevel);
        newLevel = Math.min(newLevel, 20);

        status.level = newLevel;
        startLevel = newLevel;

        startY = event.getY();

        mapController.setMapStatus(status, MapController.AnimationType.eAnimationNone);
    }
}
