package com.baidu.navisdk.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image bytes into bitmaps.
 */
class BitmapDecoder {

    /** The image, or null when the bytes are not one. */
    static Bitmap decode(byte[] data) {
        // Empty input skips the decoder; decodeByteArray also gives null for bytes it cannot read.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
