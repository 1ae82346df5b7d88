package com.baidu.navisdk.jni.nativeif;

/**
 * Stands in for the native base-map renderer: keeps the surface size and how many frames are
 * still to draw. A plain status change needs one frame, an animated one
 * {@link #ANIMATION_FRAMES}; {@link #GLDraw()} draws one and says whether more are due.
 */
public class JNIBaseMap {

    public static final int ANIMATION_FRAMES = 10;

    private static boolean initialized;
    private static boolean needRender;
    private static int width;
    private static int height;
    private static int pendingFrames;
    private static int lastTouchX;
    private static int lastTouchY;

    public static synchronized void GLInit() {
        initialized = true;
        pendingFrames = 1;
    }

    public static synchronized void GLResize(int w, int h, int arg0, int arg1, int arg2) {
        width = w;
        height = h;
        pendingFrames = Math.max(pendingFrames, 1);
    }

    public static synchronized void UpdateNeedRender(boolean need) {
        needRender = need;
    }

    /** Marks the map as changed: one frame, or an animation's frames. */
    public static synchronized void SetMapStatusChanged(boolean animate) {
        pendingFrames = Math.max(pendingFrames, animate ? ANIMATION_FRAMES : 1);
    }

    /** Where the last touch left the map. */
    public static synchronized void TouchUp(int x, int y) {
        lastTouchX = x;
        lastTouchY = y;
    }

    /**
     * Draws a frame if one is due and rendering is allowed.
     *
     * @return 1 when more frames are due, else 0
     */
    public static synchronized int GLDraw() {
        if (!initialized || !needRender || width <= 0 || height <= 0) {
            return 0;
        }
        if (pendingFrames > 0) {
            pendingFrames--;
        }
        return pendingFrames > 0 ? 1 : 0;
    }
}
