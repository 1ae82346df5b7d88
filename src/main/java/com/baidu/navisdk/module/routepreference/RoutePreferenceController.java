package com.baidu.navisdk.module.routepreference;

/**
 * The route preference: the one routes are planned with, and the one chosen in the preference
 * panel until it is applied.
 */
public class RoutePreferenceController {
    private static final RoutePreferenceController INSTANCE = new RoutePreferenceController();

    /**
     * Both are 0 until set.
     */
    private int preference;
    private int selectedPreference;

    public static RoutePreferenceController getInstance() {
        return INSTANCE;
    }

    public synchronized int getPreference() {
        return preference;
    }

    /** Sets the preference in use; the panel's choice follows it. */
    public synchronized void setPreference(int preference) {
        this.preference = preference;
        // Drops any panel choice that has not been applied.
        this.selectedPreference = preference;
    }

    /** Chooses a preference in the panel; returns whether it differs from the one in use. */
    public synchronized boolean selectPreference(int preference) {
        selectedPreference = preference;
        // Compared with the preference in use, not the previous choice. Picking the one in use
        // again returns false.
        return selectedPreference != this.preference;
    }

    public synchronized void applySelectedPreference() {
        // After this, selecting the same value returns false.
        preference = selectedPreference;
    }
}
