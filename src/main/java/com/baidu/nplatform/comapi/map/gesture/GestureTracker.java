package com.baidu.nplatform.comapi.map.gesture;

import android.util.Pair;

import com.baidu.nplatform.comapi.map.gesture.geometry.GestureListener;
import com.baidu.nplatform.comapi.map.gesture.geometry.Vector2D;

import java.util.ArrayList;
import java.util.List;

/**
 * Samples the two fingers of a gesture over time to give their speeds.
 */
public class GestureTracker {

    /** Finger positions at a moment. */
    public static class Sample {
        public final GestureListener line;
        public final long time;

        public Sample(GestureListener line, long time) {
            this.line = line;
            this.time = time;
        }
    }

    /** Speed, in pixels per second, above which a finger counts as moving fast. */
    public int speedThreshold = 100;

    private final List<Sample> samples = new ArrayList<>();
    private boolean tracking;

    public void start() {
        // Clears earlier samples, so each gesture measures only its own movement.
        samples.clear();
        tracking = true;
    }

    public void stop() {
        tracking = false;
    }

    public void reset() {
        samples.clear();
        tracking = false;
    }

    public void addSample(Sample sample) {
        // Samples given before start, after stop or as null are ignored.
        if (tracking && sample != null) {
            samples.add(sample);
        }
    }

    /**
     * Mean velocity (pixels per second) of each finger between the first and last sample; zero
     * with fewer than two samples or no time between them.
     */
    public Pair<Vector2D, Vector2D> getVelocities() {
        if (samples.size() < 2) {
            return new Pair<>(new Vector2D(0, 0), new Vector2D(0, 0));
        }
        Sample first = samples.get(0);
        Sample last = samples.get(samples.size() - 1);
        // Only the first and last samples count; the ones between them don't change the result.
        double seconds = (last.time - first.time) / 1000.0;
        // Equal timestamps would divide by zero, and the stop case returns zero speed instead.
        if (seconds <= 0) {
            return new Pair<>(new Vector2D(0, 0), new Vector2D(0, 0));
        }
        return new Pair<>(velocity(first.line.point1, last.line.point1, seconds),
                velocity(first.line.point2, last.line.point2, seconds));
    }

    private static Vector2D velocity(Vector2D from, Vector2D to, double seconds) {
        // For example, a finger moving 50 px in 250 ms gives 200 px/s.
        return new Vector2D((to.x - from.x) / seconds, (to.y - from.y) / seconds);
    }
}
