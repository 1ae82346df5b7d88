/*
 * Lets the driver change the password. The submit button hides the keyboard and posts the stored
 * driver code, the stored "MIEI" value and the old and new passwords to the settings URL.
 * handleHttpResult toasts the server's message and closes the screen only on success. The layout
 * and listener wiring use BaseActivity's initContentView and initListener hooks, and
 * ButterKnife.bind runs in onCreate after super.onCreate.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.HideInputWindow;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

    EditText etOld;
    EditText etNew;
    Button btnToSubmit;
    TextView  textView2, textView;
    ImageView back;

    @Override
    protected void initView() {

    }

    @Override
    protected int initContentView() {
        // Layout resource for this screen, returned to BaseActivity through this hook.
        return R.layout.activity_modifypassword;
    }


    @Override
    protected void initListener() {
        // Both buttons share this activity's onClick, which tells them apart by view id.
        btnToSubmit.setOnClickListener(ModifyPasswordActivity.this);
        back.setOnClickListener(ModifyPasswordActivity.this);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_to_submit:
                HideInputWindow.hideInputWindow(ModifyPasswordActivity.this);
                //设置密码
                HashMap<String, String> hm = new HashMap<>();
                // Field text is sent as typed, so empty fields go out as empty strings; the stored
                // values fall back to "" when missing.
                hm.put("driverSysCode", SPUtils.get(ModifyPasswordActivity.this, "driverSyscode", "").toString());
                hm.put("IMEI", SPUtils.get(ModifyPasswordActivity.this, "MIEI", "").toString());
                hm.put("oldPassWord", etOld.getText().toString());
                hm.put("newPassWord", etNew.getText().toString());
                // Request code 1 is passed, but handleHttpResult does not check it, since this is
                // the only request this screen sends.
                OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "").toString() + ServiceUrl.SettingPassWord, hm, 1, this);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        L.e("修改密码结果:" + result);
        // A 200 reply is parsed as a JSON object with "result" and "message" fields. The server's
        // message is toasted in both cases, and only the exact "ture" value closes the screen.
        if (serviceCode == 200) {
            JSONObject obj = JSONObject.parseObject(result);
            String res = obj.getString("result").toString();
            String s = obj.getString("message");
            if (res.equals("ture")) {
                ToastSingle.showToast(ModifyPasswordActivity.this, s);
                finish();
            } else {
                ToastSingle.showToast(ModifyPasswordActivity.this, s);
            }
        } else {
            ToastSingle.showToast(ModifyPasswordActivity.this, "- 服务器异常 -");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
