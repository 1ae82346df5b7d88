package com.baidu.nplatform.comapi.basestruct;

/**
 * What the map shows: its center (Mercator meters), zoom level, rotation and overlook in
 * degrees, and the screen rectangle it is drawn in.
 */
public class MapStatus {

    /** Screen rectangle of the map, in pixels. */
    public static class ScreenRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public double centerPtX;
    public double centerPtY;
    /** Zoom level, 3..21; -1 in a status to apply means "keep the level". */
    public float level;
    public int rotation;
    public int overlooking;
    /**
     * Final and changed in place: copy and the controller write its fields instead of replacing
     * it.
     */
    public final ScreenRect screenRect = new ScreenRect();

    /**
     * A deep copy with its own ScreenRect, so editing the copy leaves this status untouched.
     */
    public MapStatus copy() {
        MapStatus s = new MapStatus();
        s.centerPtX = centerPtX;
        s.centerPtY = centerPtY;
        s.level = level;
        s.rotation = rotation;
        s.overlooking = overlooking;
        s.screenRect.left = screenRect.left;
        s.screenRect.top = screenRect.top;
        s.screenRect.right = screenRect.right;
        s.screenRect.bottom = screenRect.bottom;
        return s;
    }
}
