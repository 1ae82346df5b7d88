/*
 * Thin layer over HttpCenter for the voice pages. get and post add a common parameter set plus a
 * signature through buildParams. handleResponse then turns the server's JSON envelope into
 * onSuccess with the data field when errno is 0, and into onFailure with the raw text otherwise.
 * publishVoice2 and cancelPublishVoice use post and broadcast the outcome as a VoicePublishEvent
 * on MessageCenter. reportVoice posts to a feedback URL directly, without the common parameters,
 * the signature or the errno check.
 */
package com.baidu.navisdk.ui.navivoice.utils;

import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.model.LocationModel;
import com.baidu.navisdk.module.cloudconfig.CloudConfigUtils;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoicePublishEvent;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.PackageUtils;
import com.baidu.navisdk.util.http.HttpUrlManager;
import com.baidu.navisdk.util.http.center.BasicRequestParam;
import com.baidu.navisdk.util.http.center.HttpCallback;
import com.baidu.navisdk.util.http.center.HttpCenter;
import com.baidu.navisdk.util.http.center.HttpParamUtils;
import com.baidu.navisdk.util.http.center.RequestParam;
import com.baidu.navisdk.vi.VDeviceAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共网络请求类
 */
public class VoiceNetRequest {
    /**
     * Callbacks for the requests here; a null listener is allowed and simply receives nothing.
     */
    public interface RequestListener2 {

        public void onSuccess(String data);
        
        public void onFailure(String responseString);
        
    }

    public static void get(String url, RequestListener2 listener) {
        get(url, listener, null);
    }

    public static void get(String url, final RequestListener2 listener, List<RequestParam> params) {
        HttpCenter.getInstance().get(url, buildParams(params), new HttpCallback() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Transport failures pass only the response text; the status code and throwable
                // are dropped.
                if (listener != null) {
                    listener.onFailure(responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                handleResponse(listener, statusCode, responseString);
            }
        }, null);
    }

