/*
 * Glide BitmapTransformation that rounds image corners with TransformationUtils.roundedCorners,
 * converting the radius from dp to pixels once, at construction. equals, hashCode and
 * updateDiskCacheKey all depend on the pixel radius, so Glide treats transformations with the same
 * radius as one for caching.
 */
package com.baidu.navisdk.util.navimageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image by a radius given in dp.
 */
public class RoundCornerTransformation extends BitmapTransformation {

    /**
     * Part of the disk cache key; changing it makes earlier cached results stop matching.
     */
    private static final String ID = "com.baidu.navisdk.util.navimageloader.RoundCornerTransformation";

    private final int radiusPx;

    public RoundCornerTransformation(Context context, int radiusDp) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5, which gives 17 px.
        radiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransformation && ((RoundCornerTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
