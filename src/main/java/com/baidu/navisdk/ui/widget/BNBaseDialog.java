/*
 * Base for the SDK's dialogs, built on an activity, with a shared listener type for button clicks.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;

/**
 * 导航 SDK 弹窗的基类
 */
public class BNBaseDialog extends Dialog {

    public BNBaseDialog(Activity activity) {
        super(activity);
    }

    /**
     * 弹窗按钮点击
     */
    public interface OnNaviClickListener {
        void onClick();
    }
}
