package com.baidu.navisdk.util.statistic.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件的收集
 */
public class StatisticCore {
    private static final StatisticCore INSTANCE = new StatisticCore();
    private final List<String> voiceEvents = new ArrayList<>();

    public static StatisticCore getInstance() {
        return INSTANCE;
    }

    /** 记一次语音页事件：事件名、来源、车辆类型 */
    public synchronized void onVoiceEvent(String arg, String source, int vehicleType) {
        voiceEvents.add(arg + "|" + source + "|" + vehicleType);
    }

    public synchronized List<String> getVoiceEvents() {
        return new ArrayList<>(voiceEvents);
    }
}
