/*
 * Turns a ScrollView into a two-state panel by keeping its offset within 0..topHeight. The top
 * part is either fully shown (STATUS_TOP, offset 0) or fully collapsed (STATUS_BOTTOM, offset
 * topHeight). onInterceptTouchEvent records the down position and claims vertical drags while the
 * top is not collapsed. onTouchEvent then scrolls by the finger's travel and, on release, picks a
 * state from fling speed or position and animates to it. scrollTo clamps every offset, and
 * onScrollChanged reports to the listener when the offset reaches or leaves topHeight.
 * setTopHeight must be called first; with the default of 0, the view cannot scroll at all.
 */
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.baidu.navisdk.util.common.LogUtil;

public class BNVoiceCustomScrollView extends ScrollView {

    /**
     * Obtained lazily on the first touch event and recycled on ACTION_UP and ACTION_CANCEL, so
     * each gesture starts with fresh samples.
     */
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int touchSlop;
    private OverScroller scroller;
    /**
     * Becomes true once travel passes touchSlop, and is reset on up or cancel.
     */
    private boolean isDragging;
    private float lastTouchY;

    /**
     * The collapsible height and the largest allowed scroll offset.
     */
    private int topHeight = 0;

    private static final int STATUS_TOP = 0;
    private static final int STATUS_BOTTOM = 1;

    private static final String TAG = "BNVoiceCustomScrollView";
    /**
     * Starts at STATUS_TOP, so the listener hears nothing until the offset first reaches
     * topHeight.
     */
    private int currentStatus = STATUS_TOP;
    private OnScrollStatusListener statusListener;
    private GestureDetector downwardGestureDetector;
    private GestureDetector upwardGestureDetector;

    public BNVoiceCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BNVoiceCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scroller = new OverScroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        float currentTouchY = event.getY();
        // lastTouchY is set on ACTION_DOWN in onInterceptTouchEvent and after every dragging MOVE, so
        // dy is the finger travel since the previous dragging event, or since the down before dragging.
        float dy = currentTouchY - lastTouchY;
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNVoiceCustomScrollView", "onTouchEvent(), action = " + action +
                    "scrollY =" + getScrollY() + "mTopHeight = " + topHeight);
        }
        if (dy > 0 && getScrollY() == topHeight && action == MotionEvent.ACTION_MOVE) { //顶部已完全收起且手指下移时不处理
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // The slop check measures from the down position, because lastTouchY does not move
                // before dragging starts. For example, with a slop of 16, moves of 10 and then 20
                // px start the drag at 20 px, and that whole 20 px is scrolled at once.
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // The sign flips so content follows the finger: moving down by 30 px scrolls
                    // by -30 toward offset 0. scrollTo clamps the result.
                    scrollBy(0, (int) -dy);
                    lastTouchY = currentTouchY;
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // The velocity is in pixels per second and capped at the system maximum fling
                // speed. A positive value means the finger was moving down.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                int targetStatus = computeTargetStatus(velocityY, getScrollY());
                smoothScrollToStatus(targetStatus);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            default:
                // ACTION_DOWN and any other action fall through to ScrollView's own handling.
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * A fast fling decides by direction, otherwise the nearer half wins. With a minimum of 50 and
     * a topHeight of 300: vy=+800 gives TOP and vy=-800 gives BOTTOM. With vy=20, an offset of 160
     * is at least 150 and gives BOTTOM, while 140 gives TOP.
     */
    private int computeTargetStatus(int vy, int currentY) {
        if (Math.abs(vy) > minFlingVelocity) {
            return vy > 0 ? STATUS_TOP : STATUS_BOTTOM;
        } else {
            return currentY >= topHeight / 2 ? STATUS_BOTTOM : STATUS_TOP;
        }
    }

    /**
     * Any value other than STATUS_TOP collapses the top.
     */
    public void smoothScrollToStatus(int status) {
        if (status == STATUS_TOP) {
            smoothScrollTo(0, 0);
        } else {
            smoothScrollTo(0, topHeight);
        }
    }

    @Override
    public void fling(int velocityY) {
        if (LogUtil.LOGGABLE){
            LogUtil.e(TAG, "fling()");
        }
        // The fling is bounded to offsets 0..topHeight on the vertical axis and to 0 horizontally.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topHeight);
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int nearStatus;
        // Since scrollTo clamps at topHeight, STATUS_BOTTOM is reached only at exactly that
        // offset. The listener fires only when the state actually changes.
        if (t >= topHeight) {
            nearStatus = STATUS_BOTTOM;
        } else {
            nearStatus = STATUS_TOP;
        }
        if (nearStatus != currentStatus) {
            currentStatus = nearStatus;
            if (statusListener != null) {
                statusListener.onStatusChanged(currentStatus);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Touch events always reach the children when the top is collapsed. Otherwise, ACTION_DOWN is
     * never intercepted, but it sets lastTouchY and gives the detector its starting point. Later
     * events are claimed while the offset is below topHeight and the detector reports a qualifying
     * scroll step.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getScrollY() == topHeight) { //顶部已完全收起时不拦截
            return false;
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNVoiceCustomScrollView", "onInterceptTouchEvent(), ev = " + ev + "scrollY =" + getScrollY());
        }
        if (downwardGestureDetector == null) {
            downwardGestureDetector = new GestureDetector(getContext(), new DownwardScrollListener());
        }
        if (upwardGestureDetector == null) {
            upwardGestureDetector = new GestureDetector(getContext() , new UpwardScrollListener());
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                downwardGestureDetector.onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollY() < topHeight && downwardGestureDetector.onTouchEvent(ev))
                    return true;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * GestureDetector's distanceY is the previous y minus the current y, so this accepts mostly
     * vertical steps where the finger moved up the screen.
     */
    class DownwardScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX) && distanceY > 0;
        }
    }

    /**
     * The opposite test: mostly vertical steps where the finger moved down the screen.
     */
    class UpwardScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX) && distanceY < 0;
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Every scroll path, including smoothScrollTo and scrollBy, ends here. For example, with a
     * topHeight of 300, y=-20 becomes 0 and y=450 becomes 300. An unchanged offset skips the base
     * call, so onScrollChanged is not fired.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "scrollTo() y = " + y);
        }
        if (y < 0) {
            y = 0;
        }
        if (y > topHeight) {
            y = topHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setStatusListener(OnScrollStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface OnScrollStatusListener {
        void onStatusChanged(int status);
    }
}
