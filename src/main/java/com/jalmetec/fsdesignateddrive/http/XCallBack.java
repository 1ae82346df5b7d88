/*
 * Callback that receives a response body as a string.
 */
package com.jalmetec.fsdesignateddrive.http;

public interface XCallBack {
    void onResponse(String content);
}
