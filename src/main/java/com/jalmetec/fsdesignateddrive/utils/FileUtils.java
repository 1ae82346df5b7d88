package com.jalmetec.fsdesignateddrive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's photo folder and the files in it.
 */
public class FileUtils {

    /** The folder photos are taken into, ending with a separator. */
    public static String parentPath(Context context) {
        // The external app folder is null when shared storage is unavailable; internal storage is
        // used then.
        File dir = context.getExternalFilesDir("photo");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photo");
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Writes the image at srcPath as a JPEG of the given quality (0-100) to outPath and returns
     * outPath; when the source can't be read or written, the source path is returned unchanged.
     */
    public static String compressImage(String srcPath, String outPath, int quality) {
        // Decodes the whole image at full size; null when the file is not a readable image.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return srcPath;
        }
        File out = new File(outPath);
        // Creates any missing folders above outPath.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            L.e("压缩图片失败:" + e.getMessage());
            return srcPath;
        }
        return outPath;
    }

    /** Deletes the photo folder with everything in it. */
    public static void deleteDir(Context context) {
        delete(new File(parentPath(context)));
    }

    private static void delete(File file) {
        // listFiles is null for a plain file, which stops the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because a folder is removed only when empty; a failed delete
        // is ignored.
        file.delete();
    }
}
