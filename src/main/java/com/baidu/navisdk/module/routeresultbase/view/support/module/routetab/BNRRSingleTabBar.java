/*
 * RelativeLayout that serves as the single-tab bar. It sends clicks on any part of the bar to one
 * listener and has helpers that return layout params for its two row layouts. The constructors do
 * not assign firstRow or secondRow, so the helpers need both rows set before use.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 单Tab样式
 */
public class BNRRSingleTabBar extends RelativeLayout {
    /**
     * Log tag taken from the simple class name.
     */
    private static final String TAG = BNRRSingleTabBar.class.getSimpleName();

    private LinearLayout firstRow;
    private LinearLayout secondRow;

    public BNRRSingleTabBar(Context context) {
        super(context);
    }

    public BNRRSingleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRRSingleTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The whole bar acts as one click target, unlike the multi-tab bar's per-tab views.
     */
    public void setTabClickListener(View.OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    private RelativeLayout.LayoutParams getFirstRowLayoutParams() {
        // LayoutParams resolves to RelativeLayout.LayoutParams. The instanceof test already
        // rejects null, so the row's own params are reused only when they are that type.
        if (firstRow.getLayoutParams() != null && firstRow.getLayoutParams() instanceof LayoutParams) {
            return (LayoutParams) firstRow.getLayoutParams();
        }
        // These fallback params are new and not yet attached to the row, so changes to them have
        // no effect until they are applied to it.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private RelativeLayout.LayoutParams getSecRowLayoutParams() {
        if (secondRow.getLayoutParams() != null && secondRow.getLayoutParams() instanceof LayoutParams) {
            return (LayoutParams) secondRow.getLayoutParams();
        }
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
