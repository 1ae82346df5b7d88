package com.baidu.navisdk.ui.routeguide.asr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The voice assistant button. It may show only while it is enabled.
 */
public class BNVoiceBtn extends ImageView {

    public BNVoiceBtn(Context context) {
        super(context);
    }

    public BNVoiceBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canShow() {
        return isEnabled();
    }

    public void show() {
        setVisibility(canShow() ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
