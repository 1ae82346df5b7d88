/*
 * Declares what a large-image view must offer: reading the image's width, height and scale,
 * setting the scale, and reporting whether loading has finished. It also covers supplying the
 * image from a resource id, drawable, bitmap or decoder factory, and getting or setting a
 * BlockImageLoader load listener.
 */
package com.galdeza.largeimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galdeza.largeimage.factory.BitmapDecoderFactory;

public interface ILargeImageView {
    /**
     * 获取图片的宽度
     * 获取图片的高度
     * 获取图片的缩放比例
     * 设置缩放比例
     * 是否已经初始化好了
     * set图片
     * set图片
     * set图片
     * set图片
     * set图片
     * 设置图片
     * 图片加载监听
     * 设置图片加载监听
     */
    int getImageWidth();

    int getImageHeight();

    float getScale();

    void setScale(float scale);

    boolean hasLoad();

    void setImage(int resId);

    void setImage(Drawable drawable);

    void setImage(Bitmap bitmap);

    void setImage(BitmapDecoderFactory factory);

    void setImage(BitmapDecoderFactory factory, Drawable defaultDrawable);

    void setImageDrawable(Drawable drawable);

    BlockImageLoader.OnImageLoadListener getOnImageLoadListener();

    void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener listener);
}
