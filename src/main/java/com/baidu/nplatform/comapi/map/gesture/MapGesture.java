package com.baidu.nplatform.comapi.map.gesture;

import android.view.MotionEvent;

/**
 * Gestures on the map.
 */
public class MapGesture {

    /** Told of the touch events of a gesture on the map. */
    public interface GestureListener {
        /**
         * The return value tells whether the event was used.
         */
        boolean onGesture(MotionEvent event);
    }
}
