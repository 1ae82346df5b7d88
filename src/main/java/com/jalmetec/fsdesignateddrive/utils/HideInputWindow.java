package com.jalmetec.fsdesignateddrive.utils;

import android.app.Activity;

/**
 * Closes the soft keyboard of a screen.
 */
public class HideInputWindow {

    /** Hides the keyboard of the activity, as {@link KeyboardUtils#hideSoftInput} does. */
    public static void hideInputWindow(Activity activity) {
        // Only delegates, with the same handling of a missing focused view.
        KeyboardUtils.hideSoftInput(activity);
    }
}
