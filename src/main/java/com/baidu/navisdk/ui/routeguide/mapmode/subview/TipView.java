package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.graphics.drawable.Drawable;

import com.baidu.navisdk.ui.routeguide.control.TipManager;

/**
 * A tip over the navigation map: a notification that hides by itself, or a confirm tip with
 * one or two buttons (button mode 1 or 2) that hides by itself when nobody answers.
 */
public class TipView {

    /** Answers to a confirm tip. */
    public interface TipListener {
        void onConfirmBtnClick();

        void onCancelBtnClick();

        void onAutoHideWithoutClick();
    }

    private final int type;
    private final boolean confirm;
    private Drawable icon;
    private CharSequence message;
    private int priority;
    /**
     * In mode 1 only confirm works; a cancel click counts only in mode 2.
     */
    private int buttonMode = 1;
    private String confirmText;
    private String cancelText;
    private int duration;
    private TipListener listener;

    public TipView(int type, boolean confirm) {
        this.type = type;
        this.confirm = confirm;
        // Default times: 10000 ms for a confirm tip, 3000 ms for a notification tip.
        duration = confirm ? 10000 : 3000;
    }

    public TipView setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public TipView setText(CharSequence text) {
        return setMessage(text);
    }

    public TipView setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public TipView setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public TipView setButtonMode(int buttonMode) {
        this.buttonMode = buttonMode;
        return this;
    }

    public TipView setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public TipView setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** How long the tip stays without an answer, in ms. */
    public TipView setDuration(int duration) {
        // The timer is posted when show runs, so set this before show.
        this.duration = duration;
        return this;
    }

    public TipView setListener(TipListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // The result of show is dropped; a tip blocked by a higher one does not appear, and no
        // listener is called.
        TipManager.getInstance().show(this);
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public int getDuration() {
        return duration;
    }

    public CharSequence getMessage() {
        return message;
    }

    /** The confirm button was tapped. */
    public void clickConfirm() {
        // hide succeeds only for the shown tip, so a second tap, or a tap after the tip was
        // replaced, calls no listener.
        if (TipManager.getInstance().hide(this) && listener != null) {
            listener.onConfirmBtnClick();
        }
    }

    /** The cancel button (in button mode 2) was tapped. */
    public void clickCancel() {
        // Cancel counts only on a confirm tip in button mode 2; otherwise the tip stays.
        if (confirm && buttonMode == 2 && TipManager.getInstance().hide(this) && listener != null) {
            listener.onCancelBtnClick();
        }
    }

    /** The tip's time ran out with no answer. */
    public void autoHide() {
        // A tip already answered or replaced is no longer current, so its timer calls no listener.
        if (TipManager.getInstance().hide(this) && listener != null) {
            listener.onAutoHideWithoutClick();
        }
    }
}
