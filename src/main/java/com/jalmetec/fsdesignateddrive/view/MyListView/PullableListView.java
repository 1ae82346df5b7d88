package com.jalmetec.fsdesignateddrive.view.MyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView for {@link PullToRefreshLayout}: pulled down when its first row shows in full, up
 * when its last one does (an empty list can be pulled down only).
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // An empty list can always be pulled down to refresh.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // The first row's top must not sit above the list's edge, or the list is still scrolled.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return false;
        }
        // Children are only the visible rows, so the index is position minus the first visible
        // one.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // With 10 rows, row 9 must be showing, and its bottom must be within the list's height.
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }
}
