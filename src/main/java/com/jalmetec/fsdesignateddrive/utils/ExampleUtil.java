package com.jalmetec.fsdesignateddrive.utils;

/**
 * Small checks on push message texts.
 */
public class ExampleUtil {

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String s) {
        // Trimmed, so text of only spaces counts as empty.
        return s == null || s.trim().length() == 0;
    }
}
