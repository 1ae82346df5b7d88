package com.baidu.nplatform.comapi.map.gesture.geometry;

/**
 * A 2D vector or point, in screen pixels (y down).
 */
public class Vector2D {
    public final double x;
    public final double y;

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double length() {
        return Math.hypot(x, y);
    }

    /** Signed angle in degrees, in (-180, 180], that turns {@code from} onto {@code to}. */
    public static double angleBetween(Vector2D from, Vector2D to) {
        double cross = from.x * to.y - from.y * to.x;
        double dot = from.x * to.x + from.y * to.y;
        // atan2 gives the sign and the full range. From (1,0) to (0,1) is +90, which on a y-down
        // screen is a clockwise turn.
        return Math.toDegrees(Math.atan2(cross, dot));
    }
}
