package com.jalmetec.fsdesignateddrive.bean;

/**
 * The answer to a car check code: result ("0" wrong, "1" right), message and the text to ask for next.
 */
public class CheckVinInfo {
    /**
     * The result is text, so compare it with "1" as a string.
     */
    private String checkResult;
    private String message;
    private String checkString;

    public String getCheckResult() {
        return checkResult;
    }

    public String getMessage() {
        return message;
    }

    public String getCheckString() {
        return checkString;
    }
}
