/*
 * Carries the settings of one voice switch in public fields: the voice package id, its type code,
 * the file paths the switch uses, and whether it applies globally.
 */
package com.baidu.navisdk.module.voice;

/**
 * 一次语音切换的数据。type: 0 默认, 1 麦兜, 2 普通包, 3 全量包, 4 混合包, 5 粤语包
 */
public class VoiceSwitchData {
    public String taskId;
    public int type;
    public String path;
    public String customPath;
    public String textPath;
    public String speechPath;
    public boolean switchGlobal;

    @Override
    public String toString() {
        return "VoiceSwitchData{taskId=" + taskId + ", type=" + type + ", path=" + path
                + ", customPath=" + customPath + ", speechPath=" + speechPath + "}";
    }
}
