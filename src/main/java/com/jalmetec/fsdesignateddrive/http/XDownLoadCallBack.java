/*
 * Extends the string callback with download progress, completion and a file result.
 */
package com.jalmetec.fsdesignateddrive.http;

import java.io.File;

public interface XDownLoadCallBack extends XCallBack{

    void onFinished();

    void onLoading(long total, long current, boolean isDownloading);

    void onResponse(File file);
}
