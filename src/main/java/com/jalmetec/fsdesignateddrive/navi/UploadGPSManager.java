/*
 * Batches GPS records for one order and posts them to the server. addGPSInfo appends a record to
 * tempGPSInfo and, on the first call, starts a cycle in which uploadGPSInfo sends everything
 * buffered and schedules itself again 60 s later on the handler. Each upload moves the buffer into
 * uploadingGPSInfo, which is cleared only when the server answers result true, so a failed batch
 * is resent with the next one. onDestroy stops the cycle and makes a last upload.
 */
package com.jalmetec.fsdesignateddrive.navi;

import android.os.Handler;
import android.text.TextUtils;

import com.jalmetec.fsdesignateddrive.application.MyApplication;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传GPS数据
 */
public class UploadGPSManager {

    private String orderSysCode;
    /**
     * Records added since the last upload attempt.
     */
    private StringBuilder tempGPSInfo = new StringBuilder();
    /**
     * Text of the batch in flight, plus any earlier batches that were not confirmed.
     */
    private String uploadingGPSInfo = "";
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private HttpCallBack callBack;
    private UploadRespCallback uploadRespCallback;
    /**
     * A no-argument Handler runs its callbacks on the Looper of the thread that constructs this
     * manager.
     */
    private Handler handler = new Handler();
    /**
     * Non-null while the periodic cycle is scheduled; addGPSInfo treats null as the signal to
     * start the cycle.
     */
    private Runnable runnable;

    public UploadGPSManager(String orderSysCode, UploadRespCallback uploadRespCallback) {
        this.orderSysCode = orderSysCode;
        this.uploadRespCallback = uploadRespCallback;
        callBack = new HttpCallBack() {
            @Override
            public void handleHttpResult(int servicecode, int requestcode, String result) {
                // Request code 1 matches the one passed to Post. Any other status or code is
                // reported as servicecode-requestcode, for example 500-1.
                if (servicecode == 200 && requestcode == 1) {
                    try {
                        // optString returns an empty string for a missing key, so a reply without
                        // result counts as a failure and the batch is kept for resending.
                        boolean uploadResultSuccess = "true".equals(new JSONObject(result).optString("result"));
                        if (uploadResultSuccess) {
                            uploadingGPSInfo = "";
                            if (UploadGPSManager.this.uploadRespCallback != null) {
                                UploadGPSManager.this.uploadRespCallback.uploadSuccess();
                            }
                        } else {
                            if (UploadGPSManager.this.uploadRespCallback != null) {
                                UploadGPSManager.this.uploadRespCallback.uploadFailed("result:" + result);
                            }
                        }
                    } catch (JSONException e) {
                        if (UploadGPSManager.this.uploadRespCallback != null) {
                            UploadGPSManager.this.uploadRespCallback.uploadFailed("result:" + result);
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (UploadGPSManager.this.uploadRespCallback != null) {
                        UploadGPSManager.this.uploadRespCallback.uploadFailed(servicecode + "-" + requestcode);
                    }
                }
            }
        };
    }

    /**
     * 延迟时间到代表超过 60 s 没有上传过数据了
     */
    private void delayedUpload() {
        // Each run calls uploadGPSInfo, which posts a new runnable, so uploads repeat every 60 000
        // ms until onDestroy removes the pending one.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                uploadGPSInfo();
            }
        }, 1000 * 60);
    }

    /**
     * 记录格式：lat,lng^time^speed^ischao^yuanyin;
     */
    public void addGPSInfo(String lat, String lng, String speed, boolean overSpeed) {
        // For example, lat 31.2, lng 121.5, speed 40 and overSpeed true give
        // 31.2,121.5^<time>^40^1^0; the last field is always 0, and the time uses the default time
        // zone.
        tempGPSInfo.append(lat).append(",").append(lng)
                .append("^").append(format.format(new Date(System.currentTimeMillis()))).append("^")
                .append(speed).append("^")
                .append(overSpeed ? 1 : 0).append("^").append("0").append(";");
        synchronized (this) {
            if (null == runnable) {
                // Only the first record starts the cycle with an immediate upload; later records
                // wait for the next scheduled run.
                uploadGPSInfo();
            }
        }
    }

    /**
     * 释放
     */
    public void onDestroy() {
        // The pending run is cancelled before the final upload, so no new cycle is scheduled.
        handler.removeCallbacks(runnable);
        runnable = null;
        // 还有待上传的数据
        uploadGPSInfoOnce();
    }

    public void uploadGPSInfo() {
        // 上传 且 放入延时
        delayedUpload();
        uploadGPSInfoOnce();
    }

    private void uploadGPSInfoOnce() {
        int recordLenght = tempGPSInfo.length();
        if (recordLenght > 0) {
            // Appends rather than replaces, so an unconfirmed earlier batch is sent again together
            // with the new records.
            uploadingGPSInfo += tempGPSInfo.substring(0, recordLenght);
            tempGPSInfo.delete(0, tempGPSInfo.length());
        }
        if (TextUtils.isEmpty(uploadingGPSInfo)) {
            return;
        }
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driverSysCode", SPUtils.get(MyApplication.getMainContext(), "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(MyApplication.getMainContext(), "MIEI", "").toString());
        hm.put("OrderSysCode", orderSysCode);
        hm.put("SpeedAndGPSInfo", uploadingGPSInfo);
        // The URL is the stored service base address joined with the endpoint path. Request code 1
        // is what the callback checks for.
        OkGoGo.getInstance().Post(SPUtils.get(MyApplication.getMainContext(),"service","")+ ServiceUrl.UploadDriverSpeedAndGPS, hm, 1, callBack);
    }

    public interface UploadRespCallback {
        void uploadFailed(String info);

        void uploadSuccess();
    }
}