    public static void post(String url, final RequestListener2 listener, List<RequestParam> params) {
        HttpCenter.getInstance().post(url, buildParams(params), new HttpCallback() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure(responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                handleResponse(listener, statusCode, responseString);
            }
        }, null);
    }

    private static void handleResponse(RequestListener2 listener, int statusCode,
                                       String responseString) {
        //数据返回
        LogUtil.e("VoiceNetRequest", responseString);
        // Stays -1 when the body is not JSON or has no integer errno, so such responses count as
        // failures.
        int errno = -1;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            errno = jsonObject.getInt("errno");
        } catch (JSONException e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("VoiceNetRequest", "errno ! " + e.toString());
                e.printStackTrace();
            }
        }
        if (listener != null) {
            // errno 0 means success; the body is parsed a second time to extract data.
            if (errno == 0) {
                String data = null;
                try {
                    JSONObject o = new JSONObject(responseString);
                    // optString gives "" when data is absent, and gives a nested object's JSON
                    // text when data is an object.
                    data = o.optString("data");
                } catch (JSONException e) {
                    LogUtil.e("VoiceNetRequest", "e = " + e.toString());
                }
                listener.onSuccess(data);
            } else {
                // Server-side errors reach onFailure with the full body, the same method that
                // transport errors use.
                listener.onFailure(responseString);
            }
        }
    }

    private static HashMap<String, String> buildParams(List<RequestParam> params) {
        // Copies into a new list, so the caller's params are not modified; the common params
        // follow the caller's.
        List<RequestParam> nvps = new ArrayList<>();
        try {
            if (params != null) {
                nvps.addAll(params);
            }
            // 操作系统类型，0：Android
            nvps.add(new BasicRequestParam("os", "0"));
            // Android系统版本
            nvps.add(new BasicRequestParam("osv", URLEncoder.encode(VDeviceAPI.getOsVersion(), "utf-8")));
            nvps.add(new BasicRequestParam("sv", URLEncoder.encode(PackageUtils.getVersionName(), "utf-8")));// 版本名
            nvps.add(new BasicRequestParam("cuid", URLEncoder.encode(PackageUtils.getCuid(), "utf-8")));// 设备ID

            // 城市名称
            String cityName = LocationModel.getInstance().getCityName();
            nvps.add(new BasicRequestParam("city_name", URLEncoder.encode(cityName, "utf-8")));
            // Stays 0 when no current district is known.
            int cityId = 0;
            if (LocationModel.getInstance().getCurrentDistrict() != null) {
                cityId = LocationModel.getInstance().getCurrentDistrict().cityId;
            }
            nvps.add(new BasicRequestParam("cityid", URLEncoder.encode(cityId + "", "utf-8")));

            nvps.add(new BasicRequestParam("mb", URLEncoder.encode(VDeviceAPI.getPhoneType() + "", "utf-8")));// phoneType
            // 添加sign参数
            String urlParamStringSort = CloudConfigUtils.getAscendingParams(nvps);

            // The sign is computed over every other param, the caller's included, sorted ascending
            // and taken before sign itself is added. A param added after this line would not be
            // covered.
            nvps.add(new BasicRequestParam("sign", JNITrajectoryControl.sInstance.getUrlParamsSign(urlParamStringSort)));
        } catch (Exception e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("VoiceNetRequest", e);
                e.printStackTrace();
            }
        }
        return HttpParamUtils.toMap(nvps);
    }

    /**
     * 发布语音
     */
    public static void publishVoice2(final String taskId, int categoryId) {
        // Publish events carry true in the second slot and cancel events carry false; the third
        // slot is the result, and only a publish failure also carries the response text.
        List<RequestParam> params = new ArrayList<>();
        params.add(new BasicRequestParam("id", taskId));
        params.add(new BasicRequestParam("category_id", String.valueOf(categoryId)));
        post(HttpUrlManager.getInstance().getUrl("voicePublish"),
                new RequestListener2() {
                    @Override
                    public void onSuccess(String data) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("VoiceNetRequest", "publishVoice(), data = " + data);
                        }
                        MessageCenter.getInstance().post(new VoicePublishEvent(taskId, true, true));
                    }

                    @Override
                    public void onFailure(String responseString) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("VoiceNetRequest", "publishVoice(), responseString = " + responseString);
                        }
                        MessageCenter.getInstance().post(new VoicePublishEvent(taskId, true, false, responseString));
                    }
                }, params);
    }

    /**
     * 取消-发布语音
     */
    public static void cancelPublishVoice(final String taskId) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new BasicRequestParam("id", taskId));
        post(HttpUrlManager.getInstance().getUrl("voicePublishCancel"),
                new RequestListener2() {
                    @Override
                    public void onSuccess(String data) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("VoiceNetRequest", "publishCancelVoice(), data = " + data);
                        }
                        MessageCenter.getInstance().post(new VoicePublishEvent(taskId, false, true));
                    }

                    @Override
                    public void onFailure(String responseString) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("VoiceNetRequest", "publishCancelVoice(), responseString = " + responseString);
                        }
                        // Unlike a publish failure, no response text is attached here.
                        MessageCenter.getInstance().post(new VoicePublishEvent(taskId, false, false));
                    }
                }, params);
    }

    /**
     * 语音举报
     *
     * @param voiceBean 语音文件信息
     * @param listener  结果接口
     */
    public static void reportVoice(VoiceItemDataBean voiceBean, String reason, final RequestListener2 listener) {
        // A null bean returns before any request, and the listener is never called.
        if (voiceBean == null) {
            return;
        }
        List<RequestParam> params = new ArrayList<>();
        try {
            params.add(new BasicRequestParam("appid", "YOUR_APP_ID"));
            params.add(new BasicRequestParam("content", "语音广场举报"));
            params.add(new BasicRequestParam("osvc", String.valueOf(PackageUtils.getVersionCode())));
            params.add(new BasicRequestParam("appvn", PackageUtils.getVersionName()));
            params.add(new BasicRequestParam("cuid", String.valueOf(PackageUtils.getCuid())));
            params.add(new BasicRequestParam("os", "Android"));
            params.add(new BasicRequestParam("pkgname", PackageUtils.getPackageName()));

            // extras packs the task id, name and reason as JSON text; if building it throws, the
            // report is sent without extras.
            JSONObject extraJsonObject = new JSONObject();
            extraJsonObject.put("taskId", voiceBean.getId());
            extraJsonObject.put("name", voiceBean.getName());
            extraJsonObject.put("type", reason);
            params.add(new BasicRequestParam("extras", extraJsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://feedback.example/?m=Api&a=postMsg";
        // Sent without buildParams, so no common params or sign are added; success passes the raw
        // body with no errno check.
        HttpCenter.getInstance().post(url, HttpParamUtils.toMap(params), new HttpCallback() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure(responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (listener != null) {
                    listener.onSuccess(responseString);
                }
            }
        }, null);
    }

    /**
     * Plain aliases of get; only requestWithParams uses post.
     */
    public static void request(String url, RequestListener2 listener) {
        get(url, listener);
    }

    public static void request(String url, RequestListener2 listener, List<RequestParam> params) {
        get(url, listener, params);
    }

    /** 带参数的修改请求走 POST */
    public static void requestWithParams(String url, RequestListener2 listener, List<RequestParam> params) {
        post(url, listener, params);
    }
}
