/*
 * Singleton that reads the current GL framebuffer with glReadPixels, flips it upright into a
 * Bitmap and writes it as a PNG in a drivertool folder under the app's files directory. It has to
 * be called on the thread that owns the current GL context. count numbers the files across calls
 * for the life of the process.
 */
package com.baidu.navisdk.util.drivertool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.baidu.navisdk.framework.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Captures the map surface's frames as PNG files in the app's "drivertool" folder.
 */
public class FrameCapture {

    private static final FrameCapture INSTANCE = new FrameCapture();

    /**
     * Not synchronized. It starts at 0 in each process, so names restart from 1 and can overwrite
     * earlier files of the same type.
     */
    private int count;

    public static FrameCapture getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the current GL frame and saves it as "frame_TYPE_N.png".
     *
     * @throws IOException when the file cannot be written
     */
    public void captureFrame(int width, int height, int type) throws IOException {
        Context context = AppContext.getInstance().getAppContext();
        if (context == null || width <= 0 || height <= 0) {
            return;
        }
        // Four bytes per RGBA pixel, so 1080x1920 needs 8,294,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.rewind();
        Bitmap raw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        raw.copyPixelsFromBuffer(buffer);
        Matrix flip = new Matrix();
        // GL rows start at the bottom left, so a vertical flip turns the image right side up.
        flip.preScale(1f, -1f);
        Bitmap bitmap = Bitmap.createBitmap(raw, 0, 0, width, height, flip, false);
        // createBitmap can return its source, so raw is recycled only when a new bitmap was made.
        if (bitmap != raw) {
            raw.recycle();
        }
        File dir = new File(context.getFilesDir(), "drivertool");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(dir, "frame_" + type + "_" + (++count) + ".png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
