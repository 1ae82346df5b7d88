/*
 * A vertical NestedScrollView for the commute route tab. It sizes itself to its content view and
 * keeps a screen-high spacer below the content, so the content can be dragged up past its end.
 * Touch handling shares lastY, isDragging and totalOffset: onInterceptTouchEvent takes over the
 * gesture once it passes the touch slop, and onTouchEvent then moves the view itself. Each move is
 * first offered to nested-scroll parents, and the scroll is held in [0, boundHeight - 10]. On
 * release it either plays ScrollToTopAnimation, when the adapter reports TOP, or flings.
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
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.baidu.navisdk.commute.R;
import com.baidu.navisdk.model.datastruct.ScrollStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;

/**
 * 通勤页中实现支持滚动的路线Tab子View
 */
public class CommuteRouteTabScrollView extends NestedScrollView {

    private int lastY;
    private int downX;
    private int downY;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private boolean isDragging = false;
    private boolean isAnimating;

    /**
     * Scroll limit base in pixels: scrollByWithLimit2 caps at boundHeight - 10. It is also the
     * spacer visibility threshold in onTouchEvent and the target offset of the animation.
     */
    private int boundHeight = 500;
    /**
     * Drag resistance: where it applies, a drag moves the content by half the finger distance,
     * with integer division (dy 15 scrolls 7).
     */
    private int dragDivisor = 2;

    private VelocityTracker velocityTracker;

    private ViewGroup container;
    private View contentView;
    private View spacerView;
    private SceneScrollAdapter sceneScrollAdapter;

    public CommuteRouteTabScrollView(Context context) {
        super(context);
        initView(context);
    }

