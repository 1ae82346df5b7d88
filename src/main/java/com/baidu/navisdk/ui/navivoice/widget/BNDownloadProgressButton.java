/*
 * Voice pack download button. Each VoiceButton callback sets a state code, a progress value and a
 * label through one private setter. The click handler then reads getState to pick the action for
 * the code the last callback left.
 */
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下载按钮。getState 决定点击的操作：1 开始下载 2 暂停 3 继续 4 重试，0 无下载操作
 */
public class BNDownloadProgressButton extends TextView implements VoiceButton {
    private int state = 1;
    /**
     * Percent of the last call. showPaused keeps it, showSize and showDeleted reset it to 0, and
     * showDownloaded sets 100.
     */
    private int progress;

    public BNDownloadProgressButton(Context context) {
        this(context, null);
    }

    public BNDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public int getState() {
        return state;
    }

    private void show(int state, int progress, String text) {
        this.state = state;
        this.progress = progress;
        setText(text);
    }

    @Override
    public void showSize(String size) {
        show(1, 0, "下载 " + size);
    }

    @Override
    public void showWaiting(int progress) {
        // Waiting takes code 2 like downloading, so a click gives the same action on a queued pack
        // as on a running one.
        show(2, progress, "等待中");
    }

    @Override
    public void showDownloading(int progress) {
        // For example, progress 42 shows "42%".
        show(2, progress, progress + "%");
    }

    @Override
    public void showDownloaded() {
        show(0, 100, "使用");
    }

    @Override
    public void showPaused() {
        // Passes on the stored progress, so a pack paused at 42 still holds 42.
        show(3, progress, "继续");
    }

    @Override
    public void showDeleted() {
        show(4, 0, "重新下载");
    }
}
