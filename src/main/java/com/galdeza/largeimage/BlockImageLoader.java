package com.galdeza.largeimage;

/**
 * Loads a large image block by block for an {@link ILargeImageView}.
 */
public class BlockImageLoader {

    /** Told how loading the image goes. */
    public interface OnImageLoadListener {
        /** The image's full size is known. */
        void onLoadImageSize(int imageWidth, int imageHeight);

        /** The visible blocks are loaded. */
        void onBlockImageLoadFinished();

        /** The image can't be read. */
        void onLoadFail(Exception e);
    }
}
