/*
 * Lets the driver enter a server address, account and password, then sends them with the device's
 * Android id to the login endpoint. On a good answer it saves the address, driver code and id
 * before closing. Checks run on click, and handleHttpResult tells errors from a driver by whether
 * the body contains "result".
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.bean.UserBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;

import java.util.HashMap;

/**
 * Binds this phone to a driver's account: the server address, the account (the driver's phone
 * number) and its password are checked by a login carrying the phone's id; when the server accepts, the address and the driver
 * are kept.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

    // views are bound by BindPhoneActivity_ViewBinding
    ImageView back;
    TextView textView3;
    EditText etServer;
    TextView tv;
    EditText etOld;
    TextView textView;
    EditText etPwd;
    TextView textView2;
    Button btnToSubmit;

    /**
     * The device's Android id, sent as IMEI in the login and saved under the key MIEI on success.
     */
    private String imei;

    @Override
    protected int initContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        btnToSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        imei = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void initView() {
        // The fields start from saved preferences, so a server and account bound earlier appear
        // again.
        etServer.setText(SPUtils.get(this, "service", "").toString());
        etOld.setText(SPUtils.get(this, "userName", "").toString());
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
            return;
        }
        String server = etServer.getText().toString().trim();
        // The address is only checked to contain http: or https: somewhere; it is trimmed but not
        // otherwise parsed.
        if (!server.contains("http:") && !server.contains("https:")) {
            ToastSingle.showToast(this, "- 您输入的服务器地址非法 -");
        } else if (TextUtils.isEmpty(etOld.getText()) || TextUtils.isEmpty(etPwd.getText())) {
            ToastSingle.showToast(this, "- 请输入手机号和密码 -");
        } else {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("userName", etOld.getText().toString());
            hm.put("pwd", etPwd.getText().toString());
            hm.put("IMEI", imei);
            // The URL is the typed address followed by the login path; handleHttpResult does not
            // look at request code 1.
            OkGoGo.getInstance().Post(server + ServiceUrl.login, hm, 1, this);
            showProgressDialog();
        }
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        dismissProgressDialog();
        // A non-200 status or an empty body gets the generic server error toast.
        if (serviceCode != 200 || TextUtils.isEmpty(result)) {
            ToastSingle.showToast(this, "- 服务器异常 -");
        } else if (result.contains("result")) {
            ToastSingle.showToast(this, JSONObject.parseObject(result).getString("message"));
        } else {
            // A good login answers the driver as a one-element array.
            UserBean bean = new Gson().fromJson(result.substring(1, result.length() - 1), UserBean.class);
            // The address is read from the field again, and trimmed, when the answer arrives.
            SPUtils.put(this, "service", etServer.getText().toString().trim());
            SPUtils.put(this, "driverSyscode", bean.getDriverSysCode());
            SPUtils.put(this, "MIEI", imei);
            ToastSingle.showToast(this, "- 绑定成功 -");
            finish();
        }
    }
}
