/*
 * Keeps two process-wide, synchronized collections. One is the latest square id list, replaced
 * wholesale and copied in and out. The other is a set of seen ids that only grows. hasNewVoice is
 * true when any given id is unseen.
 */
package com.baidu.navisdk.ui.navivoice.control;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 语音广场是否有用户还没看过的语音包（语音入口的 new 标记）
 */
public class VoiceNewTagChecker {
    private static List<String> latestIds = new ArrayList<>();
    private static final Set<String> SEEN_IDS = new HashSet<>();

    public static synchronized List<String> getLatestVoiceData() {
        return new ArrayList<>(latestIds);
    }

    public static synchronized void setLatestVoiceData(List<String> ids) {
        latestIds = ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    /** 用户看过语音广场 */
    public static synchronized void markSeen(List<String> ids) {
        if (ids != null) {
            SEEN_IDS.addAll(ids);
        }
    }

    /**
     * Null or empty input gives false. With seen {a, b}, the list [a, c] gives true.
     */
    public static synchronized boolean hasNewVoice(List<String> ids) {
        if (ids == null) {
            return false;
        }
        for (String id : ids) {
            if (!SEEN_IDS.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
