package com.baidu.navisdk.comapi.mapcontrol;

import android.view.MotionEvent;

import com.baidu.navisdk.jni.nativeif.JNIBaseMap;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapController;

/**
 * The SDK's access to the map: the controller of the map shown (null while none is) and the
 * map-wide switches.
 */
public class BNMapController {

    private static final BNMapController INSTANCE = new BNMapController();

    /**
     * Volatile because the map's lifecycle sets it on one thread and other threads read it. Each
     * method copies it into a local once, so a concurrent reset to null cannot land between the
     * check and the use.
     */
    private volatile MapController mapController;
    private volatile boolean animationEnabled = true;
    private volatile boolean routeSearchStatus;

    public static BNMapController getInstance() {
        return INSTANCE;
    }

    public MapController getMapController() {
        return mapController;
    }

    /** Attaches the controller of the map being shown, null when the map goes. */
    public void setMapController(MapController controller) {
        mapController = controller;
    }

    /** Turns all map animations on or off. */
    public void setAnimationGlobalSwitch(boolean enabled) {
        animationEnabled = enabled;
    }

    /** Marks whether a search along the route is showing its results on the map. */
    public void setRouteSearchStatus(boolean searching) {
        routeSearchStatus = searching;
    }

    /** Has the engine draw everything again, as after its image resources were reloaded. */
    public void ResetImageRes() {
        JNIBaseMap.SetMapStatusChanged(true);
    }

    /**
     * What the map shows, null without a map.
     *
     * @param fromEngine unused: the controller always holds the engine's status
     */
    public MapStatus getMapStatus(boolean fromEngine) {
        MapController controller = mapController;
        return controller == null ? null : controller.getMapStatus();
    }

    public void setMapStatus(MapStatus status, MapController.MapAnimation animation) {
        MapController controller = mapController;
        if (controller != null) {
            controller.setMapStatus(status, animation);
        }
    }

    /** A double touch zooms in one level, animated when animations are on. */
    public void handleDoubleTouch(MotionEvent event) {
        MapController controller = mapController;
        if (controller == null) {
            return;
        }
        // The level is raised on the status object the controller returned. The map changes only
        // when setMapStatus below is called. No upper bound on the level is applied here.
        MapStatus status = controller.getMapStatus();
        status.level += 1;
        controller.setMapStatus(status, animationEnabled ? MapController.AnimationType.eAnimationLevel
                : MapController.AnimationType.eAnimationNone);
    }
}
