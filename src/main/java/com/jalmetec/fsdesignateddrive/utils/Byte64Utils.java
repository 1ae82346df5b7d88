package com.jalmetec.fsdesignateddrive.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 text of files, for uploads.
 */
public class Byte64Utils {

    /** The file's bytes as Base64 without line breaks; null when the file can't be read. */
    public static String imageToBase64(String path) {
        File file = new File(path);
        // The buffer is sized by the file's length, cast to int. A missing file gives length 0,
        // and opening it then fails, so the method returns null.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                // If the stream ends early, the rest of the buffer stays zero.
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            L.e("读取图片失败:" + e.getMessage());
            return null;
        }
        // NO_WRAP gives one line, with no line break every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
