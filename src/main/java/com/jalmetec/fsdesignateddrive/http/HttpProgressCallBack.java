/*
 * Result callback that also carries upload progress between status and request code.
 */
package com.jalmetec.fsdesignateddrive.http;

public interface HttpProgressCallBack {

    public void handleHttpResult(int result_code, int progress, int requstcode, String result_content);
}
