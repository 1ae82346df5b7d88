package com.baidu.navisdk.util.common;

import android.util.Log;

import java.util.List;

/**
 * SDK logging through {@link Log}. Callers test {@link #LOGGABLE} (debug log) or
 * {@link #OUT_LOGGABLE} (logs meant for the host app) before building a message.
 */
public class LogUtil {

    /** Debug switch of the SDK's own log. */
    public static boolean LOGGABLE = true;

    /** Switch of the log that the SDK writes for the host app. */
    public static boolean OUT_LOGGABLE = true;

    private static final String OUT_PREFIX = "BNOut-";

    public static void e(String tag, String msg) {
        if (LOGGABLE) {
            // String.valueOf turns a null message into "null" instead of passing null to Log.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void out(String tag, String msg) {
        if (OUT_LOGGABLE) {
            // Info level under a prefixed tag: "Route" becomes "BNOut-Route".
            Log.i(OUT_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void printException(String tag, Throwable e) {
        if (LOGGABLE) {
            // Passing e as well logs its stack trace.
            Log.e(tag, "exception: " + e, e);
        }
    }

    /** Logs each element of the list on its own line, under "module: title". */
    public static void printList(String tag, String module, String title, List<?> list) {
        if (!LOGGABLE) {
            return;
        }
        // A null list logs size=0 and no items.
        int size = list == null ? 0 : list.size();
        Log.e(tag, module + ": " + title + ", size=" + size);
        for (int i = 0; i < size; i++) {
            Log.e(tag, module + ": " + title + "[" + i + "] " + list.get(i));
        }
    }
}
