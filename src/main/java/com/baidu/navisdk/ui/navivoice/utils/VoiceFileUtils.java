/*
 * Path and file helpers for voice previews. Files live under a base directory on the SD card root
 * that is computed once, and each is named by UrlKeyUtil.md5 of its URL plus the URL's extension.
 * getTargetFile builds that name, isFileForUrl recognises it by prefix, and createFile and
 * clearListeningCache prepare or empty the directories.
 */
package com.baidu.navisdk.ui.navivoice.utils;

import com.baidu.navisdk.util.common.FileUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.SdcardUtils;
import com.baidu.navisdk.util.common.StorageSettings;
import com.baidu.navisdk.util.common.UrlKeyUtil;

import java.io.File;
import java.io.IOException;

public class VoiceFileUtils {

    /**
     * Computed on the first getVoiceDataPath call and never refreshed, so later changes to the
     * root path or data dir name are not picked up.
     */
    private static String baseDir;

    public static void createFile(String fileName) throws IOException {
        File downloadFile = new File(fileName);
        // An existing file is deleted and recreated empty; otherwise any missing parent
        // directories are made first.
        if (downloadFile.exists()) {
            downloadFile.delete();
        } else {
            File parentFile = downloadFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        downloadFile.createNewFile();
    }

    /**
     * 判断url和文件路径是否匹配
     *
     * @param url:下载的url
     * @param filePath：要验证的文件的全路径或者文件名称
     */
    public static boolean isFileForUrl(String url, String filePath) {
        // Identical or equal strings match at once. Otherwise only the file name is compared, and
        // it matches when it starts with the URL key, as names from getTargetFile do.
        if (url == filePath || (url != null && url.equals(filePath))) {
            return true;
        }
        File f = new File(filePath);
        String str = f.getName();
        String urlMd5 = UrlKeyUtil.md5(url);
        if (str == null) {
            return false;
        }
        return str.startsWith(urlMd5);
    }


    public static File getListeningDir() {
        return new File(getVoiceDataPath("VoiceListening"));
    }

    /**
     * 创建文件实例
     *
     * @param downloadRootDir 下载根目录
     * @param url             下载的URL
     */
    public static File getTargetFile(String downloadRootDir, String url) {
        try {
            // Keeps the extension of the url's last path segment, without query or fragment, as
            // the file extension; a segment with no '.' gives no extension.
            String path = url.split("[?#]", 2)[0].replaceFirst("^[^/]*://[^/]*", "");
            String name = path.substring(path.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            String s = dot >= 0 ? name.substring(dot) : "";
            String urlMd5 = UrlKeyUtil.md5(url);
            String filePath = downloadRootDir + File.separator + urlMd5 + s;
            return new File(filePath);
        } catch (Exception e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-VoiceFileUtils",
                        "getTargetFile-> 文件创建失败，url= " + url);
            }
        }
        return null;
    }

    public static void clearListeningCache() throws IOException {
        File dir = getListeningDir();
        if (dir == null || !dir.exists()) {
            return;
        }
        FileUtils.deleteDirectory(dir.getAbsolutePath());
    }


    /**
     * 语音包存储路径
     */
    public static String getVoiceDataPath(String folderName) {
        // Joins the root path, the data dir name and baiduvoicedata once; each folderName is
        // appended to that result.
        if (baseDir == null) {
            baseDir = SdcardUtils.getRootPath() + File.separator
                    + StorageSettings.getInstance().getDataDirName() + File.separator + "baiduvoicedata";
        }
        return baseDir + File.separator + folderName;
    }
}
