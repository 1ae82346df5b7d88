package com.baidu.navisdk.jni.nativeif;

/**
 * Stands in for the native engine's key check against the navigation licence server. That
 * server can't be reached from this build, so every check is refused: the answer is
 * {@link #STATUS_UNREACHABLE}, never 0, and no token is handed out.
 */
public class JNIAuthControl {

    /** The licence server did not answer. */
    public static final int STATUS_UNREACHABLE = 1;

    /** Asks the licence server about the app's key; the status of its answer, 0 only on a pass. */
    public static int checkAuth(String packageName) {
        return STATUS_UNREACHABLE;
    }

    /** The driver-facing text of a check's status. */
    public static String getAuthMessage(int status) {
        return status == 0 ? "" : "导航鉴权服务器无法连接(" + status + ")";
    }
}
