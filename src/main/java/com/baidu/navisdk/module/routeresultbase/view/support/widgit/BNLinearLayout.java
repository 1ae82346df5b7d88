/*
 * A LinearLayout that adds no behaviour; its three constructors pass straight to the parent, so it
 * can be built in code or inflated from XML, with or without a default style.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The SDK's base linear layout.
 */
public class BNLinearLayout extends LinearLayout {
    public BNLinearLayout(Context context) {
        super(context);
    }

    public BNLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
