package com.baidu.nplatform.comapi.map.gesture.geometry;

/**
 * Reference for the path of each finger in a straight drag: screen down.
 */
public class ReferenceVector {
    public static Vector2D getVector() {
        // Length 1. Screen y grows downward, so this points down.
        return new Vector2D(0, 1);
    }
}
