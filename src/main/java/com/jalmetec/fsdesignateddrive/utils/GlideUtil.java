package com.jalmetec.fsdesignateddrive.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtil {

    /**
     * One shared instance; the class keeps no state.
     */
    private static final GlideUtil INSTANCE = new GlideUtil();

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    /** Shows a local image (a file or content uri) in the view. */
    public void loadlocalImageview(Context context, Uri uri, ImageView imageView) {
        // Glide.with ties the load to the context's lifecycle, so with an Activity context it is
        // cancelled when the screen is destroyed.
        Glide.with(context).load(uri).into(imageView);
    }
}
