/*
 * Produces a BitmapRegionDecoder for one image and reports that image's size as a two-element
 * array, width first and height second.
 */
package com.galdeza.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    /**
     * 该方法出现IO操作，因此应该在子线程调用
     */
    BitmapRegionDecoder made() throws IOException;

    /**
     * 获取图片的宽高
     * int[]{
     * mImageWidth,mImageHeight
     * }
     *
     * @return 0 图片的宽  1 图片的高
     */
    int[] getImageInfo();
}
