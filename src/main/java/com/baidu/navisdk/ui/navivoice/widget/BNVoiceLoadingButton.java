/*
 * List footer showing load status text. setStatus stores the code and picks the text. The click
 * listener set in the constructor reaches the retry listener only while the status is 3.
 */
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部的加载更多：1 加载中 2 没有更多 3 加载失败（点击重试）
 */
public class BNVoiceLoadingButton extends TextView {
    private int status;
    private LoadFailListener loadFailListener;

    /**
     * 加载失败后点击重试
     */
    public interface LoadFailListener {
        void onRetry();
    }

    public BNVoiceLoadingButton(Context context) {
        this(context, null);
    }

    public BNVoiceLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while loading or with nothing more do nothing, and without a listener a
                // failed load cannot be retried by tapping.
                if (status == 3 && loadFailListener != null) {
                    loadFailListener.onRetry();
                }
            }
        });
        // Every new footer starts as loading.
        setStatus(1);
    }

    public void setStatus(int status) {
        this.status = status;
        // Any code other than 1 and 3, including 0, shows the no-more text.
        setText(status == 1 ? "加载中..." : status == 3 ? "加载失败，点击重试" : "没有更多了");
    }

    public void setLoadFailListener(LoadFailListener listener) {
        this.loadFailListener = listener;
    }
}
