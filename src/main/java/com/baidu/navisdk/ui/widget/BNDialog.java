/*
 * Builds a message dialog in code: a text view above a row of two buttons, and both buttons stay
 * hidden until their text is set. Setters return the dialog, so calls can be chained. Listeners
 * sit in fields and are read only when a button is tapped, so they may be set before or after
 * show. Both buttons' taps go through onButton.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's message dialog: a message and up to two buttons, each shown once its text is set.
 * A button click runs its listener, then closes the dialog.
 */
public class BNDialog extends Dialog {

    /** Click of one of the dialog's buttons. */
    public interface OnNaviClickListener {
        void onClick();
    }

    /**
     * Only setSecondBtnTextColorHighLight applies this color, and only to the second button.
     */
    private static final int HIGHLIGHT_COLOR = 0xFF3385FF;

    private final TextView contentView;
    private final Button firstBtn;
    private final Button secondBtn;
    private OnNaviClickListener firstListener;
    private OnNaviClickListener secondListener;

    public BNDialog(Context context) {
        super(context);
        // This is 16 dp in pixels, so at density 2.0 it gives 32 px; the cast truncates.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        firstBtn = newButton(context, buttons);
        secondBtn = newButton(context, buttons);
        root.addView(buttons);
        setContentView(root);
        // The handler reads firstListener when the button is clicked, not here, so a listener set
        // later still takes effect.
        firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(firstListener);
            }
        });
        secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(secondListener);
            }
        });
    }

    private static Button newButton(Context context, LinearLayout parent) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        // A width of 0 with weight 1 splits the row evenly between the visible buttons; a GONE
        // button takes no space, so a single visible button fills the row.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * With a null listener the dialog still closes; if the listener throws, dismiss is not
     * reached.
     */
    private void onButton(OnNaviClickListener listener) {
        if (listener != null) {
            listener.onClick();
        }
        dismiss();
    }

    public BNDialog setContentMessage(String message) {
        contentView.setText(message);
        return this;
    }

    public BNDialog setContentCenter() {
        contentView.setGravity(Gravity.CENTER);
        return this;
    }

    public BNDialog setFirstBtnText(CharSequence text) {
        firstBtn.setText(text);
        // Setting the text is the only way the button becomes visible; a second call just replaces
        // the text.
        firstBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public BNDialog setSecondBtnText(CharSequence text) {
        secondBtn.setText(text);
        secondBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public BNDialog setSecondBtnTextColorHighLight() {
        // Only the second button's text color changes; the first keeps the default.
        secondBtn.setTextColor(HIGHLIGHT_COLOR);
        return this;
    }

    public BNDialog setOnFirstBtnClickListener(OnNaviClickListener listener) {
        firstListener = listener;
        return this;
    }

    public BNDialog setOnSecondBtnClickListener(OnNaviClickListener listener) {
        secondListener = listener;
        return this;
    }
}
