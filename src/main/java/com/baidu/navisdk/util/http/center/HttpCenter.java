/*
 * Singleton front end for HTTP over one shared OkHttpClient with a 10 s connect timeout and a 20 s
 * read timeout. get adds the params as query parameters and post sends them as a form body. Both
 * hand the request to enqueue, which runs it on OkHttp's threads. Every outcome is posted to the
 * main Handler, so callbacks run on the main thread, and a null callback is allowed.
 */
package com.baidu.navisdk.util.http.center;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * SDK 的 HTTP 入口：GET 参数拼进查询串，POST 参数走表单；回调在主线程，
 * 非 2xx 应答和网络错误都走 onFailure
 */
public class HttpCenter {
    private static final HttpCenter INSTANCE = new HttpCenter();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpCenter getInstance() {
        return INSTANCE;
    }

    public void get(String url, Map<String, String> params, HttpCallback callback, Object options) {
        // A null or unparseable URL is reported later through fail with code -1 and is never
        // thrown.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            fail(callback, -1, "bad url: " + url, null);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            // OkHttp percent-encodes each key and value as it adds them to the query.
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    public void post(String url, Map<String, String> params, HttpCallback callback, Object options) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            fail(callback, -1, "bad url: " + url, null);
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null value are left out of the form.
                if (e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        enqueue(new Request.Builder().url(parsed).post(body.build()).build(), callback);
    }

    private void enqueue(Request request, final HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation arrive here and are reported with code
                // -1 and the exception's text as the body.
                fail(callback, -1, e.toString(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read in full here on the OkHttp thread, which also closes it; a
                // missing body becomes an empty string.
                final String body = response.body() == null ? "" : response.body().string();
                // A non-2xx code, e.g. 404, goes to onFailure with that code, the body and a null
                // throwable.
                if (!response.isSuccessful()) {
                    fail(callback, code, body, null);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(code, body);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts onFailure to the main thread; code -1 marks a failure that has no HTTP response.
     */
    private void fail(final HttpCallback callback, final int code, final String body, final Throwable t) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, body, t);
                }
            }
        });
    }
}
