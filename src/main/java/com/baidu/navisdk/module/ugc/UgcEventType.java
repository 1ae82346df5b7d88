/*
 * Static helpers for the twelve truck event codes 3104 to 3115: one maps them to 85 to 96, a fixed
 * offset of 3019, and the other tests whether a code is one of them.
 */
package com.baidu.navisdk.module.ugc;

import com.baidu.navisdk.util.common.LogUtil;

public final class UgcEventType {

    // Maps truck UGC event types (3104..3115) to their older codes (85..96); others pass through.
    public static int toLegacyEventCode(int eventType) {
        switch (eventType) {
            case 3104:
                return 85;
            case 3105:
                return 86;
            case 3106:
                return 87;
            case 3107:
                return 88;
            case 3108:
                return 89;
            case 3109:
                return 90;
            case 3110:
                return 91;
            case 3111:
                return 92;
            case 3112:
                return 93;
            case 3113:
                return 94;
            case 3114:
                return 95;
            case 3115:
                return 96;
            // Codes outside 3104 to 3115, including 85 to 96 themselves, come back unchanged, so
            // mapping twice gives the same result as mapping once.
            default:
                return eventType;
        }
    }

    /**
     * True for exactly the codes toLegacyEventCode rewrites, e.g. 3110 (legacy 91); 3116 and 91
     * give false.
     */
    public static boolean isTruckUgcEvent(int etype) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("UgcEventType", "isTruckUgcEvent: " + etype);
        }
        switch (etype) {
            case 3104:
            case 3105:
            case 3106:
            case 3107:
            case 3108:
            case 3109:
            case 3110:
            case 3111:
            case 3112:
            case 3113:
            case 3114:
            case 3115:
                return true;
            default:
                return false;

        }
    }
}
