package com.jalmetec.fsdesignateddrive.bean;

/**
 * The server's wrapped answer: a code ("200" done, "100" nothing to check ...), a message and the
 * payload.
 */
public class BaseInfo<T> {
    private String code;
    private String message;
    /**
     * The fields have getters only; T is the payload type the caller parses the answer into.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
