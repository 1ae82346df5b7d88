package com.baidu.nplatform.comapi.map.gesture.detector;

import android.view.MotionEvent;

import com.baidu.nplatform.comapi.map.gesture.GestureTracker;
import com.baidu.nplatform.comapi.map.gesture.geometry.Vector2D;

/**
 * Turns touch events into two-finger gestures: begins when a second finger goes down, moves
 * while both stay down, ends when one goes up.
 */
public class MultiTouchDetector {

    /** Told of the steps of a two-finger gesture. */
    public interface GestureListener {
        boolean onBegin(MultiTouchDetector detector);

        boolean onMove(MultiTouchDetector detector);

        boolean onEnd(MultiTouchDetector detector);
    }

    private final GestureListener listener;
    private boolean inGesture;

    /** The line between the fingers at the gesture's start. */
    public com.baidu.nplatform.comapi.map.gesture.geometry.GestureListener startLine;
    /** The line between the fingers now. */
    public com.baidu.nplatform.comapi.map.gesture.geometry.GestureListener currentLine;
    /** The fingers now, with the time. */
    public GestureTracker.Sample currentSample;

    public MultiTouchDetector(GestureListener listener) {
        this.listener = listener;
    }

    /** @return whether the event belonged to a two-finger gesture */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger going down starts a gesture. A third finger during a
                // gesture is claimed but changes nothing.
                if (!inGesture && event.getPointerCount() == 2) {
                    update(event);
                    // Fixed for the whole gesture; only currentLine follows the fingers.
                    startLine = currentLine;
                    inGesture = true;
                    listener.onBegin(this);
                    return true;
                }
                return inGesture;
            case MotionEvent.ACTION_MOVE:
                // Only pointers 0 and 1 are read, so any further fingers are ignored.
                if (inGesture && event.getPointerCount() >= 2) {
                    update(event);
                    listener.onMove(this);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any finger lifting ends the gesture. Fingers still down don't restart it; only a
                // later pointer down that brings the count to exactly two does.
                if (inGesture) {
                    inGesture = false;
                    listener.onEnd(this);
                    return true;
                }
                return false;
            default:
                // While a gesture runs, other actions are claimed so they don't reach the
                // one-finger handler.
                return inGesture;
        }
    }

    private void update(MotionEvent event) {
        currentLine = new com.baidu.nplatform.comapi.map.gesture.geometry.GestureListener(
                new Vector2D(event.getX(0), event.getY(0)), new Vector2D(event.getX(1), event.getY(1)));
        // Event time is in milliseconds, which GestureTracker divides by 1000.
        currentSample = new GestureTracker.Sample(currentLine, event.getEventTime());
    }
}
