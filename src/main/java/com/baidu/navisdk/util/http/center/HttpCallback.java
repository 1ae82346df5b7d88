package com.baidu.navisdk.util.http.center;

/**
 * Result of an HTTP request: the status code with the response body, or the failure.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int statusCode, String responseString);

    /**
     * statusCode is -1 when no HTTP response was received, as with a bad url or a network error.
     */
    public abstract void onFailure(int statusCode, String responseString, Throwable throwable);
}
