package com.baidu.navisdk.module.lightnav.utils;

import android.content.Context;

import com.baidu.navisdk.framework.AppContext;

/**
 * Turn arrows of the guidance engine ("turn_left.png") to the drawables of the same name.
 */
public class TurnIconUtils {

    /** The drawable's id, 0 when the name is empty, unknown or no context is set. */
    public static int getResId(String iconName) {
        Context context = AppContext.getInstance().getAppContext();
        if (context == null || iconName == null || iconName.isEmpty()) {
            return 0;
        }
        // Strips ".png", so "turn_left.png" looks up the drawable "turn_left". Names without the
        // suffix are used as given.
        String name = iconName.endsWith(".png") ? iconName.substring(0, iconName.length() - 4) : iconName;
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
