package com.baidu.navisdk.util.common;

/**
 * 由 url 得到缓存文件名
 */
public class UrlKeyUtil {
    /** url 的 md5（32 位小写十六进制） */
    public static String md5(String url) {
        // The key is whatever FileNameUtil.toFileName returns for the url.
        return FileNameUtil.toFileName(url);
    }
}
