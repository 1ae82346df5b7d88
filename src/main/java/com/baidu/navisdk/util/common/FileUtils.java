/*
 * Deletes a file or a whole folder tree depth-first, throwing at the first entry that cannot be
 * removed.
 */
package com.baidu.navisdk.util.common;

import java.io.File;
import java.io.IOException;

/**
 * 文件删除
 */
public class FileUtils {
    /** 删除文件或整个文件夹，删不掉时抛出 IOException */
    public static void delp(String path) throws IOException {
        File file = new File(path);
        // A path that does not exist is not treated as an error.
        if (!file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so only folders recurse; children go first because a
        // folder that is not empty cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delp(child.getAbsolutePath());
            }
        }
        if (!file.delete()) {
            throw new IOException("can not delete " + path);
        }
    }

    public static void deleteDirectory(String path) throws IOException {
        delp(path);
    }
}
