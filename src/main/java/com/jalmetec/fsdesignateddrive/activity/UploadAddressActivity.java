/*
 * Screen that shows the driver's last uploaded address and GPS next to the current position from
 * Baidu location, and submits the current one. onCreate binds the views and starts a
 * LocationClient whose callbacks land in onReceiveLocation, which fills the address and gps fields
 * and the "now" views. initData asks the server for the stored position (request code 100).
 * Submitting (request code 200) is refused until a location with an address has arrived. A
 * successful reply opens a dialog whose confirm button finishes the activity. onDestroy
 * unregisters and stops the location client and dismisses any open dialogs.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;
import com.jalmetec.fsdesignateddrive.view.UpdateVersionDialog;
import com.wkq.media.utils.StatusBarUtil;

import java.util.HashMap;

/**
 * 上传司机当前地址及GPS
 */
public class UploadAddressActivity extends BaseActivity implements View.OnClickListener, HttpCallBack,BDLocationListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_old_address)
    TextView tvOldAddress;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_old_gps)
    TextView tvOldGps;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_now_address)
    TextView tvNowAddress;
    @BindView(R.id.tv_now_gps)
    TextView tvNowGps;
    @BindView(R.id.btn_to_submit)
    Button btnToSubmit;
    /**
     * Progress dialog created on each submit; dismissed when the submit reply arrives or in
     * onDestroy.
     */
    private ColaProgress colaProgress;

    @Override
    protected void initView() {
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_uploda_message;
    }

    @Override
    protected void initListener() {
        btnToSubmit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getCurrentAddress();
    }

    /**
     * 查询上次上传的地址信息
     */
    private void getCurrentAddress() {
        // Looks up the stored address using the driver code and identifier kept in preferences;
        // request code 100 routes the reply to the first branch of handleHttpResult.
        HashMap<String, String> hmOn = new HashMap<>();
        hmOn.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hmOn.put("IMEI", SPUtils.get(this, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "") + ServiceUrl.GetCurrentAddress, hmOn, 100, this);
    }

    /**
     * 百度定位相关
     */
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields through UploadAddressActivity_ViewBinding before the
        // location client starts, so location callbacks find the text views set.
        ButterKnife.bind(this);
        //初始化定位
        initLocation();
        //修改颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        //修改状态栏字体以及图标的颜色  调用后白色背景的颜色会消失
        StatusBarUtil.setDarkMode(this);
    }

    /*------------------ 初始化百度定位相关 -----------------*/
    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        // Registers this activity, so each fix is delivered to onReceiveLocation.
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        /*
         * 设置定位模式：高精度
         * */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /*
         * 设置返回的定位结果坐标系
         * */
        option.setCoorType("bd09ll");
        /*
         * 设置发起定位请求的间隔，单位毫秒
         * */
        option.setScanSpan(1000 * 60);
        // getAddrStr in onReceiveLocation depends on this; without an address string, submitting
        // is refused.
        option.setIsNeedAddress(true); //反地址
        /*
         * 设置是否使用gps
         * */
        option.setOpenGps(true);
        /*
         * 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
         * */
        option.setIsNeedLocationDescribe(true);
        /*
         * 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
         * */
        option.setIsNeedLocationPoiList(true);
        /*
         * 设置定位时是否需要海拔信息
         * */
        option.setIsNeedAltitude(false);
        /*
         * 设置stop时是否忽略杀死定位SDK的进程
         * */
        option.setIgnoreKillProcess(false);
        /*
         * 设置是否收集CRASH信息
         * */
        option.SetIgnoreCacheException(false);
        /*
         * 设置是否接受GPS仿真结果
         * */
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_to_submit:
                submitNowAddress();
                break;
        }
    }

    /**
     * Latest position from onReceiveLocation; both stay null until the first fix, which is what
     * submitNowAddress checks.
     */
    private String address;
    private String gps;

    /**
     * 提交地址
     */
    private void submitNowAddress() {
        // gps is never empty once any fix has arrived, because it is built by concatenation, so in
        // practice the address is what holds the submit back.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(gps)) {
            ToastSingle.showToast(this,"地址获取中请稍后!!!");
            return;
        }

        colaProgress = new ColaProgress(this, "清理中请稍后...", R.drawable.spinner_colaprogress);
        HashMap<String, String> hmOn = new HashMap<>();
        hmOn.put("driverSyscode", SPUtils.get(this, "driverSyscode", "").toString());
        hmOn.put("IMEI", SPUtils.get(this, "MIEI", "").toString());
        hmOn.put("place", address);
        hmOn.put("GPS", gps);
        // Request code 200 sends the reply to the submit branch of handleHttpResult, which also
        // dismisses the progress dialog.
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "") + ServiceUrl.UpDataDriverCurrentAddressGPS, hmOn, 200, this);
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // Stored-position reply: the old-position views change only when both liveAdd and liveGPS
        // are non-empty. The null checks cover view fields already cleared by the binding's
        // unbind.
        if (requestcode == 100) {
            if (serviceCode == 200) {
                if (result.contains("result")) {
                    JSONObject obj = JSONObject.parseObject(result);
                    String liveAdd = obj.getString("liveAdd");
                    String liveGPS = obj.getString("liveGPS");
                    if (TextUtils.isEmpty(liveAdd) || TextUtils.isEmpty(liveGPS)) {
                        return;
                    }
                    if (tvOldAddress != null)
                        tvOldAddress.setText(liveAdd);
                    if (tvOldGps != null)
                        tvOldGps.setText(liveGPS);
                }
            } else {
                ToastSingle.showToast(this, "- 服务器异常 -");
            }
        } else if (requestcode == 200) {
            // Dismissed first, so the progress dialog closes whatever the outcome.
            if (colaProgress != null)
                colaProgress.dismiss();
            if (serviceCode == 200) {
                if (result.contains("result")) {
                    JSONObject obj = JSONObject.parseObject(result);
                    String resultCode = obj.getString("result").toString();
                    String message = obj.getString("message");
                    // Only the exact text "true" counts as success; an empty message falls back to
                    // a default text. Any other value shows the generic error, and a body without
                    // "result" shows nothing.
                    if ("true".equals(resultCode)) {
                        if (TextUtils.isEmpty(message)) {
                            message = "修改成功";
                        }
                        updateAddress(message);
                    } else {
                        ToastSingle.showToast(this, "- 服务器异常 -");
                    }
                }
            } else {
                ToastSingle.showToast(this, "- 服务器异常 -");
            }
        }
    }

    /**
     * Created on the first success only; later calls reuse this dialog with the message passed
     * when it was created.
     */
    private UpdateVersionDialog appOut;

    private void updateAddress(String message) {
        if (appOut == null) {
            appOut = new UpdateVersionDialog(this, "提示", message);
        }
        // The listener is replaced on every call: confirm shows a toast and finishes the activity,
        // and cancel does nothing.
        appOut.setOnUpdateNickListener(new UpdateVersionDialog.UpdateVersionListener() {
            @Override
            public void clickUpdate() {
                ToastSingle.showToast(UploadAddressActivity.this, "- 修改完成 -");
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        if (appOut != null)
            appOut.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销定位监听
        if (mLocationClient != null) {
            // Unregistering before stopping keeps further fixes from reaching this destroyed
            // activity.
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        if (colaProgress != null)
            colaProgress.dismiss();
        if (appOut != null)
            appOut.dismiss();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Double lat = bdLocation.getLatitude();
        Double lon = bdLocation.getLongitude();
        // Formats as "latitude,longitude"; for example 23.02 and 113.12 give "23.02,113.12".
        gps = lat + "," + lon;
        address = bdLocation.getAddrStr();
        // The views may already be cleared by unbind, and an empty address leaves the previous
        // text in place.
        if (tvNowAddress != null && !TextUtils.isEmpty(address)) {
            tvNowAddress.setText(address);
        }
        if (tvNowGps != null && !TextUtils.isEmpty(gps)) {
            tvNowGps.setText(gps);
        }
    }
}
