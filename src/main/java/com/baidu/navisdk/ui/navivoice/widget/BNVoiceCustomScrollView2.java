/*
 * A NestedScrollView that consumes vertical nested scrolls from a scrolling child to collapse or
 * reveal a header of height topHeight before the child scrolls itself. onNestedPreScroll takes the
 * child's scroll delta while the header is partly visible, or when revealing it and the child is
 * already at its top. onNestedPreFling first lets an enclosing instance of this class claim the
 * fling. It then snaps a fast fling to fully collapsed or fully shown using a private
 * OverScroller, which computeScroll advances frame by frame. scrollTo clamps every offset into
 * 0..topHeight, and onScrollChanged tells the listener when the state changes between top and
 * bottom.
 */
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.OverScroller;

import com.baidu.navisdk.util.common.LogUtil;

public class BNVoiceCustomScrollView2 extends NestedScrollView {

    /**
     * The header height and the largest allowed scroll offset; it defaults to 0, so there is no
     * scrolling until it is set.
     */
    private int topHeight;
    private static final int STATUS_TOP = 0;
    private static final int STATUS_BOTTOM = 1;
    private int currentStatus = STATUS_TOP;
    /**
     * Drives only the snap animations started in onNestedPreFling; computeScroll reads it.
     */
    private OverScroller scroller;
    private OnScrollStatusListener statusListener;
    public BNVoiceCustomScrollView2(Context context) {
        super(context);
        init();
    }

    public BNVoiceCustomScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BNVoiceCustomScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        scroller = new OverScroller(getContext());
    }

    // 子视图获取焦点时不自动滚动
    @Override
    public void requestChildFocus(View child, View focused) {
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The base class gets the first share of the delta; if it already consumed all of dy,
        // nothing is left to move the header.
        super.onNestedPreScroll(target, dx, dy, consumed);
        if (LogUtil.LOGGABLE)
            LogUtil.e("BNVoiceCustomScrollView2", "onNestedPreScroll(), + id = " + getId() + " before = " + consumed[1]);
        if (consumed[1] == dy) {
            return;
        }
        // A positive dy collapses the header while it is still partly visible. A negative dy
        // reveals it only once the child cannot scroll further up. Example: with a topHeight of
        // 200, a scrollY of 150 and a dy of 80, scrollBy clamps at 200, yet consumed[1] reports
        // the full 80, so the child gets none of it.
        boolean hideTop = dy > 0 && getScrollY() < topHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollBy(0, dy);
            consumed[1] = dy;
        }
        if (LogUtil.LOGGABLE)
            LogUtil.e("BNVoiceCustomScrollView2", "onNestedPreScroll(), after consumed[1] = " + consumed[1]);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (LogUtil.LOGGABLE)
            LogUtil.e("BNVoiceCustomScrollView2", "onNestedScroll(), target = " + target + " dxConsumed = " + dxConsumed + " dyConsumed = "
                + dyConsumed + " dxUnconsumed = " + dxUnconsumed + " dyUnconsumed = " + dyUnconsumed);
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // The nearest ancestor of this class is offered the fling first, with this view as its
        // target; its answer decides whether this view acts. Without such an ancestor, the base
        // class answers.
        ViewParent parentView = findParentScrollView();
        boolean hasCusomed = false;
        if (parentView != null && parentView instanceof BNVoiceCustomScrollView2) {
            BNVoiceCustomScrollView2 parnetScrollView = (BNVoiceCustomScrollView2) parentView;
            hasCusomed = parnetScrollView.onNestedPreFling(this, velocityX, velocityY);
        } else {
            hasCusomed = super.onNestedPreFling(this, velocityX, velocityY);
        }
        if (hasCusomed) {
            return true;
        }
        // Velocities are in pixels per second, and beyond 1000 the header snaps fully in the
        // fling's direction. For example, a velocityY of 1500 at scrollY 50 with a topHeight of
        // 200 starts a 150 px scroll to collapse it. Slower flings fall through to the base class.
        boolean hideTop = velocityY > 0 && getScrollY() < topHeight;
        boolean showTop = velocityY < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (LogUtil.LOGGABLE){
            LogUtil.e("BNVoiceCustomScrollView2", "onNestedPreFling() hasCusomed = " + hasCusomed + " Y =" + velocityY);
        }
        if (hideTop || showTop) {
            if (velocityY > 1000) {
                scroller.startScroll(0, getScrollY(), 0, topHeight - getScrollY());
                return true;
            } else if (velocityY < -1000) {
                scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY());
                return true;
            }
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * Walks up every ancestor to the root and returns the first instance of this class, or null if
     * there is none.
     */
    private ViewParent findParentScrollView() {
        ViewParent parentView = getParent();
        ViewParent parentScrollView = null;
        while(parentView != null) {
            if (parentView instanceof BNVoiceCustomScrollView2) {
                parentScrollView = parentView;
                break;
            }
            parentView = parentView.getParent();
        }
        return parentScrollView;
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (LogUtil.LOGGABLE)
            LogUtil.e("BNVoiceCustomScrollView2", "onStopNestedScroll(), target = " + target);
        super.onStopNestedScroll(target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (LogUtil.LOGGABLE)
            LogUtil.e("BNVoiceCustomScrollView2", "onTouchEvent(), ev = " + ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (LogUtil.LOGGABLE){
            LogUtil.e("BNVoiceCustomScrollView2", "scrollTo() y = " + y);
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

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int status;
        // Because offsets are clamped, STATUS_BOTTOM means exactly topHeight. The listener fires
        // only when the state changes, starting from STATUS_TOP.
        if (t >= topHeight) {
            status = STATUS_BOTTOM;
        } else {
            status = STATUS_TOP;
        }
        if (status != currentStatus) {
            currentStatus = status;
            if (statusListener != null) {
                statusListener.onStatusChanged(currentStatus);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void computeScroll() {
        // While the snap animation runs, each frame moves to its current y through the clamped
        // scrollTo and asks for another frame.
        if (scroller.computeScrollOffset()) {
            if (LogUtil.LOGGABLE){
                LogUtil.e("BNVoiceCustomScrollView2", "computeScroll()");
            }
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (LogUtil.LOGGABLE){
            LogUtil.e("BNVoiceCustomScrollView2", "onOverScrolled(), scrollX = " + scrollX + " scrollY = " + scrollY + " clampedX = "
                    + clampedX + " clampedY = " + clampedY);
        }
        // Routes the base class's overscroll positions through the clamped scrollTo instead of
        // calling super.
        scrollTo(scrollX, scrollY);
    }

    public void setStatusListener(OnScrollStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface OnScrollStatusListener {
        void onStatusChanged(int status);
    }
}
