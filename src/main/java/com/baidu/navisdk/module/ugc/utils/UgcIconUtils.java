package com.baidu.navisdk.module.ugc.utils;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * Icons of the report types: a round mark in a colour of the type.
 */
public class UgcIconUtils {

    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF1E88E5, 0xFF8E24AA, 0xFF6D4C41, 0xFF546E7A};

    /**
     * A null icon is ignored, so a row without the view shows no mark.
     */
    public static void setReportIcon(int type, ImageView icon) {
        if (icon == null) {
            return;
        }
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        // The type picks a colour by remainder over eight: types 3 and 11 share a colour, and -3
        // gets the same colour as 3.
        mark.setColor(COLORS[Math.abs(type) % COLORS.length]);
        icon.setImageDrawable(mark);
    }
}
