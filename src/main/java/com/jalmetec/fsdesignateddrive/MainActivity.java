/*
 * Login screen for a driver app. onCreate stores a default server address if none is saved, starts
 * LocationService or asks for fine location, picks a device identifier and restores the "save
 * credentials" flag. The login button checks the fields, the network and the agreement box, then
 * posts to the login endpoint. handleHttpResult either shows the server's message or parses a
 * UserBean and calls upLoadUser, which posts device details and opens HomeActivity on success. The
 * settings button opens a dialog whose confirm button sends message 1 to handler, and handler
 * saves the entered server address.
 */
package com.jalmetec.fsdesignateddrive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalmetec.fsdesignateddrive.activity.AgreementActivity;
import com.jalmetec.fsdesignateddrive.activity.HomeActivity;
import com.jalmetec.fsdesignateddrive.application.MyApplication;
import com.jalmetec.fsdesignateddrive.bean.UserBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.service.LocationService;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.HideInputWindow;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.NetUtils;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.AlertDialog;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, HttpCallBack {


    /**
     * onActivityResult matches this code: with RESULT_OK it only logs, and with RESULT_CANCELED it
     * shows a toast asking the user to turn off battery optimization.
     */
    private static final int REQUEST_IGNORE_BATTERY_CODE = 1001;
    @BindView(R.id.et_uname)
    EditText etUname;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ck_sava_userinfo)
    CheckBox ckSavaUserinfo;
    @BindView(R.id.btn_to_login)
    Button btnToLogin;
    @BindView(R.id.ll_net_tip)
    RelativeLayout llNetTip;
    @BindView(R.id.seting)
    Button seting;
    @BindView(R.id.ck_agree)
    CheckBox ckAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Mirrors the save checkbox and the "isSave" preference. onCreate loads it, and the checkbox
     * branch of onClick flips it; the login branch reads it to decide whether to store
     * credentials.
     */
    boolean save = false;
    int picSum;
    /**
     * Built at the end of onCreate and shown around each request. Every success or failure branch
     * in the two result callbacks dismisses it.
     */
    ColaProgress colaProgress;
    /**
     * Replaced each time the settings button is tapped. handler reads its message, so message 1
     * can only be handled once a dialog has been built.
     */
    AlertDialog alertDialog;
    /**
     * The device identifier chosen in onCreate. It is sent as "IMEI" in both the login and the
     * upload requests, and stored under "MIEI" after a successful login parse.
     */
    String MIEI;

    /**
     * Handles only request code 1, the login post from onClick. upLoadUser also uses code 1, but
     * it passes its own callback, so its reply never arrives here.
     */
    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        if (requestcode == 1) {
            L.e("结果:" + result);
            if (serviceCode == 200) {
                // A body that contains "result" anywhere is treated as a failure reply carrying a
                // "message" to show. Any other 200 body is taken as the user record.
                if (result.contains("result")) {
                    JSONObject obj = JSONObject.parseObject(result);
                    obj.getString("result").toString();
                    String message = obj.getString("message");
                    ToastSingle.showToast(this, message);
                    // Only the failure branches dismiss the progress here. On the success path it
                    // stays up until upLoadUser's callback dismisses it.
                    colaProgress.dismiss();
                } else {
                    L.e("result");
                    Gson gson = new Gson();
                    // Drops the first and last characters before parsing, so a body such as
                    // [{"a":1}] becomes {"a":1}. The body must therefore be a single object
                    // wrapped in one outer pair of characters.
                    String myresult = result.substring(1, result.length() - 1);
                    UserBean bean = gson.fromJson(myresult, UserBean.class);
                    // The driver code and identifier are saved before the device upload starts, so
                    // they stay stored even if that upload fails.
                    SPUtils.put(MainActivity.this, "driverSyscode", bean.getDriverSysCode());
                    SPUtils.put(MainActivity.this, "MIEI", MIEI);
                    upLoadUser(bean);
                }
            } else {
                ToastSingle.showToast(this, "- 服务器异常 -");
                colaProgress.dismiss();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        // On first run, or if the saved value is empty, a default address is stored. Both request
        // URLs are built by prefixing ServiceUrl paths with this preference.
        if (SPUtils.get(MainActivity.this, "service", "").equals("")) {
            SPUtils.put(MainActivity.this, "service", "http://drive-server.example");
        }
        initService();

        initLisener();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // On API 29 and above ANDROID_ID is always used. Below that, TelephonyManager.getDeviceId
        // is used only when READ_PHONE_STATE has been granted, and ANDROID_ID otherwise.
        if (Build.VERSION.SDK_INT >= 29) {
            MIEI = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                MIEI = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                MIEI = tm.getDeviceId();
            }
        }
        // The cast relies on the stored "isSave" value being a Boolean, which the checkbox branch
        // of onClick writes.
        save = (boolean) SPUtils.get(MainActivity.this, "isSave", false);
        ckSavaUserinfo.setChecked(save);

        colaProgress = new ColaProgress(MainActivity.this, "登录中请稍后...", R.drawable.spinner_colaprogress);

    }

    private void initService() {
        // The check is against ACCESS_FINE_LOCATION. The same permission is requested below when
        // it is not granted.
        boolean permissionAccessCoarseLocationApproved = ActivityCompat
                .checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (permissionAccessCoarseLocationApproved) {
            // API 26 and above need startForegroundService to start the location service. Older
            // versions use startService.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(new Intent(getApplicationContext(), LocationService.class));
            } else {
                startService(new Intent(MainActivity.this, LocationService.class));

            }
        } else {
            // Request code 10012 is handled in onRequestPermissionsResult. That method starts the
            // same service on grant or finishes the activity on denial.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10012);
        }
    }

    /**
     * Posts the driver's system code, the device identifier, brand plus model and the OS release
     * to the UploadMobileInfo endpoint. Its inline callback dismisses the progress on every branch
     * and opens HomeActivity only when "result" is the exact string "true".
     */
    private void upLoadUser(UserBean bean) {
        HashMap<String, String> userInfo = new HashMap<>();
        userInfo.put("UserSysCode", bean.getDriverSysCode());
        userInfo.put("UserType", "Driver");
        userInfo.put("IMEI", MIEI);
        userInfo.put("BrandAndModel", Build.BRAND + " " + Build.MODEL);
        userInfo.put("SystemName", "Android");
        userInfo.put("SystemVer", android.os.Build.VERSION.RELEASE);
        OkGoGo.getInstance().Post(SPUtils.get(MainActivity.this, "service", "").toString() + ServiceUrl.UploadMobileInfo, userInfo, 1, new HttpCallBack() {
            @Override
            public void handleHttpResult(int serviceCode, int requestcode, String result) {
                L.e("提交账户信息:");
                if (serviceCode == 200) {
                    JSONObject.parse("");
                    // A null or empty 200 body is treated as a server error, just like a non-200
                    // status.
                    if (result != null && !result.equals("")) {
                        JSONObject obj = JSONObject.parseObject(result);
                        String isSuccessful = obj.getString("result");
                        if (isSuccessful.equals("true")) {
                            colaProgress.dismiss();
                            // The credentials are written again only if the checkbox is ticked
                            // when the reply arrives, which is separate from the earlier write
                            // driven by save in onClick.
                            if (MainActivity.this.ckSavaUserinfo.isChecked()) {
                                SPUtils.put(MainActivity.this, "userName", etUname.getText().toString());
                                SPUtils.put(MainActivity.this, "pwd", etPwd.getText().toString());
                            }
                            ActivityUtil.getInstance().startActivity(MainActivity.this, HomeActivity.class);
                        } else {
                            colaProgress.dismiss();
                            ToastSingle.showToast(MainActivity.this, "- 上传失败 -");
                        }
                    } else {

                        colaProgress.dismiss();
                        ToastSingle.showToast(MainActivity.this, "- 服务器异常 -");
                    }
                } else {

                    colaProgress.dismiss();
                    ToastSingle.showToast(MainActivity.this, "- 服务器异常 -");
                }
            }
        });
        colaProgress.show();


    }

    private void initLisener() {
        btnToLogin.setOnClickListener(this);
        seting.setOnClickListener(this);
        ckSavaUserinfo.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);


    }

    /**
     * 判空
     */
    private boolean isEmpty() {
        if (TextUtils.isEmpty(etUname.getText().toString())) {
            ToastSingle.showToast(MainActivity.this, "- 请输入账号 -");
            return true;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            ToastSingle.showToast(MainActivity.this, "- 请输入密码 -");
            return true;
        }

        return false;
    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.btn_to_login:
                HideInputWindow.hideInputWindow(MainActivity.this);
                if (!isEmpty()) {
                    // Credentials are stored before the network and agreement checks, so they are
                    // kept even when the login request is never sent or later fails.
                    if (save) {
                        SPUtils.put(MainActivity.this, "userName", etUname.getText().toString());
                        SPUtils.put(MainActivity.this, "pwd", etPwd.getText().toString());
                    }
                    // The checks run in order: network first, then the agreement box. Each failure
                    // shows its own toast and sends no request.
                    if (NetUtils.isNetOK(MainActivity.this)) {
                        if (ckAgree.isChecked()) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("userName", etUname.getText().toString());
                            hm.put("pwd", etPwd.getText().toString());
                            hm.put("IMEI", MIEI);
                            // Request code 1 with this activity as the callback routes the reply
                            // to handleHttpResult.
                            OkGoGo.getInstance().Post(SPUtils.get(MainActivity.this, "service", "").toString() + ServiceUrl.login, hm, 1, this);
                            colaProgress.show();
                        } else {
                            ToastSingle.showToast(MainActivity.this, "- 请同意服务协议 -");
                        }
                    } else {
                        ToastSingle.showToast(MainActivity.this, "- 请检查您的网络 -");
                    }

                }

                break;
            case R.id.ck_sava_userinfo:
                // The flag flips only when both fields are filled, and the checkbox is set to
                // match it. Turning saving on stores the current credentials; turning it off
                // leaves any stored userName and pwd in place. "isSave" is written either way.
                if (!isEmpty()) {
                    if (!save) {
                        save = true;
                        ckSavaUserinfo.setChecked(true);
                    } else {
                        save = false;
                        ckSavaUserinfo.setChecked(false);
                    }
                    if (save) {
                        SPUtils.put(MainActivity.this, "userName", etUname.getText().toString());
                        SPUtils.put(MainActivity.this, "pwd", etPwd.getText().toString());
                    }
                    SPUtils.put(MainActivity.this, "isSave", save);

                }
                break;
            case R.id.seting:
                // Shows the default address in the dialog when none is stored.
                String serviceUrl = (String) SPUtils.get(MainActivity.this, "service", "");
                if (serviceUrl.equals("")) {
                    serviceUrl = "http://drive-server.example";
                }
                alertDialog = new AlertDialog(MainActivity.this);

                // The dialog's message holds the current address. Confirm defers the read and save
                // to handler message 1, and Cancel does nothing.
                alertDialog.builder().setTitle("设置服务器地址")
                        .setMsg(serviceUrl).setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                alertDialog.show();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(MainActivity.this, AgreementActivity.class);
                // Result code 1007 from this activity ticks the agreement box in onActivityResult,
                // which checks resultCode without checking this request code.
                startActivityForResult(intent, 10017);
                break;
        }
    }

    /**
     * 双击退出
     */
    private long exitTime;

    /**
     * Exits when Back is pressed twice within 2000 ms. Presses at t=0 and t=1500 exit; presses at
     * t=0 and t=2500 show the toast twice. exitTime starts at 0, so the first press always shows
     * the toast. Other keys return false and are not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Unregisters this activity and calls the application's exit before terminating
                // the process.
                MyApplication.getInstance().removeActvity(this);
                MyApplication.getInstance().exit();
                System.exit(0);

            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
                Log.d("Hello World!", "开启省电模式成功");
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
                Toast.makeText(this, "请用户开启忽略电池优化~", Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == 1007) {//同意协议
            ckAgree.setChecked(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only one permission was requested, so only grantResults[0] is read.
        if (requestCode == 10012) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(new Intent(getApplicationContext(), LocationService.class));
                } else {
                    startService(new Intent(MainActivity.this, LocationService.class));

                }
            } else {
                Toast.makeText(this, "未授权定位权限", Toast.LENGTH_LONG).show();
                // Denying location closes the login screen without starting the service.
                finish();
            }

        }
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler runs
     * handleMessage on that thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    L.e("保存的信息:" + alertDialog.getMessage().toString());
                    if (alertDialog.getMessage().toString().contains("http:") || alertDialog.getMessage().toString().contains("https:")) {
                        SPUtils.put(MainActivity.this, "service", alertDialog.getMessage().toString());
                    } else {
                        ToastSingle.showToast(MainActivity.this, "- 您输入的服务器地址非法 -");

                    }

                    break;
            }
        }
    };
}
