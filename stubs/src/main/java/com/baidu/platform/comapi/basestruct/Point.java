/*
 * Stand-in for the map platform's planar point (Mercator metres).
 */
package com.baidu.platform.comapi.basestruct;

public class Point {
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getDoubleX() {
        return x;
    }

    public double getDoubleY() {
        return y;
    }
}
