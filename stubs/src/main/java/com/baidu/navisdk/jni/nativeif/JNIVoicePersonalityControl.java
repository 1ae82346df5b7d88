/*
 * Stand-in for the navigation engine's voice-pack downloader (native, not available): keeps the
 * pack tasks, fetches a pack's details and bytes from the voice-pack server over HTTP, writes the
 * pack file under the voice data folder and reports start, progress, end and errors as engine
 * messages (4183 details, 4166 start, 4163 progress, 4165 finish, 4164 failure, 4167 md5 error).
 */
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

import com.baidu.navisdk.ui.navivoice.utils.VoiceFileUtils;
import com.baidu.navisdk.ui.voice.model.VoiceDataStatus;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.navisdk.util.http.HttpUrlManager;
import com.baidu.navisdk.vi.VIMessageDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class JNIVoicePersonalityControl {
    public static JNIVoicePersonalityControl sInstance = new JNIVoicePersonalityControl();

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private volatile boolean autoUpdate;

    private static class Task {
        VoiceInfo info;
        volatile int status = VoiceDataStatus.VOICE_DATA_DOWN_NONE;
        volatile long total;
        volatile long done;
        volatile boolean stop;
        volatile boolean running;
    }

    /** 任务存在时填好状态并返回 true */
    public boolean isTaskDowned(String taskId, VoiceDataStatus status) {
        Task t = taskId == null ? null : tasks.get(taskId);
        if (t == null) {
            return false;
        }
        if (status != null) {
            status.status = t.status;
            status.unTotalSize = t.total;
            status.unDwonloadSize = t.done;
        }
        return true;
    }

    public boolean getVoiceInfo(String taskId, VoiceInfo out) {
        Task t = taskId == null ? null : tasks.get(taskId);
        if (t == null || t.info == null) {
            return false;
        }
        out.taskId = t.info.taskId;
        out.name = t.info.name;
        out.description = t.info.description;
        out.size = t.info.size;
        out.downloadUrl = t.info.downloadUrl;
        out.imageUrl = t.info.imageUrl;
        out.listenUrl = t.info.listenUrl;
        out.shareUrl = t.info.shareUrl;
        out.md5 = t.info.md5;
        return true;
    }

    /** 异步取语音包详情，结果以消息 4183 返回（arg1 0 成功） */
    public void requestVoiceInfo(final String taskId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    String url = HttpUrlManager.getInstance().getUrl("voiceOnceInfo") + "?id="
                            + URLEncoder.encode(taskId, "utf-8");
                    JSONObject o = new JSONObject(new String(read(url), "utf-8"));
                    VoiceInfo info = o.optInt("errno", -1) == 0 ? VoiceInfo.fromJson(o.optJSONObject("data")) : null;
                    if (info != null) {
                        Task t = tasks.get(taskId);
                        if (t == null) {
                            t = new Task();
                            tasks.put(taskId, t);
                        }
                        t.info = info;
                        t.total = info.size;
                        ok = true;
                    }
                } catch (Exception e) {
                    ok = false;
                }
                VIMessageDispatcher.dispatchMessage(4183, ok ? 0 : 1, 0, taskId);
            }
        }, "voice-info").start();
    }

    /** 开始或继续下载（暂停尚未生效时撤销暂停）；没有详情的任务不能下载 */
    public boolean startDownload(final String taskId) {
        final Task t = taskId == null ? null : tasks.get(taskId);
        if (t == null || t.info == null || t.status == VoiceDataStatus.VOICE_DATA_DOWN_END) {
            return false;
        }
        synchronized (t) {
            t.stop = false;
            if (t.running) {
                return true;
            }
            t.running = true;
        }
        t.status = VoiceDataStatus.VOICE_DATA_DOWN_DOWNING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(taskId, t);
            }
        }, "voice-download").start();
        return true;
    }

    private void download(String taskId, Task t) {
        File file = new File(packPath(taskId));
        try {
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                t.done = 0;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(t.info.downloadUrl).openConnection();
            if (t.done > 0) {
                conn.setRequestProperty("Range", "bytes=" + t.done + "-");
            }
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) {
                throw new java.io.IOException("HTTP " + code);
            }
            boolean append = code == 206;
            if (!append) {
                t.done = 0;
                t.total = conn.getContentLength();
            }
            VIMessageDispatcher.dispatchMessage(4166, 0, (int) t.total, taskId);
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            byte[] buf = new byte[4096];
            int n;
            boolean paused = false;
            while (true) {
                synchronized (t) {
                    if (t.stop) {
                        t.running = false;
                        paused = true;
                        break;
                    }
                }
                if ((n = in.read(buf)) == -1) {
                    break;
                }
                out.write(buf, 0, n);
                t.done += n;
                VIMessageDispatcher.dispatchMessage(4163, 0, (int) t.done, taskId);
            }
            out.close();
            in.close();
            if (paused) {
                return;
            }
            if (t.info.md5 != null && !t.info.md5.isEmpty() && !t.info.md5.equalsIgnoreCase(md5(file))) {
                file.delete();
                t.done = 0;
                t.status = VoiceDataStatus.VOICE_DATA_DOWN_NONE;
                VIMessageDispatcher.dispatchMessage(4167, 0, 0, taskId);
                return;
            }
            t.status = VoiceDataStatus.VOICE_DATA_DOWN_END;
            VIMessageDispatcher.dispatchMessage(4165, 0, (int) t.done, taskId);
        } catch (Exception e) {
            VIMessageDispatcher.dispatchMessage(4164, 0, 0, taskId);
        } finally {
            synchronized (t) {
                t.running = false;
            }
        }
    }

    /** 暂停：下载线程在下一块数据后停下，已写的部分保留，任务仍是未完成（DOWNING） */
    public void pauseDownload(String taskId) {
        Task t = taskId == null ? null : tasks.get(taskId);
        if (t != null) {
            t.stop = true;
        }
    }

    /** 删除任务和它的文件夹 */
    public boolean removeTask(String taskId) {
        Task t = taskId == null ? null : tasks.remove(taskId);
        if (t == null) {
            return false;
        }
        t.stop = true;
        File dir = new File(packPath(taskId)).getParentFile();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
        return true;
    }

    public void triggerUpdateVoiceData(boolean update) {
        autoUpdate = update;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    /** 已下载完的包文件，未完成时 null */
    public String getVoicePath(String taskId) {
        Task t = taskId == null ? null : tasks.get(taskId);
        return t != null && t.status == VoiceDataStatus.VOICE_DATA_DOWN_END ? packPath(taskId) : null;
    }

    /** 已下载的语音包，按下载任务创建的先后 */
    public List<Bundle> getDownloadedVoices() {
        List<Bundle> list = new ArrayList<>();
        for (Map.Entry<String, Task> e : tasks.entrySet()) {
            Task t = e.getValue();
            if (t.status != VoiceDataStatus.VOICE_DATA_DOWN_END || t.info == null) {
                continue;
            }
            Bundle b = new Bundle();
            b.putString("TASKID", e.getKey());
            b.putLong("SIZE", t.total);
            b.putString("NAME", t.info.name);
            b.putString("DESCRIPTION", t.info.description);
            b.putString("DOWNLOAD_URL", t.info.downloadUrl);
            b.putString("IMAGE_URL", t.info.imageUrl);
            b.putString("MD5", t.info.md5);
            b.putString("LISTEN_URL", t.info.listenUrl);
            list.add(b);
        }
        return list;
    }

    private static String packPath(String taskId) {
        return VoiceFileUtils.getVoiceDataPath(taskId) + File.separator + taskId + ".dat";
    }

    private static byte[] read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            digest.update(buf, 0, n);
        }
        in.close();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
