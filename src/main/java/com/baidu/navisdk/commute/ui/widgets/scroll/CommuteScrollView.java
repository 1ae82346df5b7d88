/*
 * Implements a two-position sliding panel: the inflated layout holds a blank block and a content
 * block, and the vertical offset is clamped between 0 (BOTTOM) and topStatusContentHeight minus
 * bottomStatusContentHeight (TOP). Touches that start and stay inside the visible blank area
 * return false so they reach the views beneath (the map); other gestures are tracked, and on
 * release a next status is chosen from velocity and position and reached by a fling. Nested
 * scrolls from an inner scrolling child move the panel before the child, and the panel snaps when
 * the child stops or flings. fling reads NestedScrollView's private scroller by reflection to pin
 * the fling's end to the target offset, falling back to the stock fling. The two content heights
 * must be set before measuring, and a MessageEvent from MessageCenter triggers a relayout and
 * re-pins the TOP offset.
 */
package com.baidu.navisdk.commute.ui.widgets.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.navisdk.commute.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenter.MessageEventListener;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.framework.message.bean.MessageEvent;
import com.baidu.navisdk.model.datastruct.ScrollStatus;
import com.baidu.navisdk.util.common.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class CommuteScrollView extends NestedScrollView implements MessageEventListener {

    private ScrollChangeListener scrollChangeListener;
    protected boolean scrollAvailable = true; // 是否允许滚动
    private BlankLinearLayout blankLayout;
    private LinearLayout contentLayout;
    private OnScrollViewTouchListener touchListener;
    /**
     * Latched on ACTION_DOWN to whether the gesture began inside the visible blank area, and
     * cleared on ACTION_UP.
     */
    private boolean insideBlank = false;
    /**
     * Current snap state: BOTTOM means scrollY 0 and TOP means getScrollToTopValue(). updateStatus
     * changes it and notifies scrollChangeListener; setStatus changes it silently.
     */
    private ScrollStatus status = ScrollStatus.BOTTOM;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Handles to NestedScrollView's private mScroller and mLastScrollerY, looked up lazily in
     * fling and abortScroller; a field stays null if the lookup fails.
     */
    private Field scrollerField;
    private Field lastScrollerYField;
    private FlingDecelerator flingDecelerator;
    /**
     * Set by the host. Their difference is the TOP offset, and bottomStatusContentHeight also sets
     * how much of the screen the blank area leaves free in onMeasure.
     */
    private int bottomStatusContentHeight;
    private int topStatusContentHeight;
    /**
     * scrollRange is cached by computeVerticalScrollRange and layoutHeight by onLayout;
     * onScrollChanged compares their difference with the offset to detect the end of the range.
     */
    private int scrollRange = 0;
    private int layoutHeight = 0;
    private boolean nestFlingStarted = false; // nestedScrollView是否触发了内容区域的fling操作
    private boolean pageScrollEnabled = true; // 是否允许页面在 上/中/下 状态切换

    public CommuteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommuteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from both constructors before any measure, because onMeasure uses blankLayout without a
     * null check and the fling paths use flingDecelerator.
     */
    public void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.nsdk_layout_scene_scroll_view, this);
        blankLayout = findViewById(R.id.ll_blank);
        contentLayout = findViewById(R.id.ll_content);
        contentLayout.setMinimumHeight(getScreenHeight());
        flingDecelerator = new FlingDecelerator(context);
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenHeight = getScreenHeight();
        int bottom = bottomStatusContentHeight;
        // The blank area is made at least screen height minus bottomStatusContentHeight tall; e.g.
        // a 2000-pixel screen with bottom 300 gives a blank of at least 1700.
        blankLayout.setMinHeight(screenHeight - bottom);
        // 重写，先保证正常情况下的界面显示
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bottomStatusContentHeight != bottom) {
            // 如果bottomStatusContentHeight和bottom不等，说明measure期间已被修改，再赋值一次后重新测量达到正确效果。
            bottom = bottomStatusContentHeight;
            blankLayout.setMinHeight(screenHeight - bottom);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onMeasure() --> widthMeasureSpec = " + widthMeasureSpec + ", heightMeasureSpec = " + heightMeasureSpec + ", bottom = " + bottom + ", screenHeight = " + screenHeight);
        }
    }

    private int getScreenHeight() {
        // Uses the application context's screen height, so the result does not depend on this
        // view's own measured size.
        return ScreenUtils.getViewScreenHeight(AppContext.getInstance().getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onTouchEvent() --> scrollAvailable = " + scrollAvailable + ", event = " + ev);
        }
        if (!scrollAvailable) {
            // 整体禁滑
            return false;
        }
        int action = ev.getAction();
        // onBlankDown and onBlankUp fire for every DOWN and UP that gets past the scrollAvailable
        // check, before the blank-area test.
        if (touchListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onBlankDown();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onBlankUp();
                    break;
            }
        }
        // 先判断当前点击的部分是否应该由地图移动事件接收
        if (blankLayout != null && shouldDispatchToMap(ev, blankLayout)) {
            // Returning false leaves this event unhandled here so it can reach the views beneath;
            // an ACTION_UP never takes this path, because shouldDispatchToMap returns false for
            // it.
            return false;
        }
        // onMapDown and onMapUp fire only for events this view goes on to handle itself.
        if (touchListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onMapDown();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onMapUp();
                    break;
            }
        }
        // The tracker collects every handled event until it is released on UP or CANCEL, and its
        // readings give the release velocity.
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_UP:
                // With page switching on, the release is consumed here without calling super, so
                // the stock fling on UP is replaced by a fling to the chosen status. Velocity is
                // in pixels per second, capped at maxFlingVelocity, and is negative when the
                // finger moved up.
                if (pageScrollEnabled) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    ScrollStatus nextStatus = calculateNextStatus2(velocityY, getScrollY());
                    if (nextStatus != ScrollStatus.NULL) {
                        updateStatus(nextStatus, true, velocityY);
                    }
                    releaseVelocityTracker();
                    return true;
                }
                // With page switching off, super handles the release and its ordinary fling.
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onInterceptTouchEvent() --> event = " + ev);
        }
        // Calls the same listener callbacks as onTouchEvent, in the reverse order. The
        // shouldDispatchToMap call here also updates insideBlank for the gesture.
        if (!(blankLayout != null && shouldDispatchToMap(ev, blankLayout)) && touchListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onMapDown();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onMapUp();
                    break;
            }
        }
        if (touchListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onBlankDown();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onBlankUp();
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onStartNestedScroll() --> child = " + child + ", target = " + target + ", axes = " + axes + ", scrollAvailable = " + scrollAvailable);
        }
        if (!scrollAvailable) {
            return false;
        }
        // A child's nested scroll is accepted only when the page is exactly at TOP (scrollY equals
        // getMaxScrollVal()); at any other offset the child's drag is not shared with this view.
        if (getScrollY() != getMaxScrollVal()) {
            return false;
        }
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onNestedScrollAccepted() --> child = " + child + ", target = " + target + ", axes = " + axes);
        }
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onStopNestedScroll() --> target = " + target + ", isStartNestFling = " + nestFlingStarted);
        }
        // If onNestedPreFling already handled the release, only the flag is cleared. Otherwise the
        // page snaps by comparing scrollY with the midpoint, using zero velocity.
        if (nestFlingStarted) {
            nestFlingStarted = false;
        } else if (pageScrollEnabled) {
            ScrollStatus nextStatus = calculateNextStatus2(0, getScrollY());
            if (nextStatus != ScrollStatus.NULL) {
                updateStatus(nextStatus, true);
            }
        }
        super.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onNestedScroll() --> target = " + target + ", dxConsumed = " + dxConsumed + ", dyConsumed = " + dyConsumed + ", dxUnconsumed = " + dxUnconsumed + ", dyUnconsumed = " + dyUnconsumed);
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onNestedPreScroll() --> target = " + target + ", dx = " + dx + ", dy = " + dy + ", consumed = " + Arrays.toString(consumed));
        }
        // canUp means the content moves up while the panel is below its TOP offset; canDown means
        // the content moves down while the child can scroll no further toward its start. Example:
        // scrollY 200, TOP offset 600 and dy 30 give canUp, so the panel moves to 230 before the
        // child scrolls.
        boolean canUp = dy > 0 && getScrollY() < getScrollToTopValue();
        boolean canDown = dy < 0 && getScrollY() >= 0 && !target.canScrollVertically(-1);
        if (canUp || canDown) {
            // 由本View先消费该次滑动
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "onNestedPreScroll() --> scroll scrollview!");
            }
            // scrollBy passes through the clamped scrollTo, yet the whole dy is reported as
            // consumed, so the child gets none of it.
            scrollBy(0, dy);
            consumed[1] = dy;
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onNestedFling() --> target = " + target + ", velocityX = " + velocityX + ", velocityY = " + velocityY + ", consumed = " + consumed);
        }
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onNestedPreFling() --> target = " + target + ", velocityX = " + velocityX + ", velocityY = " + velocityY);
        }
        // Marks the fling so the following onStopNestedScroll does not snap a second time.
        nestFlingStarted = true;
        // Handled here when the child sits at scrollY 0 or the page is at BOTTOM. velocityY is
        // negated to match the touch-velocity sign that calculateNextStatus2 and updateStatus
        // expect.
        if (target.getScrollY() == 0 || status == ScrollStatus.BOTTOM) {
            if (pageScrollEnabled) {
                ScrollStatus nextStatus = calculateNextStatus2(-(int) velocityY, getScrollY());
                if (nextStatus != ScrollStatus.NULL) {
                    updateStatus(nextStatus, true, -(int) velocityY);
                }
            } else {
                // Without page switching, the page flings toward the range end in the fling's
                // direction. Its speed is the larger of the child's speed and the speed needed to
                // cover the remaining distance, plus 500.
                int scrollDistance = 0;
                if (velocityY < 0) {
                    scrollDistance = getScrollY();
                } else {
                    scrollDistance = getMaxScrollVal() - getScrollY();
                }
                int velocity = flingDecelerator.getVelocityForDistance(scrollDistance);
                int finalVelocity = (int) Math.max(Math.abs(velocityY), Math.abs(velocity)) + 500;
                if (velocityY < 0) {
                    finalVelocity = -finalVelocity;
                }
                fling(finalVelocity);
            }
            // Returning true tells the child that its fling was used up here.
            return true;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "getNestedScrollAxes");
        }
        return super.getNestedScrollAxes();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrolled(t);
        }
        // 是否触底
        boolean isBottom = false;
        // The end of the range is reached when the offset equals scrollRange minus layoutHeight,
        // using the values cached by computeVerticalScrollRange and onLayout.
        if ((scrollRange - layoutHeight) == t) {
            isBottom = true;
        }
        // 滑动到顶部或者底部，停止惯性滑动
        if (t == 0 || isBottom) {
            // Stopping the scroller at 0 or at the range end cuts short any running fling.
            abortScroller();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public int computeVerticalScrollRange() {
        int count = getChildCount();
        final int parentSpace = getHeight() - getPaddingBottom() - getPaddingTop();
        if (count == 0) {
            return parentSpace;
        }
        // This is the same range NestedScrollView computes: the first child's bottom, extended by
        // any overscroll past either end.
        int scrollRange = getChildAt(0).getBottom();
        final int scrollY = getScrollY();
        final int overScrollBottom = Math.max(0, scrollRange - parentSpace);
        if (scrollY < 0) {
            scrollRange -= scrollY;
        } else if (scrollY > overScrollBottom) {
            scrollRange += scrollY - overScrollBottom;
        }
        this.scrollRange = scrollRange;
        int measureRange = 0;
        // Once measured, the range is replaced by the blank height plus the height of
        // contentLayout's second child, e.g. 1700 + 900 = 2600. The result is cached for
        // onScrollChanged.
        if (blankLayout != null) {
            measureRange += blankLayout.getMeasuredHeight();
            if (contentLayout != null) {
                if (contentLayout.getChildAt(1) != null) {
                    measureRange += contentLayout.getChildAt(1).getMeasuredHeight();
                }
            }
        }
        if (measureRange > 0) {
            this.scrollRange = measureRange;
        }
        return this.scrollRange;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // layoutHeight is refreshed only when the bounds change, and it stays 0 until the first
        // such layout.
        if (changed) {
            layoutHeight = b - t;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here pairs with unregistering in onDetachedFromWindow, so messages are
        // received only while the view is attached.
        MessageCenter.getInstance().register(this, MessageEvent.class, new Class[0]);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((MessageCenterImpl) MessageCenter.getInstance()).unregister(this);
        // 释放 VelocityTracker
        releaseVelocityTracker();
    }

    /**
     * 获取{@link VelocityTracker}实例
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * 释放{@link VelocityTracker}实例
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 返回当前动作是否应该由地图移动接收
     */
    private boolean shouldDispatchToMap(MotionEvent event, View view) {
        // A gesture counts as a blank gesture only if its DOWN fell inside the blank area, and
        // each later event must itself be inside too. UP always returns false, so the release is
        // handled by this view.
        boolean inside = isYInsideView(event.getY(), view);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            insideBlank = inside;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            insideBlank = false;
        }
        return insideBlank && inside && event.getAction() != MotionEvent.ACTION_UP;
    }

    /**
     * 判断Y轴的推送是否位于view区域内部,考虑到bottom是屏幕内距离，需要减去scrollY
     */
    private boolean isYInsideView(float y, View view) {
        // The blank's bottom from getHitRect is shifted by scrollY for comparison with the
        // on-screen event Y; e.g. a bottom of 1700 at scrollY 600 treats touches at y 1100 or
        // below as outside.
        Rect rect = new Rect();
        view.getHitRect(rect);
        return y > rect.top && y < (rect.bottom - getScrollY());
    }

    private static final String TAG = "CommuteScrollView";

    @Override
    public void fling(int velocityY) {
        // Without page switching the stock fling runs. Otherwise the private scroller is driven
        // directly so the fling's end position can be pinned to the target offset.
        if (!pageScrollEnabled) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "fling() --> 1 --> velocityY = " + velocityY);
            }
            super.fling(velocityY);
            return;
        }
        OverScroller scroller = null;
        // A lookup that succeeds is cached; a failed lookup is retried on each call.
        if (scrollerField == null) {
            scrollerField = findField(this, "mScroller");
        }
        if (lastScrollerYField == null) {
            lastScrollerYField = findField(this, "mLastScrollerY");
        }
        try {
            Object scrollObj = null;
            if (scrollerField != null) {
                scrollObj = scrollerField.get(this);
            }
            if (scrollObj instanceof OverScroller) {
                scroller = (OverScroller) scrollObj;
            }
        } catch (IllegalAccessException e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException(TAG + " fling  IllegalAccessException!", e);
            }
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "fling() --> 2 --> velocityY = " + velocityY);
            }
            super.fling(velocityY);
            return;
        }
        // A missing field or a scroller of another type falls back to the stock fling.
        if (scroller == null || lastScrollerYField == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "fling() --> 4 --> velocityY = " + velocityY);
            }
            super.fling(velocityY);
            return;
        }
        try {
            if (this.getChildCount() > 0) {
                // Starts a non-touch nested scroll, as NestedScrollView's own fling does.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
                int minY = Integer.MIN_VALUE;
                int maxY = Integer.MAX_VALUE;
                if (pageScrollEnabled) {
                    // Setting min and max to the same value makes the OverScroller end exactly at
                    // the target: a positive velocity ends at the TOP offset, and zero or a
                    // negative velocity ends at 0.
                    if (velocityY > 0) {
                        // 上滑
                        maxY = getScrollToTopValue();
                        minY = getScrollToTopValue();
                    } else {
                        // 下滑
                        maxY = minY = 0;
                    }
                }
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "fling() --> getScrollX = " + getScrollX() + ", getScrollY = " + getScrollY() + " velocityY = " + velocityY + ", minY = " + minY + ", maxY = " + maxY);
                }
                scroller.fling(getScrollX(), getScrollY(), 0 /* velocityX */, velocityY, 0 /* minX */, 0 /* maxX */, minY, maxY, 0 /* overX */, 0 /* overY */);
                // mLastScrollerY is reset to the current offset so computeScroll measures its next
                // step from here and not from an earlier fling.
                lastScrollerYField.set(this, getScrollY());
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } catch (IllegalAccessException e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException(TAG + " fling  IllegalAccessException!", e);
            }
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "fling() --> 3 --> velocityY = " + velocityY);
            }
            super.fling(velocityY);
        }
    }

    /**
     * 根据fling速度和当前scroller位置计算下一个滑动状态
     *
     * @param velocityY 滑动速度
     */
    private ScrollStatus calculateNextStatus2(int velocityY, int scrollY) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "calculateNextStatus() --> velocityY = " + velocityY + ", scrollY = " + scrollY + ", scrollToMiddleValue = " + getScrollToMiddleValue() + ", mStatus = " + status);
        }
        // BOTTOM goes to TOP on an upward release faster than 1000 px/s or once past the midpoint;
        // e.g. with a TOP offset of 600 the midpoint is 300, so scrollY 350 at rest gives TOP. TOP
        // stays TOP only when the release is not a downward one faster than 1000 px/s and scrollY
        // is at least the midpoint; otherwise it gives BOTTOM, as does any other status.
        switch (status) {
            case BOTTOM:
                if ((velocityY < 0 && Math.abs(velocityY) > 1000) || scrollY > getScrollToMiddleValue()) {
                    return ScrollStatus.TOP;
                }
                return ScrollStatus.BOTTOM;
            case TOP:
                if (velocityY <= 1000 && scrollY >= getScrollToMiddleValue()) {
                    if (scrollY > getScrollToTopValue()) {
                        return ScrollStatus.TOP;
                    }
                    return ScrollStatus.TOP;
                }
                return ScrollStatus.BOTTOM;
        }
        return ScrollStatus.BOTTOM;
    }

    /**
     * Passes zero velocity, so the smooth path flings at only the speed needed for the distance
     * plus 500.
     */
    public void updateStatus(final ScrollStatus status, boolean isSmooth) {
        updateStatus(status, isSmooth, 0);
    }

    /**
     * 更新状态
     *
     * @param status    最新的状态
     * @param isSmooth  是否将scroller调整到最新状态的适配位置
     * @param velocityY 此时滑动速度，如果有速度，则执行flngview惯性滑动
     */
    private void updateStatus(final ScrollStatus status, boolean isSmooth, int velocityY) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "updateStatus() --> status = " + status + ", smooth = " + isSmooth + ", velocityY = " + velocityY);
        }
        // The listener gets the old and new status before the field changes, even when the two are
        // equal.
        if (scrollChangeListener != null) {
            scrollChangeListener.onStatusChanged(this.status, status);
        }
        this.status = status;
        int scrollDistance;
        int needVelocity;
        int finalVelocity;
        switch (status) {
            case BOTTOM:
                // Smooth BOTTOM drops any positive (opposing) velocity and flings negative, at
                // least as fast as the speed needed to cover scrollY plus 500; e.g. a needed 2000
                // and a release of -1500 give -2500. A distance of 0 needs speed 0, so no fling
                // runs.
                if (isSmooth) {
                    scrollDistance = getScrollY();
                    if (velocityY > 0) {
                        velocityY = 0;
                    }
                    needVelocity = flingDecelerator.getVelocityForDistance(scrollDistance);
                    finalVelocity = -Math.max(Math.abs(velocityY), Math.abs(needVelocity + 500));
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e(TAG, "updateBottomStatus() --> velocityY = " + velocityY + ", scrollDistance = " + scrollDistance + ", needVelocity = " + needVelocity + ", finalVelocity = " + finalVelocity);
                    }
                    if (needVelocity > 0) {
                        fling(finalVelocity);
                    }
                } else {
                    scrollTo(0, getScrollToBottomValue());
                }
                break;
            case TOP:
                // Smooth TOP mirrors the BOTTOM case, using the distance left to getMaxScrollVal()
                // and a positive fling.
                if (isSmooth) {
                    scrollDistance = getMaxScrollVal() - getScrollY();
                    if (velocityY < 0) {
                        velocityY = 0;
                    }
                    needVelocity = flingDecelerator.getVelocityForDistance(scrollDistance);
                    finalVelocity = Math.max(Math.abs(velocityY), Math.abs(needVelocity + 500));
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e(TAG, "updateTopStatus() --> velocityY = " + velocityY + ", scrollDistance = " + scrollDistance + ", needVelocity = " + needVelocity + ", finalVelocity = " + finalVelocity);
                    }
                    if (needVelocity > 0) {
                        fling(finalVelocity);
                    }
                } else {
                    scrollTo(0, getScrollToTopValue());
                }
                break;
        }
    }

    private int getScrollToTopValue() {
        // Stays 0 until the heights are set, so until then every scrollTo clamps to 0.
        return topStatusContentHeight - bottomStatusContentHeight;
    }

    private int getScrollToMiddleValue() {
        // Midpoint between the BOTTOM and TOP offsets; integer division rounds it toward zero.
        return (getScrollToTopValue() - getScrollToBottomValue()) / 2;
    }

    private int getScrollToBottomValue() {
        return 0;
    }

    public void setBottomStatusContentHeight(int bottomStatusContentHeight) {
        // Takes effect on the next measure, because this setter does not request a layout.
        this.bottomStatusContentHeight = bottomStatusContentHeight;
    }

    public void setTopStatusContentHeight(int topStatusContentHeight) {
        this.topStatusContentHeight = topStatusContentHeight;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "scrollTo --> x = " + x + ", y = " + y + ", getScrollToBottomValue() = " + getScrollToBottomValue() + ", getScrollToTopValue() = " + getScrollToTopValue());
        }
        // Every scrollTo, and so every scrollBy, is clamped to the range from 0 to the TOP offset.
        if (y < getScrollToBottomValue()) {
            y = getScrollToBottomValue();
        }
        if (y > getScrollToTopValue()) {
            y = getScrollToTopValue();
        }
        super.scrollTo(x, y);
    }

    /**
     * 终止当前的scroller滑动
     */
    private void abortScroller() {
        // Calls abortAnimation reflectively on whatever mScroller holds. Failures are only logged,
        // which leaves any animation running.
        try {
            if (scrollerField == null) {
                scrollerField = findField(this, "mScroller");
            }
            Object ob = null;
            if (scrollerField != null) {
                ob = scrollerField.get(this);
            }
            if (ob == null) {
                return;
            }
            Method method = ob.getClass().getMethod("abortAnimation");
            method.invoke(ob);
        } catch (IllegalAccessException e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException(TAG + " abortAnimation IllegalAccessException!", e);
            }
        } catch (NoSuchMethodException e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException(TAG + " abortAnimation NoSuchMethodException!", e);
            }
        } catch (InvocationTargetException e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException(TAG + " abortAnimation InvocationTargetException!", e);
            }
        }
    }

    public static Field findField(Object object, String field_name) {
        // Walks from the object's class up through its superclasses, stopping before Object, and
        // returns the first declared field with that name, made accessible; it returns null if
        // none matches.
        Class<?> cla = object.getClass();
        Field field = null;
        while (cla != Object.class) {
            try {
                if (cla != null) {
                    field = cla.getDeclaredField(field_name);
                }
                if (field != null) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, TAG + " getDeclareField: " + field_name + " NoSuchFieldException! e = " + e);
                }
            }
            cla = cla.getSuperclass();
        }
        return null;
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    public void setOnScrollViewTouchListener(OnScrollViewTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface OnScrollViewTouchListener {
        void onMapUp();

        void onMapDown();

        void onBlankUp();

        void onBlankDown();
    }

    public interface ScrollChangeListener {
        void onScrolled(int scrollY);

        void onStatusChanged(ScrollStatus oldStatus, ScrollStatus curStatus);

    }

    public int getMaxScrollVal() {
        return getScrollToTopValue() - getScrollToBottomValue();
    }

    public void setStatus(ScrollStatus status) {
        // Only sets the field, with no scroll and no listener call, so the offset can disagree
        // with the status until the next updateStatus.
        this.status = status;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public ScrollStatus getStatus() {
        return status;
    }

    public void setScrollAvailable(boolean scrollAvailable) {
        // With scrolling off, onTouchEvent and onStartNestedScroll refuse events, but
        // onInterceptTouchEvent still calls the touch listener.
        this.scrollAvailable = scrollAvailable;
    }

    public void setEnablePageScrollStatus(boolean enablePageScrollStatus) {
        // When off, releases use the stock fling, and nested pre-flings fling toward the range end
        // instead of snapping to a status.
        this.pageScrollEnabled = enablePageScrollStatus;
    }

    @Override
    public void onMessage(Object event) {
        // Any MessageEvent relayouts the blank area and content's second child. At TOP, a posted
        // task re-applies the TOP offset, checking the status again because it can change before
        // the task runs.
        if (event instanceof MessageEvent) {
            if (blankLayout != null) {
                blankLayout.requestLayout();
            }
            if (contentLayout != null) {
                View temp = contentLayout.getChildAt(1);
                if (temp != null) {
                    temp.requestLayout();
                }
            }
            if (status == ScrollStatus.TOP) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == ScrollStatus.TOP) {
                            scrollTo(0, getScrollToTopValue());
                        }
                    }
                });
            }
        }
    }

    public String getName() {
        return "CommuteScrollView-OnEvent";
    }

}
