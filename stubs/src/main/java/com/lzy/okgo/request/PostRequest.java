/*
 * Stand-in for OkGo's POST request (OkGo is not served): form parameters, or raw bytes with the
 * parameters in the query, sent through okhttp; results come back on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;
    private byte[] bytes;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostRequest upBytes(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = build(callback, main);
        } catch (final RuntimeException e) {
            main.post(() -> callback.onError(null, null, e));
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    final String body = response.body() == null ? "" : response.body().string();
                    // Any status outside 200 to 299 goes to onError here, as an
                    // IllegalStateException that carries the code and the body. OkGo itself sends
                    // only 404 and codes of 500 and above to onError and passes other codes on to
                    // be parsed and given to onSuccess.
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onSuccess(body, call, response));
                    } else {
                        final Exception e = new IllegalStateException("HTTP " + response.code() + " " + body);
                        main.post(() -> callback.onError(call, response, e));
                    }
                } catch (final IOException e) {
                    main.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }

    private Request build(final StringCallback callback, final Handler main) {
        HttpUrl parsed = HttpUrl.get(url);
        RequestBody body;
        if (bytes != null) {
            HttpUrl.Builder withQuery = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                withQuery.addQueryParameter(e.getKey(), e.getValue());
            }
            parsed = withQuery.build();
            body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(parsed).tag(tag).post(new Counting(body, callback, main)).build();
    }

    /** Reports the bytes written so far to the callback's upProgress. */
    private static final class Counting extends RequestBody {
        private final RequestBody delegate;
        private final StringCallback callback;
        private final Handler main;

        Counting(RequestBody delegate, StringCallback callback, Handler main) {
            this.delegate = delegate;
            this.callback = callback;
            this.main = main;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long now = written;
                    final long millis = Math.max(1, System.currentTimeMillis() - start);
                    // A progress report is posted after every write, and its speed is averaged
                    // over the whole upload so far. OkGo reports at most once per refresh
                    // interval, plus once at the end, and measures speed over that interval alone.
                    main.post(() -> callback.upProgress(now, total, total > 0 ? now * 1f / total : 1f, now * 1000 / millis));
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
