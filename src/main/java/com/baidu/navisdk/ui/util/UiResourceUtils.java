/*
 * Loads a drawable from the SDK's own resources, obtained through JarUtils.
 */
package com.baidu.navisdk.ui.util;

import android.graphics.drawable.Drawable;

import com.baidu.navisdk.util.jar.JarUtils;

/**
 * SDK 资源
 */
public class UiResourceUtils {
    public static Drawable getDrawable(int id) {
        return JarUtils.getResources().getDrawable(id);
    }
}
