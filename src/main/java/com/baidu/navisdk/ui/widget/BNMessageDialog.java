/*
 * Builds a confirm dialog in code: an optional title, a message and a row of two buttons. The
 * title and buttons stay hidden until a setter gives them text. Setters return the dialog, so
 * calls can be chained. Each button's handler reads its listener field only when clicked, so
 * listeners may be set at any time before the tap.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题、正文和两个按钮的确认弹窗；点任一按钮先回调再关闭
 */
public class BNMessageDialog extends BNBaseDialog {
    private TextView titleView;
    private TextView messageView;
    private Button firstBtn;
    private Button secondBtn;
    private OnNaviClickListener firstListener;
    private OnNaviClickListener secondListener;

    public BNMessageDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        messageView = new TextView(activity);
        LinearLayout buttons = new LinearLayout(activity);
        firstBtn = new Button(activity);
        secondBtn = new Button(activity);
        buttons.addView(firstBtn);
        buttons.addView(secondBtn);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        // Only the message shows until setters reveal the title and buttons.
        titleView.setVisibility(View.GONE);
        firstBtn.setVisibility(View.GONE);
        secondBtn.setVisibility(View.GONE);
        firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstListener != null) {
                    firstListener.onClick();
                }
                // The dialog closes even when no listener is set, and only after the listener
                // returns.
                dismiss();
            }
        });
        secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondListener != null) {
                    secondListener.onClick();
                }
                dismiss();
            }
        });
    }

    /** 标题为空时不显示标题 */
    public BNMessageDialog setTitleText(String title) {
        titleView.setText(title);
        // A null title counts as empty and hides the title too.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public BNMessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public BNMessageDialog setFirstBtnText(String text) {
        firstBtn.setText(text);
        // Setting the text is what makes this button visible.
        firstBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public BNMessageDialog setSecondBtnText(String text) {
        secondBtn.setText(text);
        secondBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public BNMessageDialog setOnFirstBtnClickListener(OnNaviClickListener listener) {
        this.firstListener = listener;
        return this;
    }

    public BNMessageDialog setOnSecondBtnClickListener(OnNaviClickListener listener) {
        this.secondListener = listener;
        return this;
    }

    public String getMessage() {
        return messageView.getText().toString();
    }

    /** 点击第二个按钮 */
    public void clickSecond() {
        // This takes the same path as a tap: it runs the second listener, if any, and then
        // dismisses.
        secondBtn.performClick();
    }
}
