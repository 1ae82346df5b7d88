package com.baidu.navisdk.commute.ui.widgets.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 通勤Tab滚动区域中的空白子项
 */
public class BlankLinearLayout extends LinearLayout {

    private int minHeight;

    public BlankLinearLayout(Context context) {
        super(context);
    }

    public BlankLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero or negative leaves normal measuring in effect. Asks for a layout, so a view that is
     * already laid out takes the new height.
     */
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        if (this.minHeight > 0) {
            // Sets the measured height at once, before the next measure pass runs.
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive minHeight overrides the parent spec with an exact height, so the layout ends
        // up exactly that tall rather than at least that tall.
        if (minHeight > 0) {
            // 高度固定为设置的最小高度
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
