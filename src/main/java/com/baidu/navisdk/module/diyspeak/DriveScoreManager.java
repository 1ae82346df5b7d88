/*
 * Requests a driving score for the current device with an HTTP GET and, when the reply reports
 * success, posts the score as a DriveScoreEvent through the message center. The request completes
 * asynchronously: its success callback hands the status and body to the parser, and failures are
 * only logged. Listeners therefore get an event only for a 200 reply whose error field is 0.
 */
package com.baidu.navisdk.module.diyspeak;

import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.util.common.DeviceIdUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.http.UrlManager;
import com.baidu.navisdk.util.http.center.HttpCallback;
import com.baidu.navisdk.util.http.center.HttpCenter;

import java.util.HashMap;

import org.json.JSONObject;

public class DriveScoreManager {

    public static void requestDriveScore() {
        try {
            HashMap<String, String> getMethodParams = new HashMap<String, String>();
            getMethodParams.put("cuid", DeviceIdUtils.getCuid() + "");
            getMethodParams.put("os", "Android");
            getMethodParams.put("maptoken", "YOUR_MAP_TOKEN");
            getMethodParams.put("dimension", "drive");
            // The anonymous callback handles the reply. Any exception thrown while building or
            // issuing the request is caught and logged below.
            HttpCenter.getInstance().get(UrlManager.getInstance().getUrl("CarOwnerDriveScore"), getMethodParams, new HttpCallback() {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    //success
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("DiySpeak", "postUserStatus().ok" + " statusCode=" + statusCode + ", s=" + responseString);
                    }
                    handleScoreResponse(statusCode, responseString);
                }

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    // err
                    LogUtil.e("DiySpeak", "postUserStatus().err" + " statusCode=" + statusCode + ", s=" + responseString);
                }

            }, null);
        } catch (Exception e) {
            LogUtil.printException("requestDestParkData error", e);
        }
    }


    private static void handleScoreResponse(int code, String response) {
        if (code == 200) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing error field defaults to -1, so only an explicit 0 counts as success.
                int errno = jsonObject.optInt("error", -1);
                if (errno == 0) {// 成功
                    // If data is absent, optJSONObject yields null and the next call throws; the
                    // catch below only logs it. A missing score reads as 0.
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    int score = dataObj.optInt("score");
                    MessageCenter.getInstance().post(new DriveScoreEvent(score));
                }
            } catch (Exception e) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("DiySpeak", "handleResponse error");
                }
            }
        }
    }
}
