/*
 * Singleton that writes each voice page event to the SDK log as one pipe-separated line.
 */
package com.baidu.navisdk.util.statistic.core;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * 统计事件的收集：写入 SDK 日志（这里没有统计服务器）
 */
public class StatisticCore {
    private static final StatisticCore INSTANCE = new StatisticCore();

    public static StatisticCore getInstance() {
        return INSTANCE;
    }

    /** 记一次语音页事件：事件名、来源、车辆类型 */
    public void onVoiceEvent(String arg, String source, int vehicleType) {
        LogUtil.out("VoiceEvent", arg + "|" + source + "|" + vehicleType);
    }
}
