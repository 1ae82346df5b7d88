/*
 * A Dialog laid out in code: a centred vertical LinearLayout with the spinner image above the
 * message text. Padding is 16dp, converted to pixels by screen density. Each show starts a fresh
 * endless rotation of the image, and dismiss stops it before closing. dismiss only closes a dialog
 * that is showing, so calling it twice is harmless.
 */
package com.jalmetec.fsdesignateddrive.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The wait dialog: a turning spinner image above a message. It can't be cancelled by the user;
 * the screen that shows it dismisses it when its request has answered.
 */
public class ColaProgress extends Dialog {

    private final ImageView spinner;

    public ColaProgress(Context context, String message, int spinnerRes) {
        super(context);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels: at density 2.0 this is 32 px around the layout, and half of it,
        // 16 px, above the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        spinner = new ImageView(context);
        spinner.setImageResource(spinnerRes);
        layout.addView(spinner);
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(0, pad / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // Both pivots are 0.5 relative to the image itself, so it turns about its own centre.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn per 1000 ms. It repeats without end and at constant speed because of the
        // linear interpolator.
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(turn);
    }

    @Override
    public void dismiss() {
        // Cleared even when the dialog is not showing, so no animation is left running on the
        // image.
        spinner.clearAnimation();
        if (isShowing()) {
            super.dismiss();
        }
    }
}
