package com.baidu.nplatform.comapi.map.gesture.geometry;

/**
 * The line between the two fingers of a gesture (or a finger's path between two moments).
 */
public class GestureListener {
    public final Vector2D point1;
    public final Vector2D point2;

    public GestureListener(Vector2D point1, Vector2D point2) {
        this.point1 = point1;
        this.point2 = point2;
    }

    /** The vector from point1 to point2. */
    public Vector2D toVector() {
        // Its length is the distance between the fingers, and its angle is the direction of the
        // line.
        return new Vector2D(point2.x - point1.x, point2.y - point1.y);
    }

    public Vector2D midpoint() {
        // The point halfway between the fingers, which DragHandler moves the map by.
        return new Vector2D((point1.x + point2.x) / 2, (point1.y + point2.y) / 2);
    }
}
