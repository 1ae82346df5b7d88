/*
 * A frame that switches between a spinner and an error text with a retry button according to a
 * state code, and hides itself when loading is done. The constructor starts it in state 1, and
 * setting a retry listener re-applies the current state.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表的加载态：1 加载中，2 加载完成（自身隐藏），3 加载失败（文字和重试按钮）
 */
public class BNLoadingView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView errorText;
    private Button retryBtn;
    private int state;

    public BNLoadingView(Context context) {
        this(context, null);
    }

    public BNLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        errorText = new TextView(context);
        retryBtn = new Button(context);
        retryBtn.setText("重试");
        addView(progressBar);
        addView(errorText);
        addView(retryBtn);
        resetBottomLoadtab(1);
    }

    public void resetBottomLoadtab(int state) {
        this.state = state;
        // Any state other than 2 keeps the view visible; an unknown state, such as 0, shows none
        // of the children.
        setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorText.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        // The retry button appears only in state 3, and only once a click listener has been set.
        retryBtn.setVisibility(state == 3 && retryBtn.hasOnClickListeners() ? View.VISIBLE : View.GONE);
    }

    /** 失败文字；showRepeat 为 false 时不出重试按钮 */
    public void setErrorViewText(String text, boolean showRepeat) {
        errorText.setText(text);
        // showRepeat only enables or disables the retry button; whether the button shows is
        // decided in resetBottomLoadtab.
        retryBtn.setEnabled(showRepeat);
    }

    public void setErrorRepeatBtnListener(View.OnClickListener listener) {
        retryBtn.setOnClickListener(listener);
        // Re-applies the current state so the retry button appears at once if the view is already
        // in state 3.
        resetBottomLoadtab(state);
    }

    public int getState() {
        return state;
    }
}
