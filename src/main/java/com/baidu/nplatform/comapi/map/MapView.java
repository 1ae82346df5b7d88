/*
 * Each view makes its own MapController and wires the two together: the controller's status
 * changes ask this view to render, and touches go to the two-finger detector first and to
 * single-finger handling only otherwise.
 */
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.map.gesture.opt.TouchGestureHandler;
import com.baidu.nplatform.comapi.map.gesture.detector.MultiTouchDetector;

/**
 * The map's view: draws through {@link MapRenderer} and turns touches into map changes, one
 * finger through {@link MapGestureHandler}, two through {@link TouchGestureHandler}. While
 * attached it is the map that {@link BNMapController} controls.
 */
public class MapView extends GLSurfaceView {

    private final MapController controller = new MapController();
    private final MapGestureHandler gestureHandler = new MapGestureHandler(controller);
    private final MultiTouchDetector multiTouch;

    public MapView(Context context) {
        super(context);
        // The GLES 2 context version has to be set before setRenderer starts the render thread.
        setEGLContextClientVersion(2);
        setRenderer(new MapRenderer(this, null));
        // Without this link, the controller's status changes would update the engine but request
        // no frame from this view.
        controller.setMapView(this);
        multiTouch = new MultiTouchDetector(new TouchGestureHandler(controller));
    }

    public MapController getController() {
        return controller;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BNMapController.getInstance().setMapController(controller);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the shared controller only if it is still this view's, so a view attached later
        // keeps its own.
        if (BNMapController.getInstance().getMapController() == controller) {
            BNMapController.getInstance().setMapController(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any event with two or more pointers is consumed here, even when the detector ignores it,
        // so single-finger handling never sees it.
        if (multiTouch.onTouchEvent(event) || event.getPointerCount() > 1) {
            return true;
        }
        return gestureHandler.onTouchEvent(event);
    }
}
