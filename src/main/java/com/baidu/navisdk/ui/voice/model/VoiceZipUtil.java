/*
 * Extracts a zip archive entry by entry into the folder that holds it, reporting the result as a
 * boolean instead of throwing.
 */
package com.baidu.navisdk.ui.voice.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 语音包解压到包所在的文件夹
 */
public class VoiceZipUtil {
    /** 解压成功返回 true；路径为空、不是 zip 或条目越出目标目录时返回 false */
    public static boolean unzip(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File zip = new File(path);
        File dir = zip.getParentFile();
        boolean any = false;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            // The root ends with a separator, so a sibling folder such as voice2 next to voice
            // cannot pass the prefix test.
            String root = dir.getCanonicalPath() + File.separator;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Any entry whose resolved path leaves the folder, such as ../x, stops extraction
                // and returns false.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Creates any missing parent folders first, because an entry can name a file
                    // before its folder.
                    out.getParentFile().mkdirs();
                    copy(in, new FileOutputStream(out));
                }
                // This is set only once an entry is handled, so an archive with no entries returns
                // false.
                any = true;
            }
        } catch (IOException e) {
            return false;
        }
        return any;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.close();
    }
}
