package com.baidu.navisdk.module.cloudconfig;

/**
 * Settings that the server can change, with their defaults.
 */
public class CloudConfigManager {

    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    /** Location sharing: when positions are sent and when a member counts as offline. */
    public final LocationShareConfig locationShareConfig = new LocationShareConfig();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    public static class LocationShareConfig {
        /** Seconds after which a position is sent anyway. */
        public int uploadInterval = 10;
        /** Meters of movement that make a position be sent at once. */
        public int uploadDistance = 50;
        /** Seconds between the timer's sends. */
        public int timerPeriod = 30;
        /** Seconds behind the group's newest activity after which a member is offline. */
        public int offlineTimeout = 300;
    }
}
