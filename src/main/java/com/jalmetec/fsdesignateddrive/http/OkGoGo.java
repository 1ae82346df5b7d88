/*
 * Wraps OkGo form POSTs so that each request is tagged with an integer code and its outcome comes
 * back through a callback together with that code. Success passes the response text with SUCCESS,
 * and an error passes the exception message with FAIL, so one callback can tell several requests
 * apart. Callers get the shared object through getInstance and pick one of three variants: a plain
 * form, a form plus a raw byte body, or a form with upload progress.
 */
package com.jalmetec.fsdesignateddrive.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalmetec.fsdesignateddrive.utils.L;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OkGoGo {


    private static OkGoGo okGoGo;

    /**
     * Creates the shared wrapper on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static OkGoGo getInstance() {
        if (okGoGo == null) {
            synchronized (OkGoGo.class) {
                if (okGoGo == null) {
                    okGoGo = new OkGoGo();
                }
            }
        }
        return okGoGo;
    }

    /**
     * These status values are fixed and sent to callbacks whatever the real HTTP status was, so
     * callers compare against them and not against the response code.
     */
    public int SUCCESS = 200;
    public int FAIL = 404;


    /**
     * Sends the map as form parameters and the byte array as the upload body; progress reports are
     * discarded.
     */
    public void PostByte64(String url, final HashMap<String, String> hm, byte[] string,
                           final int code, final HttpCallBack callBack) {

        OkGo.post(url).tag(code)
                .params(hm).upBytes(string)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        callBack.handleHttpResult(SUCCESS, code, s);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callBack.handleHttpResult(FAIL, code, e.getMessage());
                    }


                });


    }


    /**
     * Form-only POST; as in the byte variant, upload progress is ignored and only the final
     * outcome reaches the callback.
     */
    public void Post(String url, final HashMap<String, String> hm, final int code, final HttpCallBack callBack) {

        OkGo.post(url).tag(code)
                .params(hm)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        callBack.handleHttpResult(SUCCESS, code, s);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callBack.handleHttpResult(FAIL, code, e.getMessage());
                    }


                });


    }

    /**
     * Form POST that also reports upload progress: each report carries the percent sent so far
     * (above 0) and the bytes sent as content; the final result carries progress 0.
     */
    public void PostProgress(String url, final HashMap<String, String> hm, final int code, final HttpProgressCallBack callBack) {

        OkGo.post(url).tag(code)
                .params(hm)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        callBack.handleHttpResult(SUCCESS, 0,code, s);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        L.e("currentSize:" + currentSize);
                        L.e("totalSize:" + totalSize);
                        L.e("progress:" + progress);
                        L.e("networkSpeed:" + networkSpeed);
                        // Scales the 0–1 fraction to a percent with a floor of 1: 0.004 gives 1
                        // and 0.42 gives 42, so 0 stays reserved for the final result.
                        callBack.handleHttpResult(SUCCESS, (int) Math.max(1, progress * 100), code, currentSize + "");


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callBack.handleHttpResult(FAIL, 0,code, e.getMessage());
                    }


                });


    }




}
