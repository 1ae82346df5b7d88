/*
 * Downloads one voice preview file over HTTP into the listening directory and reports start,
 * success or failure to a listener that is held only weakly. download empties the whole listening
 * cache and derives the target file from the URL. startDownload then arms a timeout on the Handler
 * and submits a worker task that streams the response to disk. The worker, the timeout Runnable
 * and the notify methods share url, targetFile, listenerRef and the cancelled flag, so a new
 * download on the same instance overwrites them. Every outcome is posted to the main thread, and
 * once a success or failure callback has run, later ones find listenerRef null.
 */
package com.baidu.navisdk.ui.navivoice.utils;

import android.os.Handler;

import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.worker.DelayedTaskMessage;
import com.baidu.navisdk.util.worker.MainThreadTask;
import com.baidu.navisdk.util.worker.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class VoiceDownloader {
    /**
     * Timeout in milliseconds (30000 = 30 s), counted from when startDownload posts timeoutTask;
     * it bounds the whole download, not each read.
     */
    private static int timeoutMillis = 30000;
    /**
     * Weak, so a listener collected before a callback runs simply misses it. It is set in
     * startDownload and cleared by the final callback or by clearListener.
     */
    private WeakReference<DownloadListener> listenerRef;
    private File targetFile;
    private String url;
    /**
     * Created with the no-argument constructor, so timeoutTask runs on the looper of the thread
     * that constructs this object, and that thread must have a looper.
     */
    private Handler handler = new Handler();
    /**
     * Written by timeoutTask and read by the worker thread between reads, hence volatile; reset to
     * false at each startDownload.
     */
    private volatile boolean cancelled = false;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Sets the flag first so the worker aborts at its next check, then reports failure and
            // deletes the partial file without waiting for the worker to stop.
            cancelled = true;
            notifyDownloadFailed(targetFile, url, "下载超时");
        }
    };

    public interface DownloadListener {
        public void onDownloadStart(String url);

        public void onDownloadSucceed(String url, String path);

        public void onDownloadFailed(String url, String message);
    }

    /**
     * Empties the listening directory first, so the task's existing-file check normally finds
     * nothing; no MD5 is passed, so a file that does exist is accepted unverified.
     */
    public void download(String url, DownloadListener l) {
        clearVoiceCache();
        final String rootDir = VoiceFileUtils.getListeningDir().getAbsolutePath();
        File file = VoiceFileUtils.getTargetFile(rootDir, url);
        startDownload(url, null, file, l);
    }

    /**
     * Drops the held reference, whichever listener it is, so every later notify call and any
     * callback already posted returns without calling it.
     */
    public void clearListener(DownloadListener l) {
        listenerRef = null;
    }

    private void clearVoiceCache(){
        try {
            VoiceFileUtils.clearListeningCache();
        } catch (IOException e) {
            if(LogUtil.LOGGABLE){
                LogUtil.printException("voice_page-VideoDownload",
                        e);
                e.printStackTrace();
            }
        }
    }

    private void startDownload(String url, String md5, File targetFile,
                               DownloadListener l) {
        this.targetFile = targetFile;
        this.url = url;
        // An empty or null URL ends here before listenerRef is set, so no callback fires and no
        // timeout is armed.
        if (StringUtils.isEmpty(url)) {
            new RuntimeException("url为空");
            return;
        }
        this.listenerRef = new WeakReference<DownloadListener>(l);
        // Start is reported before the file check, so when the target file could not be derived
        // the listener sees start and then failure.
        this.notifyDownloadStart(url);
        if (targetFile == null) {
            this.notifyDownloadFailed(null, url, "文件创建失败");
            return;
        }

        // Reset before arming the timer so that a flag left set by an earlier timed-out download
        // on this instance does not abort this one at once.
        cancelled = false;
        // Removed by notifyDownloadSucceed or notifyDownloadFailed; if neither runs within
        // timeoutMillis, the Runnable fires.
        handler.postDelayed(timeoutTask, timeoutMillis);

        final MainThreadTask task = createDownloadTask(url, md5, targetFile);
        TaskExecutor.getInstance().submitNormalTask(task,
                new DelayedTaskMessage(201, 0));
    }

    /**
     * Builds the worker task. It reuses an existing file when its MD5 matches fileMd5 or fileMd5
     * is empty; otherwise it fetches url and copies the body to targetFile in 1024-byte chunks.
     * Any exception, including the InterruptedException thrown on timeout, goes to
     * notifyDownloadFailed, which deletes the file.
     */
    private MainThreadTask createDownloadTask(final String url,
                                              final String fileMd5, final File targetFile) {
        return new MainThreadTask("downloadVideo", null) {
            @Override
            protected Object execute() {
                try {
                    String videoFilePath = targetFile.getAbsolutePath();
                    if (targetFile.exists()) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("BNWorkerCenter",
                                    "downloadVideo-> 视频已存在，videoFilePath= "
                                            + videoFilePath);
                        }
                        String md5 = computeMd5(targetFile);
                        // An empty fileMd5 accepts any existing file. Otherwise the lowercase hex
                        // digest must equal it exactly, and a null digest from a read error never
                        // matches.
                        if (StringUtils.isEmpty(fileMd5) || (!StringUtils.isEmpty(fileMd5) && fileMd5.equals(md5))) {
                            notifyDownloadSucceed(url, targetFile.getAbsolutePath());
                            return null;
                        } else {
                            // On a mismatch the stale file is removed and a fresh download
                            // follows.
                            targetFile.delete();
                        }
                    }
                    // Makes sure the parent directories exist and leaves an empty file at the
                    // path.
                    VoiceFileUtils.createFile(videoFilePath);
                    URL myURL = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
                    conn.connect();
                    // First timeout check, made after connecting; the throw lands in the catch
                    // below.
                    if (cancelled) {
                        throw new InterruptedException("下载超时");
                    }
                    int responseCode = conn.getResponseCode();
                    // Any final status other than 200 is a failure; returning here skips the
                    // catch, so this failure is reported once.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        notifyDownloadFailed(targetFile, url, "下载异常,ResponseCode= " + responseCode);
                        return null;
                    }
                    InputStream is = conn.getInputStream();
                    conn.getContentLength();
                    if (is == null) {
                        throw new RuntimeException("stream is null");
                    }
                    targetFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(videoFilePath);
                    byte[] buf = new byte[1024];
                    while (true) {
                        // Checked before each read, so a timeout takes effect between chunks; a
                        // read that is already blocked keeps going until it returns.
                        if (cancelled) {
                            throw new InterruptedException("下载超时");
                        }
                        int numread = is.read(buf);
                        if (numread == -1) {
                            break;
                        }
                        fos.write(buf, 0, numread);
                    }
                    fos.close();
                    is.close();
                    // Reported after both streams close, so the file is complete when the listener
                    // gets its path.
                    notifyDownloadSucceed(url, videoFilePath);
                } catch (Exception e) {
                    // Also reached after a timeout, when timeoutTask has already reported; by then
                    // listenerRef may be cleared, so this second report may reach no one.
                    notifyDownloadFailed(targetFile, url, e.toString());
                    if (LogUtil.LOGGABLE) {
                        e.printStackTrace();
                        LogUtil.printException("voice_page-VideoDownload",
                                e);
                    }
                }
                return null;
            }
        };
    }

    private void notifyDownloadStart(final String url) {
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }
        // Posted to the main thread; the listener is checked again there because it may have been
        // collected or cleared in the meantime.
        TaskExecutor.getInstance().submitMainThreadTask(
                new MainThreadTask("postDownloadStartMsg-", null) {
                    @Override
                    protected Object execute() {
                        return executeCallback();
                    }

                    protected String executeCallback() {
                        if (listenerRef == null
                                || listenerRef.get() == null) {
                            return null;
                        }
                        listenerRef.get().onDownloadStart(url);
                        return null;
                    }
                }, new DelayedTaskMessage(201, 0));
    }

    private void notifyDownloadSucceed(final String url, final String path) {
        // Cancels the pending timeout so it cannot report failure after success.
        handler.removeCallbacks(timeoutTask);
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }
        TaskExecutor.getInstance().submitMainThreadTask(
                new MainThreadTask("postDownloadSucceedMsg-", null) {
                    @Override
                    protected Object execute() {
                        return executeCallback();
                    }

                    protected String executeCallback() {
                        if (listenerRef == null
                                || listenerRef.get() == null) {
                            return null;
                        }
                        listenerRef.get().onDownloadSucceed(url, path);
                        // This is the final result, so the reference is dropped and no later
                        // callback reaches this listener.
                        listenerRef.clear();
                        listenerRef = null;
                        return null;
                    }
                }, new DelayedTaskMessage(201, 0));
    }

    private void notifyDownloadFailed(final File file, final String url,
                                      final String message) {
        if(LogUtil.LOGGABLE){
            LogUtil.e("voice_page-VideoDownload",
                    "postDownloadFailedMsg-> url= " + url + ", msg= "
                            + message);
        }
        handler.removeCallbacks(timeoutTask);
        // Deletes the file on every failure, including a partial one from an aborted copy, so no
        // incomplete file is left for a later existence check.
        if (file != null && file.exists()) {
            file.delete();
        }
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }
        TaskExecutor.getInstance().submitMainThreadTask(
                new MainThreadTask("postDownloadFailedMsg-", null) {
                    @Override
                    protected Object execute() {
                        return executeCallback();
                    }

                    protected String executeCallback() {
                        if (listenerRef == null
                                || listenerRef.get() == null) {
                            return null;
                        }
                        listenerRef.get().onDownloadFailed(url, message);
                        listenerRef.clear();
                        listenerRef = null;
                        return null;
                    }
                }, new DelayedTaskMessage(201, 0));
    }

    /**
     * Returns the file's MD5 as lowercase hex, reading 1024 bytes at a time; it returns null when
     * the path is not a regular file or reading fails.
     */
    private String computeMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHex(digest.digest());
    }

    private String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking maps a negative byte into 0 to 255: byte -1 gives 255, printed "ff", and
            // byte 10 gives "a", padded to "0a". Every byte therefore yields two characters, and a
            // 16-byte MD5 yields 32.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 试听文件下载状态（presenter 用的叫法）
     */
    public interface DownloadStateListener {
        void onStartDownload(String url);

        void onSucceed(String url, String filePath);

        void onFailed(String url, String msg);
    }

    /** listenerRef 是弱引用，转接用的监听由下载器自己持有 */
    private DownloadListener stateAdapter;

    /**
     * Each DownloadListener callback is forwarded to l with the same arguments.
     */
    public void download(String url, final DownloadStateListener l) {
        stateAdapter = new DownloadListener() {
            @Override
            public void onDownloadStart(String url) {
                l.onStartDownload(url);
            }

            @Override
            public void onDownloadSucceed(String url, String path) {
                l.onSucceed(url, path);
            }

            @Override
            public void onDownloadFailed(String url, String message) {
                l.onFailed(url, message);
            }
        };
        download(url, stateAdapter);
    }

    /**
     * Clears the adapter whichever l is passed; after this, the downloader no longer reaches any
     * state listener.
     */
    public void removeListener(DownloadStateListener l) {
        clearListener(stateAdapter);
        stateAdapter = null;
    }
}
