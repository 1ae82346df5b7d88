/*
 * Splash screen that, once READ_PHONE_STATE is granted, picks a device identifier, registers it as
 * the JPush alias and then either opens MainActivity after one second or logs in with the saved
 * user name and password. initData starts this flow, and a denied permission request ends it by
 * finishing the screen. Both HTTP replies come back through handleHttpResult, told apart by
 * request code: 1 for login, 2 for the version check. The identifier is kept in the MIEI field,
 * which initJpush sets before calling login, where it is sent as IMEI.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.jalmetec.fsdesignateddrive.MainActivity;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.application.MyApplication;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.AlertDialogOut;
import com.wkq.media.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Set;

/**
 * 闪屏界面
 */
public class SplashActivity extends BaseActivity implements HttpCallBack {
    /**
     * Delayed navigation: what 1 opens MainActivity and what 2 opens HomeActivity, each finishing
     * the splash. In this file only what 1 is sent, from login when no credentials are saved.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                L.e("这是定时器执行");
                ActivityUtil.getInstance().startActivity(SplashActivity.this, MainActivity.class);
                finish();
            } else if (msg.what == 2) {
                ActivityUtil.getInstance().startActivity(SplashActivity.this, HomeActivity.class);
                finish();
            }
        }
    };
    /**
     * Device identifier: empty until initJpush fills it, then used as the push alias and as the
     * IMEI login parameter.
     */
    String MIEI = "";

    @Override
    protected void initView() {
        //修改颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.green_splash), 0);
        //修改状态栏字体以及图标的颜色  调用后白色背景的颜色会消失
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // If the permission is already granted the flow continues at once; otherwise request code
        // 10012 routes the answer to onRequestPermissionsResult, which calls initJpush only when
        // it is granted.
        boolean phonepermission = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        if (phonepermission) {
            initJpush();
        } else {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 10012);
        }
    }

    /**
     * 初始化极光推送
     */
    private void initJpush() {
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= 29) {
            // API 29及以上无法获取IMEI，改用android_id作为设备标识
            MIEI = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            //这个方法需要动态添加权限
            if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                MIEI = phoneMgr.getDeviceId();
            }
            // Below API 29 the identifier comes from getDeviceId, which relies on READ_PHONE_STATE
            // being granted before initJpush is reached.
            MIEI = phoneMgr.getDeviceId();
        }
        //以设备标识作为推送别名
        JPushInterface.setAlias(this, MIEI, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        login();
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        String verson = getAppInfo();
        L.e("版本信息:" + verson);
        HashMap<String, String> hm = new HashMap<>();
        hm.put("ver", verson);
        hm.put("systemtype", "android");
        hm.put("appname", "代驾员APP");
        // The URL is the base stored under the preference key "service" followed by the version
        // path; if the key is unset the base is empty. Request code 2 selects the version branch
        // of handleHttpResult.
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.GetAppVer, hm, 2, this);
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // Login reply: HTTP 200 with result "false" shows the server message and opens
        // MainActivity; any other result value, or a body without "result", opens HomeActivity; a
        // non-200 status shows a server error and opens MainActivity. The splash is finished in
        // every case. Example: {"result":"false","message":"..."} leads to MainActivity.
        if (requestcode == 1) {
            if (serviceCode == 200) {
                // This is a plain substring test on the raw text, so any body containing the word
                // "result" is parsed as JSON.
                if (result.contains("result")) {
                    JSONObject obj = JSONObject.parseObject(result);
                    String res = obj.getString("result").toString();
                    String s = obj.getString("message");
                    if (res.equals("false")) {
                        ToastSingle.showToast(this, s);
                        ActivityUtil.getInstance().startActivity(this, MainActivity.class);
                    } else {
                        ActivityUtil.getInstance().startActivity(this, HomeActivity.class);
                    }
                } else {
                    ActivityUtil.getInstance().startActivity(this, HomeActivity.class);
                }
            } else {
                ToastSingle.showToast(this, "- 服务器异常 -");
                ActivityUtil.getInstance().startActivity(this, MainActivity.class);
            }
            finish();
        } else if (requestcode == 2) {
            // Version reply: an update dialog appears only when result is not "false". Confirm
            // opens the "url" field of the reply with ACTION_VIEW; cancel exits the application
            // and finishes. A non-200 status only shows a toast and leaves the splash open.
            if (serviceCode == 200) {
                L.e("信息:" + result);
                //1.先判断是否有result字段
                if (result.contains("result")) {
                    JSONObject obj = JSONObject.parseObject(result);
                    String res = obj.getString("result").toString();
                    String s = obj.getString("message");
                    //1.不同就更新
                    if (!res.equals("false")) {
                        new AlertDialogOut(this)
                                .builder()
                                .setTitle("版本更新")
                                .setMsg(s)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getString("url").toString()));
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MyApplication.getInstance().exit();
                                        finish();
                                    }
                                }).show();
                    }
                }
            } else {
                ToastSingle.showToast(this, "- 服务器异常 -");
            }
        }
    }

    //使用保存的账号密码自动登录
    private void login() {
        String userName = (String) SPUtils.get(this, "userName", "");
        String pwd = (String) SPUtils.get(this, "pwd", "");
        L.e("账号:" + userName);
        // Only when both values are empty is the one-second timer used; if just one is empty the
        // login request is still sent.
        if (userName.equals("") && pwd.equals("")) {
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("userName", userName);
            hm.put("pwd", pwd);
            hm.put("IMEI", MIEI);
            // Request code 1 sends the reply to the login branch of handleHttpResult, which
            // navigates and finishes the splash.
            OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.login, hm, 1, this);
        }
    }

    /**
     * 获取App版本号。
     */
    private String getAppInfo() {
        // Returns the installed versionName; on any exception it returns null, which checkVersion
        // then sends as the "ver" value.
        try {
            String pkName = this.getPackageName();
            return this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10012 matches the request made in initData. An empty grantResults array, as when the
        // request is cancelled, counts as a denial: the user sees a toast and the screen finishes
        // without logging in.
        if (requestCode == 10012) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initJpush();
            } else {
                Toast.makeText(this, "未授权手机获取DeviceID得权限", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
