package com.baidu.navisdk;

import java.util.UUID;

/**
 * The navigation session: an id that names one navigation in logs and statistics.
 */
public class NaviSession {

    /**
     * Null until the first newSession or getSessionId call.
     */
    private static String sessionId;

    /** Starts a new session and returns its id. */
    public static synchronized String newSession() {
        sessionId = UUID.randomUUID().toString();
        return sessionId;
    }

    /** The current session's id, made on first use. */
    public static synchronized String getSessionId() {
        // Synchronized with newSession, so two first calls share one id.
        return sessionId == null ? newSession() : sessionId;
    }
}
