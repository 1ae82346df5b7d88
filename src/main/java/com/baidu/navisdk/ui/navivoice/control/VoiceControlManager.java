/*
 * Singleton over the native voice control that answers questions about local voice packages: file
 * paths, stored details, download completion, share data and which package is in use. Each query
 * builds a fresh result object for the engine to fill, and turns a failed engine call into null or
 * false. The in-use id comes from saved settings, not from the engine.
 */
package com.baidu.navisdk.ui.navivoice.control;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.interfaces.voice.VoiceShareData;
import com.baidu.navisdk.jni.nativeif.JNIVoicePersonalityControl;
import com.baidu.navisdk.ui.voice.model.VoiceDataStatus;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 本地语音包的查询：路径、详情、是否已下载、当前使用的语音
 */
public class VoiceControlManager {
    private static final VoiceControlManager INSTANCE = new VoiceControlManager();
    private final JNIVoicePersonalityControl engine = JNIVoicePersonalityControl.sInstance;

    public static VoiceControlManager getInstance() {
        return INSTANCE;
    }

    /**
     * full 为 true 取语音包文件；为 false 取包旁的定制数据（同名 .custom 文件），没有时 null
     */
    public String getVoicePath(String taskId, boolean full) {
        String path = engine.getVoicePath(taskId);
        if (path == null || full) {
            return path;
        }
        // The package's extension is swapped: for /a/b/x.dat the method looks for /a/b/x.custom,
        // and returns null when that file does not exist.
        File custom = new File(path.substring(0, path.lastIndexOf('.')) + ".custom");
        return custom.exists() ? custom.getAbsolutePath() : null;
    }

    public VoiceInfo getLocalVoiceInfo(String taskId) {
        VoiceInfo info = new VoiceInfo();
        // The engine fills info and reports whether it succeeded; on failure the method returns
        // null, not an empty object.
        return engine.getVoiceInfo(taskId, info) ? info : null;
    }

    public boolean isVoiceDownloaded(String taskId) {
        VoiceDataStatus status = new VoiceDataStatus();
        // Only a task that the engine knows and marks VOICE_DATA_DOWN_END counts as downloaded; a
        // partly downloaded task returns false.
        return engine.isTaskDowned(taskId, status) && status.status == VoiceDataStatus.VOICE_DATA_DOWN_END;
    }

    /** 本地有详情直接返回；没有时向服务端取（结果为消息 4183），返回 null */
    public VoiceInfo requestVoiceInfo(String taskId) {
        VoiceInfo info = getLocalVoiceInfo(taskId);
        if (info == null && taskId != null) {
            // The server is asked only when nothing is stored locally. Its answer arrives later as
            // a message, so in that case this call still returns null.
            engine.requestVoiceInfo(taskId);
        }
        return info;
    }

    public ArrayList<VoiceShareData> getShareData(VoiceInfo info) {
        if (info == null) {
            return null;
        }
        ArrayList<VoiceShareData> list = new ArrayList<>();
        // Always a one-element list, built from the name, description, share URL and image URL.
        list.add(new VoiceShareData(info.name, info.description, info.shareUrl, info.imageUrl));
        return list;
    }

    /** 使用中的语音包 id；默认语音时为 null */
    public String getUsingTaskId() {
        // Personality 0 is the default voice (null), 1 maps to the fixed id "9999", and any other
        // value reads the saved task id.
        switch (BNSettingManager.getVoicePersonality()) {
            case 0:
                return null;
            case 1:
                return "9999";
            default:
                return BNSettingManager.getVoiceTaskId();
        }
    }

    /**
     * getUsingVoiceId, getCurrentTaskId and getCurrentUsedTaskId all return getUsingTaskId.
     */
    public String getUsingVoiceId() {
        return getUsingTaskId();
    }

    public String getCurrentTaskId() {
        return getUsingTaskId();
    }

    public String getCurrentUsedTaskId() {
        return getUsingTaskId();
    }

    /** 字节数显示为 MB，一位小数 */
    public String formatSize(int size) {
        // Divides by 1024 twice and formats with the US locale, so the decimal separator is a dot;
        // for example, 1,572,864 bytes gives 1.5M.
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }
}
