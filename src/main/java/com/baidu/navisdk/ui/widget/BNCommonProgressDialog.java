/*
 * A waiting dialog that shows a spinner with a message text beside it.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈加文字的等待弹窗
 */
public class BNCommonProgressDialog extends BNBaseDialog {
    private TextView messageView;

    public BNCommonProgressDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        root.addView(messageView);
        setContentView(root);
        // Neither the back key nor an outside tap closes it, so the caller must dismiss it.
        setCancelable(false);
    }

    /**
     * Returns this, so calls can be chained.
     */
    public BNCommonProgressDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public String getMessage() {
        return messageView.getText().toString();
    }
}
