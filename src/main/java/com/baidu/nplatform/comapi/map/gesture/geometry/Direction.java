package com.baidu.nplatform.comapi.map.gesture.geometry;

/**
 * Direction of the finger line in a straight two-finger drag: side by side, horizontal.
 */
public class Direction {
    public static Vector2D getVector() {
        // Length 1, pointing right, since screen x grows to the right.
        return new Vector2D(1, 0);
    }
}
