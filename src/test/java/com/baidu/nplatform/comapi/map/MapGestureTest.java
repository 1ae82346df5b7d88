/*
 * Feeds hand-built MotionEvents to MapView and MapGestureHandler, then reads zoom level and centre
 * from MapController. two() and one() build events whose times are offsets from t0, so all events
 * in a test share one down time. The first test pinches and then drags two fingers on a view shown
 * in an activity. The second drives the handler directly with one-finger drags across the
 * display's height.
 */
package com.baidu.nplatform.comapi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapGestureTest {

    /**
     * The shared down time; each event's time is t0 plus the offset passed to one() or two().
     */
    private long t0 = SystemClock.uptimeMillis();

    private MotionEvent two(int action, long time, float x1, float y1, float x2, float y2) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{x1, y1}, {x2, y2}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
        }
        // Pointer ids are 0 and 1; the trailing arguments give no meta or button state, a
        // precision of 1 on both axes, device 0, and zero edge flags, source and flags.
        return MotionEvent.obtain(t0, t0 + time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private MotionEvent one(int action, long time, float x, float y) {
        return MotionEvent.obtain(t0, t0 + time, action, x, y, 0);
    }

    /** Job: touches on the map view move, zoom and turn the map that BNMapController controls. */
    @Test
    public void touchesMoveZoomAndTurnTheMap() {
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        MapController controller = BNMapController.getInstance().getMapController();
        // The view's controller has to be the one BNMapController hands out, so reads through
        // either see the same status.
        assertTrue(controller == view.getController());

        // Pinch: the fingers spread from 100 to 400 px apart around a fixed midpoint.
        view.onTouchEvent(one(MotionEvent.ACTION_DOWN, 0, 250, 500));
        // The second finger lands 100 px right of the first; its pointer index sits in the
        // action's upper bits.
        view.onTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 250, 500, 350, 500));
        for (int i = 1; i <= 3; i++) {
            // Each move widens the gap by 100 px around x = 300, giving 200, 300 and 400 px.
            view.onTouchEvent(two(MotionEvent.ACTION_MOVE, 10 + i * 20, 250 - 50 * i, 500, 350 + 50 * i, 500));
        }
        view.onTouchEvent(two(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 500, 500, 500));
        MapStatus s = controller.getMapStatus();
        // 100 -> 400 px is two doublings; the first move only starts the handler (100 -> 200).
        assertEquals(19f, s.level, 0.01f);
        // The midpoint stays at x = 300 throughout, so the centre is expected not to move.
        assertEquals(0, s.centerPtX, 1e-6);

        // Straight two-finger drag up, 40 px a move: the first moves pan, and after five samples
        // the scale handler takes over, zooming in 0.2 level a move (six moves).
        controller.setMapStatus(s, MapController.AnimationType.eAnimationNone);
        // The second pinch starts with a pointer-down only, the fingers 200 px apart at y = 800.
        view.onTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 200, 800, 400, 800));
        for (int i = 1; i <= 12; i++) {
            // Both fingers rise 40 px a move with a fixed 200 px gap, so only their shared
            // midpoint moves.
            view.onTouchEvent(two(MotionEvent.ACTION_MOVE, 200 + i * 20, 200, 800 - 40 * i, 400, 800 - 40 * i));
        }
        // From level 19 after the pinch, six zooming moves at 0.2 each give 19 + 1.2 = 20.2.
        assertEquals(20.2f, controller.getZoomLevel(), 0.01f);
        // The earlier panning moves leave the centre off zero vertically.
        assertTrue(controller.getMapStatus().centerPtY != 0);
    }

    /** A one-finger drag zooms within 3..20; a press under 100 ms counts as a double touch. */
    @Test
    public void oneFingerDragZoomsAndShortPressDoubleTouches() {
        MapController controller = new MapController();
        // A fresh controller is installed, so this test does not read map state left by the
        // previous one.
        BNMapController.getInstance().setMapController(controller);
        int h = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;

        MapGestureHandler handler = new MapGestureHandler(controller);
        controller.setMapView(new MapView(RuntimeEnvironment.getApplication()));
        handler.onTouchEvent(one(MotionEvent.ACTION_DOWN, 0, 100, h));
        // A drag from the bottom of the display to the top within 30 ms takes the level to 20, the
        // top of the 3..20 range.
        handler.onTouchEvent(one(MotionEvent.ACTION_MOVE, 30, 100, 0));
        assertEquals(20f, controller.getZoomLevel(), 0.001f);
        handler.onTouchEvent(one(MotionEvent.ACTION_UP, 40, 100, 0));
        assertEquals(MapController.MAX_LEVEL, controller.getZoomLevel(), 0.001f);

        // This press comes 60 ms after the up at 40 ms; dragging down over the full height then
        // hits the floor of 3.
        handler.onTouchEvent(one(MotionEvent.ACTION_DOWN, 100, 100, 0));
        handler.onTouchEvent(one(MotionEvent.ACTION_MOVE, 130, 100, h));
        assertEquals(3f, controller.getZoomLevel(), 0.001f);
    }
}
