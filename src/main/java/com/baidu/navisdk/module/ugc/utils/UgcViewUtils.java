package com.baidu.navisdk.module.ugc.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pressed looks of the report panel's items.
 */
public class UgcViewUtils {

    /** Lays the colour (ARGB) over the view's background while it is pressed. */
    public static void applyPressedColor(View view, int pressedColor) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        // Without a background, a transparent one is used, so the pressed layer still has a base
        // and the normal state draws nothing.
        Drawable normal = view.getBackground() != null ? view.getBackground() : new ColorDrawable(Color.TRANSPARENT);
        StateListDrawable states = new StateListDrawable();
        // The pressed entry must be added before the empty state set. A StateListDrawable takes
        // the first entry that matches, and an empty set matches every state.
        states.addState(new int[]{android.R.attr.state_pressed},
                new LayerDrawable(new Drawable[]{normal, new ColorDrawable(pressedColor)}));
        states.addState(new int[0], normal);
        view.setBackground(states);
    }

    /** As {@link #applyPressedColor}, and tints the icon with the colour while pressed. */
    public static void applyPressedColorWithIcon(View view, ImageView icon, int pressedColor) {
        applyPressedColor(view, pressedColor);
        setPressEffect(view, icon, pressedColor);
    }

    /** Tints the icon with the colour while the view is touched. */
    public static void setPressEffect(View view, final ImageView icon, final int pressedColor) {
        if (view == null || icon == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    icon.setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    icon.clearColorFilter();
                }
                // Returning false leaves the touch to the view, so clicks and the pressed
                // background still work alongside the tint.
                return false;
            }
        });
    }
}