    public CommuteRouteTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommuteRouteTabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.nsdk_layout_commute_tab_scroll, this);

        setNestedScrollingEnabled(true);
        setFillViewport(true);

        ViewConfiguration vc = ViewConfiguration.get(context);

        container = findViewById(R.id.tab_scroll_container);
        contentView = findViewById(R.id.commute_tab_view);

        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        // The spacer is created here but added only in onFinishInflate, because container is a
        // child of the layout inflated above.
        spacerView = new View(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Height is the screen height in pixels, so there is always room to drag the content
        // upward. Android calls onFinishInflate only for XML-inflated views, so an instance built
        // in code gets no spacer.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getInstance().getHeightPixels()
        );
        container.addView(spacerView, getChildCount(), layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content width is this view's measured width less horizontal padding, measured EXACTLY.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // A spec of 0 is UNSPECIFIED with size 0, so the content reports its full natural height.
        contentView.measure(widthSpec, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CommuteRouteTabScrollView", "onMeasure --> widthMeasureSpec = " + widthMeasureSpec +
                    ", heightMeasureSpec = " + heightMeasureSpec + ", contentHeight = " + measuredHeight +
                    ", getPaddingLeft() = " + getPaddingLeft() + ", getPaddingRight() = " + getPaddingRight() +
                    ", getPaddingTop() = " + getPaddingTop() + ", getPaddingBottom() = " + getPaddingBottom());
        }
        // Height is padding plus content height only; the spacer does not add to this view's
        // measured height.
        setMeasuredDimension(widthMeasureSpec, getPaddingTop() + measuredHeight + getPaddingBottom());
    }

    /**
     * Reused for every nested pre-scroll call, so no array is allocated per move event.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] consumedOffset = new int[2];
    /**
     * Running total of how far parents shifted this view during the gesture; touch events are
     * offset by it so velocity is tracked in a steady frame.
     */
    private final int[] totalOffset = new int[2];

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CommuteRouteTabScrollView", "onInterceptTouchEvent() --> event = " + ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                downY = (int) (ev.getY() + 0.5f);
                lastY = downY;
                totalOffset[0] = totalOffset[1] = 0;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                int x = (int) (ev.getX() + 0.5f);
                int y = (int) (ev.getY() + 0.5f);
                if (!isDragging) {
                    final int dx = x - downX;
                    final int dy = y - downY;
                    boolean startScroll = false;
                    if (Math.abs(dy) > touchSlop) {
                        // The drag baseline moves to the slop edge, so the first scroll step
                        // leaves out the slop distance: downY 100, slop 8, y 120 gives lastY 108.
                        lastY = downY + (touchSlop * (dy < 0 ? -1 : 1));
                        startScroll = true;
                    }
                    if (startScroll) {
                        isDragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (action == MotionEvent.ACTION_CANCEL) {
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    stopNestedScroll();
                    isDragging = false;
                } else {
                    velocityTracker.clear();
                    stopNestedScroll();
                }
                break;
        }
        // Returning true once dragging takes the gesture from child views, so later events go to
        // onTouchEvent.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CommuteRouteTabScrollView", "onTouchEvent() --> event = " + ev);
        }
        final int action = ev.getAction();
        int y = (int) (ev.getY() + 0.5f);

        // A copy is offset and fed to the velocity tracker, so the original event stays unchanged;
        // the copy is recycled at the end.
        MotionEvent vtev = MotionEvent.obtain(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            totalOffset[1] = 0;
            totalOffset[0] = 0;
        }
        vtev.offsetLocation(totalOffset[0], totalOffset[1]);

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(vtev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up, which raises scrollY and moves the
                // content up.
                int dy = lastY - y;

                Rect contentViewRevealRect = new Rect();
                boolean isContentViewReveal = contentView.getLocalVisibleRect(contentViewRevealRect);

                Rect footViewRevealRect = new Rect();
                boolean isFootViewReveal = spacerView.getLocalVisibleRect(footViewRevealRect);

                // A downward drag scrolls only while the content is partly scrolled off (visible
                // top not 0) and scrollY is above 0.
                boolean isCouldScrollTop = dy < 0 && isContentViewReveal && contentViewRevealRect.top != 0 && getScrollY() > 0;
                // An upward drag scrolls while the spacer is off screen or its visible bottom is
                // still below boundHeight.
                boolean isCouldScrollBottom = dy > 0 && (!isFootViewReveal || footViewRevealRect.bottom < boundHeight);
                boolean isCouldScroll = isCouldScrollTop || isCouldScrollBottom;

                // Parents may consume part of the move first; only the remainder is applied here,
                // and the parent's shift is added to totalOffset.
                if (dispatchNestedPreScroll(0, dy, consumedOffset, scrollOffset)) {
                    dy -= consumedOffset[1];
                    vtev.offsetLocation(scrollOffset[0], scrollOffset[1]);
                    totalOffset[0] += scrollOffset[0];
                    totalOffset[1] += scrollOffset[1];
                }

                if (LogUtil.LOGGABLE) {
                    LogUtil.e("CommuteRouteTabScrollView", "onTouchEvent --> contentViewRevealRect = " + contentViewRevealRect);
                    LogUtil.e("CommuteRouteTabScrollView", "onTouchEvent --> footViewRevealRect = " + footViewRevealRect);
                    LogUtil.e("CommuteRouteTabScrollView", "onTouchEvent --> isFootViewReveal = " + isFootViewReveal + ", isCouldScrollTop = " + isCouldScrollTop
                            + ", isCouldScrollBottom = " + isCouldScrollBottom + ", isCouldScroll = " + isCouldScroll);
                }
                if (!isDragging) {
                    if (Math.abs(dy) > touchSlop) {
                        // The slop is taken off the first step: dy 20 with slop 8 scrolls 12.
                        dy += dy > 0 ? -touchSlop : touchSlop;
                        isDragging = true;
                    }
                }

                if (isDragging) {
                    // Subtracting the parent's shift keeps the baseline steady while this view
                    // itself moves on screen.
                    lastY = y - scrollOffset[1];
                    if (isCouldScroll) {
                        // Full speed only for an upward drag while the spacer is hidden; once the
                        // spacer shows, and for any downward drag, the step is divided by
                        // dragDivisor.
                        if (isCouldScrollBottom && !isFootViewReveal) {
                            scrollByWithLimit2(0, dy);
                        } else {
                            scrollByWithLimit2(0, dy / dragDivisor);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (action == MotionEvent.ACTION_CANCEL) {
                    isDragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                } else {
                    isDragging = false;
                    // Velocity in pixels per second, capped at maxFlingVelocity; negated so a
                    // positive value means scrolling the content up.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int initialVelocity = -(int) velocityTracker.getYVelocity();

                    // If the view is scrolled and the adapter reports TOP, the view animates to
                    // the limit instead of flinging.
                    if (getScrollY() > 0 && sceneScrollAdapter != null && sceneScrollAdapter.getScrollStatus() == ScrollStatus.TOP) {
                        startAnimation(new ScrollToTopAnimation());
                    } else if (Math.abs(initialVelocity) > 1000) {
                        // A fling goes ahead only if no parent took it in the pre-fling step; the
                        // velocity is clamped to ±maxFlingVelocity.
                        if (!dispatchNestedPreFling(0, initialVelocity)) {
                            dispatchNestedFling(0, initialVelocity, true);
                            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                            fling(Math.max(-maxFlingVelocity, Math.min(initialVelocity, maxFlingVelocity)));
                        }
                    }
                    stopNestedScroll();
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                }
                break;
        }
        vtev.recycle();
        // Always consumes the event, so touches do not pass through to views behind.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CommuteRouteTabScrollView", "onLayout: changed = " + changed + ", l = " + l + ", t = " + t + ", r = , b = " + b);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CommuteRouteTabScrollView", "scrollTo: x = " + x + ", y = " + y);
        }
        // 通勤页下，TAB布局x坐标实际不变化
        x = 0;
        super.scrollTo(x, y);
    }

    /**
     * Moves the scroll limit, the spacer threshold and the animation target together.
     */
    public void setBoundHeight(int boundHeight) {
        this.boundHeight = boundHeight;
    }

    public void setSceneScrollAdapter(SceneScrollAdapter sceneScrollAdapter) {
        this.sceneScrollAdapter = sceneScrollAdapter;
    }

    private void scrollByWithLimit2(int dx, int dy) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CommuteRouteTabScrollView", "scrollByWithLimit() --> dx = " + dx + ", dy = " + dy
                    + ", getScrollX() = " + getScrollX() + ", getScrollY() = " + getScrollY());
        }
        // A zero delta returns at once, with no scrollTo call.
        if (dx == 0 && dy == 0) {
            return;
        }

        int newX = getScrollX() + dx;
        int newY = getScrollY() + dy;

        // 纵向滚动限制在 [0, boundHeight - 10] 内
        if (newY < 0) {
            newY = 0;
        } else if (newY > boundHeight - 10) {
            newY = boundHeight - 10;
        }
        scrollTo(newX, newY);
    }

    /**
     * Each frame scrolls by (scrollY - boundHeight) * progress, and progress speeds up from 0 to
     * 1. With boundHeight 500, scrollY 200 and progress 0.5, dy is -150, so newY is 50, still
     * clamped at 0 and above.
     */
    private final class ScrollToTopAnimation extends Animation {

        private float fromProgress = 0;
        private float toProgress = 1.0f;

        private ScrollToTopAnimation() {
            isAnimating = true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float progress = fromProgress + (toProgress - fromProgress) * interpolatedTime;

            if (LogUtil.LOGGABLE) {
                LogUtil.e("CommuteRouteTabScrollView", "applyTransformation: progress = " + progress + ", getScrollY() = " + getScrollY());
                LogUtil.e("CommuteRouteTabScrollView", "applyTransformation: dy = " + (int) ((getScrollY() - boundHeight) * progress));
            }

            CommuteRouteTabScrollView.this.scrollByWithLimit2(0, (int) ((getScrollY() - boundHeight) * progress));

            // On the last frame interpolatedTime is 1 and the interpolator maps it to 1, so the
            // exact comparison can match there.
            if (progress == 1.0f) {
                isAnimating = false;
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Animation calls initialize before the first frame, so the 300 ms duration and the
            // acceleration apply from the start.
            setDuration(300);
            setInterpolator(new AccelerateInterpolator());
        }
    }
}
