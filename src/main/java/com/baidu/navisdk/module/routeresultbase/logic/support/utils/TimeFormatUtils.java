/*
 * Formats a duration in seconds as hour and minute text.
 */
package com.baidu.navisdk.module.routeresultbase.logic.support.utils;

/**
 * 时长文字
 */
public class TimeFormatUtils {
    /** 秒数显示为“X小时Y分钟”，不足一小时为“Y分钟”，不足一分钟按一分钟 */
    public static String formatTime(int seconds) {
        // Rounds up to whole minutes, never below one; 3661 seconds become 62 minutes, then 1 hour
        // 2 minutes.
        int minutes = Math.max(1, (seconds + 59) / 60);
        int hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }
}
