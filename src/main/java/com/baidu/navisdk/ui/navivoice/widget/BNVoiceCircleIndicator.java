/*
 * Circle indicator for use in layouts that adds no behaviour, passing both constructor forms
 * straight to BNVoiceBaseCircleIndicator.
 */
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 语音页圆点指示器，可在布局中使用（属性见 BNVoiceCircleIndicator styleable）
 */
public class BNVoiceCircleIndicator extends BNVoiceBaseCircleIndicator {

    public BNVoiceCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNVoiceCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
