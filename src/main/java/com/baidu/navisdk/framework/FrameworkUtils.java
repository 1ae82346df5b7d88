package com.baidu.navisdk.framework;

/**
 * State of the SDK's framework.
 */
public class FrameworkUtils {

    /** Ready once the SDK holds its context. */
    public static boolean isReady() {
        // False until AppContext holds a context; nothing here waits for it.
        return AppContext.getInstance().getAppContext() != null;
    }
}
