/*
 * Stand-in for the TwinklingRefreshLayout library's layout (not served): a FrameLayout around the
 * list it holds; a pull down at the list's top starts a refresh, a pull up at its end a load-more,
 * each showing its view until the code calls finishRefreshing / finishLoadmore.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private final int touchSlop;
    /** Pull distance in pixels that starts a refresh or a load-more when released. */
    private final float pullThreshold;
    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(View header) {
        headerView = replace(headerView, header, Gravity.TOP);
    }

    public void setBottomView(View bottom) {
        bottomView = replace(bottomView, bottom, Gravity.BOTTOM);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    gravity | Gravity.CENTER_HORIZONTAL));
        }
        return view;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Shows the header and asks the listener for fresh data, unless busy or disabled. */
    public void startRefresh() {
        if (!enableRefresh || refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        show(headerView, true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Shows the bottom view and asks the listener for the next page, unless busy or disabled. */
    public void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        show(bottomView, true);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
    }

    public void finishLoadmore() {
        loadingMore = false;
        show(bottomView, false);
    }

    private void show(View view, boolean busy) {
        if (view instanceof SinaRefreshView) {
            ((SinaRefreshView) view).setRefreshing(busy);
        }
        if (view != null) {
            view.setVisibility(busy ? VISIBLE : GONE);
            view.bringToFront();
        }
    }

    /** The list the layout holds: its first child that is neither the header nor the bottom view. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull(float dy) {
        View content = content();
        if (dy > 0) {
            return enableRefresh && (content == null || !content.canScrollVertically(-1));
        }
        return enableLoadmore && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loadingMore) {
            float dy = ev.getY() - downY;
            return Math.abs(dy) > touchSlop && canPull(dy);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header stays hidden while the list is pulled, so only its arrow and text
                // change here. The library instead reveals the header gradually as the pull grows.
                if (headerView instanceof SinaRefreshView && dy > 0 && !refreshing) {
                    ((SinaRefreshView) headerView).setPulled(dy >= pullThreshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dy >= pullThreshold && canPull(dy)) {
                    startRefresh();
                } else if (dy <= -pullThreshold && canPull(dy)) {
                    startLoadMore();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
