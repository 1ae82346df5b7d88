package com.jalmetec.fsdesignateddrive.view.MyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.R;

/**
 * Holds a refresh header (id head_view), a {@link Pullable} content view and a load-more footer
 * (id loadmore_view). Pulling the content down past the header's height and letting go asks the
 * listener to refresh; pulling it up at its end asks it to load more. The header's state_tv and the
 * footer's loadstate_tv say what is going on; refreshFinish ends the wait.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /** Told when the user asks for a refresh or for more rows. */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Any result other than SUCCEED is reported as a failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /** Pull distance, in pixels, past which letting go triggers; at least the header's height. */
    private static final int MIN_PULL = 60;

    private OnRefreshListener listener;
    private float downY;
    /**
     * Half the finger's travel, positive downward. It is 0 when no pull is under way.
     */
    private float pull;
    /** The state text of the refresh or load-more under way, or 0 when none is. */
    private int waiting;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The first Pullable child. With none, no pull ever starts and touches pass straight through.
     */
    private Pullable content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A missing id or a view that is not a TextView is skipped.
     */
    private void setState(int textId, String text) {
        View view = findViewById(textId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Works in dispatch rather than intercept so it can take over a gesture that children already
     * started.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull starts only when nothing is waiting and the content allows that
                // direction.
                if (waiting == 0 && content != null
                        && ((dy > 0 && content.canPullDown()) || (dy < 0 && content.canPullUp()))) {
                    // On the first move of a pull, children get a CANCEL copy so a row press or
                    // list scroll stops. The moves that follow are kept from them.
                    if (pull == 0) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The content follows at half speed. A finger 200 px down gives a pull of 100
                    // px.
                    pull = dy / 2;
                    if (pull > 0) {
                        setState(R.id.state_tv, pull > threshold() ? "释放立即刷新" : "下拉刷新");
                    } else {
                        setState(R.id.loadstate_tv, -pull > threshold() ? "释放立即加载" : "上拉加载更多");
                    }
                    ((View) content).setTranslationY(pull);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the content snaps back, whether or not anything was triggered.
                if (content != null) {
                    ((View) content).setTranslationY(0);
                }
                if (waiting == 0 && listener != null && Math.abs(pull) > threshold()) {
                    // Set before the listener runs, so a listener that calls refreshFinish at once
                    // still clears it.
                    waiting = pull > 0 ? R.id.state_tv : R.id.loadstate_tv;
                    if (pull > 0) {
                        setState(R.id.state_tv, "正在刷新...");
                        listener.onRefresh(this);
                    } else {
                        setState(R.id.loadstate_tv, "正在加载...");
                        listener.onLoadMore(this);
                    }
                    pull = 0;
                    // A triggering release is consumed, and children never see this UP.
                    return true;
                }
                pull = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The larger of 60 px and the header height. A 150 px header needs 150 px of pull, which is
     * 300 px of finger travel.
     */
    private float threshold() {
        View head = findViewById(R.id.head_view);
        return Math.max(MIN_PULL, head == null ? 0 : head.getHeight());
    }

    /** Ends the refresh or load-more under way with {@link #SUCCEED} or {@link #FAIL}. */
    public void refreshFinish(int result) {
        String done = waiting == R.id.loadstate_tv ? "加载" : "刷新";
        // With nothing under way, the result goes to the refresh header. Clearing waiting allows
        // pulls again.
        setState(waiting == 0 ? R.id.state_tv : waiting, done + (result == SUCCEED ? "成功" : "失败"));
        waiting = 0;
    }
}
