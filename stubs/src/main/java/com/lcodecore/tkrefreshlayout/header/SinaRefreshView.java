/*
 * Stand-in for the TwinklingRefreshLayout library's pull header (not served): an arrow and a line
 * of text that follow the pull ("pull", "release", "refreshing").
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {

    private final ImageView arrow;
    private final TextView text;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        arrow = new ImageView(context);
        text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        addView(arrow);
        addView(text);
        setPulled(false);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** Pulled far enough to refresh on release: the arrow turns up. */
    public void setPulled(boolean farEnough) {
        arrow.setVisibility(VISIBLE);
        arrow.setRotation(farEnough ? 180 : 0);
        text.setText(farEnough ? "释放刷新" : "下拉刷新");
    }

    /** Set by the layout while the refresh runs. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // This stub only hides the arrow and changes the text, while the library's header
            // shows an animated loading image during the refresh.
            arrow.setVisibility(GONE);
            text.setText("正在刷新...");
        } else {
            setPulled(false);
        }
    }
}
