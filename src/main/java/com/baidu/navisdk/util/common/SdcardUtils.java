/*
 * Resolves the SDK root from the app context held by AppContext and returns it as an absolute path
 * string.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;

import com.baidu.navisdk.framework.AppContext;

import java.io.File;

/**
 * SDK 数据的根目录：应用外部文件目录，没有时用内部文件目录
 */
public class SdcardUtils {
    public static String getRootPath() {
        Context context = AppContext.getInstance().getAppContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is not available.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
