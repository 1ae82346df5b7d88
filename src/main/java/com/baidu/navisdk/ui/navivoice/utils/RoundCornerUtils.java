/*
 * Wraps a bitmap in an anti-aliased drawable with rounded corners, built from the resources that
 * JarUtils.getResources() returns.
 */
package com.baidu.navisdk.ui.navivoice.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.baidu.navisdk.util.jar.JarUtils;

public class RoundCornerUtils {

    /**
     * 生成圆角图像
     */
    public static Drawable toRoundedDrawable(Bitmap bitmap, int cornerRadius) {

        // A null bitmap yields null rather than a drawable, so callers must check the result
        // before use.
        if (bitmap == null) {
            return null;
        }
        RoundedBitmapDrawable roundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(JarUtils.getResources(), bitmap);
        // The radius is in pixels, the unit RoundedBitmapDrawable uses.
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        roundedBitmapDrawable.setAntiAlias(true);

        return roundedBitmapDrawable;
    }
}
