/*
 * Shows a QR code for an order and waits until payment is reported. The static launcher puts the
 * QR text, order code and receive code into the Intent. initView reads them back and draws the QR
 * bitmap, and onResume starts a Timer that sends a check request every 5 s. The driver can also
 * ask for a check with the OK button or refuse payment with a reason. All three requests go
 * through OkGoGo with this activity as callback, and handleHttpResult routes each reply by its
 * request code; a paid result or an accepted refusal opens OrderPayFinishActivity, stops the Timer
 * and closes this page.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.bean.BaseInfo;
import com.jalmetec.fsdesignateddrive.bean.RceCodeReturnInfo;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.KeyboardUtils;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.utils.qr.QRCodeUtil;
import com.jalmetec.fsdesignateddrive.view.RefuseAlertDialog;
import com.wkq.media.utils.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示二维码页
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

    /**
     * These four view fields are package-private so that OrderPayActivity_ViewBinding, in the same
     * package, can assign them during ButterKnife.bind.
     */
    ImageView back;
    ImageView ivQr;
    Button btRefuse;
    Button btOk;

    /**
     * Filled from the Intent in initView; orderCode and recCode go into every check request, and
     * qrContent is the text the QR bitmap encodes.
     */
    public String qrContent = "";
    public String orderCode = "";
    public String recCode = "";
    // 定时器
    Timer timer;
    boolean isShow;

    /**
     * The extra keys written here must match the ones initView reads, so renaming a key means
     * changing both places.
     */
    public static void startOrderPayActivity(Context c, String qrContent, String orderCode, String recCode) {
        Intent intent = new Intent();
        intent.setClass(c, OrderPayActivity.class);
        intent.putExtra("qrContent", qrContent);
        intent.putExtra("recCode", recCode);
        intent.putExtra("orderCode", orderCode);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills back, ivQr, btRefuse and btOk through the binding class; initView and initListener
        // dereference them, so binding has to be done before they run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        qrContent = getIntent().getStringExtra("qrContent");
        orderCode = getIntent().getStringExtra("orderCode");
        recCode = getIntent().getStringExtra("recCode");

        // With no QR text or order code there is nothing to show or poll for, so the page warns
        // and closes; recCode is not part of this check.
        if (TextUtils.isEmpty(qrContent) || TextUtils.isEmpty(orderCode)) {
            ToastSingle.showToast(this, "数据异常");
            finish();
        }

        // setImageBitmap must run on the UI thread; 200 is passed as the size argument of
        // QRCodeUtil.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrContent, 200);
                ivQr.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected int initContentView() {
        // This layout must contain the ids back, iv_qr, bt_refuse and bt_ok, because the binding
        // looks each one up as required.
        return R.layout.activity_check_finish_code;
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        btOk.setOnClickListener(this);
        btRefuse.setOnClickListener(this);
    }

    /**
     * Every resume replaces the Timer with a fresh one carrying a single polling task that runs
     * every 5000 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        startTimer();
    }

    @Override
    protected void onPause() {
        // Only the flag is cleared here; the Timer keeps polling while the page is paused and
        // stops only through cancelTimer.
        isShow = false;
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // These ids match the bound views; any other id falls through and is ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_ok:
                processOk();
                break;
            case R.id.bt_refuse:
                processRefuse();
                break;
        }
    }

    /**
     * 拒绝付款
     */
    private void processRefuse() {
        final RefuseAlertDialog refuseAlertDialog = new RefuseAlertDialog(this);
        refuseAlertDialog.builder().setTitle("拒绝原因").setHintMsg("请输入拒绝原因")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming with an empty reason only shows a toast and leaves the dialog
                        // open; a non-empty reason is sent, then the dialog is dismissed and the
                        // keyboard hidden.
                        if (TextUtils.isEmpty(refuseAlertDialog.getMessage())) {
                            ToastSingle.showToast(OrderPayActivity.this, "- 请输入拒绝原因 -");
                        } else {
                            processRefusePay(refuseAlertDialog.getMessage());
                            refuseAlertDialog.dismiss();
                            KeyboardUtils.hideSoftInput(OrderPayActivity.this);
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this listener Cancel only hides the keyboard.
                KeyboardUtils.hideSoftInput(OrderPayActivity.this);
            }
        });
        refuseAlertDialog.show();
    }

    /**
     * 处理-点击“确定”按钮，校验收车码
     */
    private void processOk() {
        // Same fields and endpoint as the polling request in processCheck; only request code 10017
        // differs, and it makes handleHttpResult also report an unpaid result. Each SPUtils value
        // has a default, so a missing entry sends an empty value, or 北京 for place.
        HashMap<String, String> hm = new HashMap();
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
        hm.put("orderSysCode", orderCode);
        hm.put("gps", SPUtils.get(this, "here", "").toString());
        hm.put("rcvCode", recCode);
        hm.put("place", SPUtils.get(this, "address", "北京").toString());
        // The URL is the stored service base followed by the CheckRcvCode path.
        OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "") + ServiceUrl.CheckRcvCode, hm, 10017, this);

    }

    /**
     * 处理轮询
     */
    private void processCheck() {
        // Called from the Timer's background thread, not the UI thread; request code 10019 marks
        // the reply as a poll.
        HashMap<String, String> hm = new HashMap();
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
        hm.put("orderSysCode", orderCode);
        hm.put("gps", SPUtils.get(this, "here", "").toString());
        hm.put("rcvCode", recCode);
        hm.put("place", SPUtils.get(this, "address", "北京").toString());
        OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "") + ServiceUrl.CheckRcvCode, hm, 10019, this);
    }

    /**
     * 处理-拒绝支付
     *
     * @param refusePayReason 拒绝原因
     */
    private void processRefusePay(String refusePayReason) {
        // Sends the reason in place of rcvCode, to the RefusePay endpoint, under request code
        // 10018.
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
        hm.put("orderSysCode", orderCode);
        hm.put("gps", SPUtils.get(this, "here", "").toString());
        hm.put("refusePayReason", refusePayReason);
        hm.put("place", SPUtils.get(this, "address", "北京").toString());
        OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "") + ServiceUrl.RefusePay, hm, 10018, this);

    }

    @Override
    protected void initData() {
    }

    /**
     * 开启轮询
     */
    private void startTimer() {
        // Cancelling first keeps repeated resumes from stacking polling tasks. With a 1000 ms
        // delay and a 5000 ms period, checks go out about 1 s, 6 s and 11 s after each resume.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                processCheck();
            }
        }, 1000, 5000);// 延时1000ms后执行，5000ms执行一次
    }

    /**
     * 关闭定时器
     */
    private void cancelTimer() {
        // The field is not cleared after cancel; startTimer replaces it with a new Timer.
        if (timer != null) {
            // Timer.cancel drops pending runs and lets a running one finish; calling it on an
            // already cancelled Timer has no effect, so cancelTimer can run more than once.
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling thread, whose task holds this activity, when the page is destroyed
        // without a result having closed it.
        cancelTimer();
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        if (serviceCode == 200) {

            switch (requestcode) {
                //手动检验收车码
                case 10017:
                    if (200 == serviceCode) {
                        Gson gson = new Gson();
                        // TypeToken keeps the generic argument, so Gson builds data as
                        // RceCodeReturnInfo instead of a map.
                        Type jsonType = new TypeToken<BaseInfo<RceCodeReturnInfo>>() {
                        }.getType();
                        BaseInfo<RceCodeReturnInfo> info = gson.fromJson(result, jsonType);
                        // Codes 400 and 200 are treated alike: only isPaid decides between moving
                        // on and the long not-paid notice. Any other code is reported as bad data.
                        if ("400".equals(info.getCode())) {
                            if (info.getData().isPaid()) {
                                ToastSingle.showToast(this, "- 支付完成 -");
                                OrderPayFinishActivity.startOrderPayFinishActivity(this, orderCode);
                                // The Timer is cancelled before finish so that no further poll
                                // fires while the page closes; finish alone leaves it running
                                // until onDestroy.
                                cancelTimer();
                                finish();
                            } else {
                                Toast.makeText(this, "- 暂未收到支付信息 -", Toast.LENGTH_LONG).show();
                            }
                        } else if ("200".equals(info.getCode())) {
                            if (info.getData().isPaid()) {
                                ToastSingle.showToast(this, "- 支付完成 -");
                                OrderPayFinishActivity.startOrderPayFinishActivity(this, orderCode);
                                cancelTimer();
                                finish();
                            } else {
                                Toast.makeText(this, "- 暂未收到支付信息 -", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ToastSingle.showToast(this, "- 数据异常 -");
                        }
                    } else {
                        ToastSingle.showToast(this, "- 服务器异常 -");
                    }
                    break;
                case 10018:
                    Gson gson = new Gson();
                    // Only code and message are read, so the raw BaseInfo type is enough. Success
                    // here is code 1, unlike the 200 and 400 codes of check replies.
                    BaseInfo info = gson.fromJson(result, BaseInfo.class);
                    if ("1".equals(info.getCode())) {
                        OrderPayFinishActivity.startOrderPayFinishActivity(this, orderCode);
                        cancelTimer();
                        finish();
                    } else {
                        // On failure the server's message is shown, and the QR page stays open and
                        // keeps polling.
                        ToastSingle.showToast(this, info.getMessage());
                    }
                    break;

                case 10019:
                    if (200 == serviceCode) {
                        // A poll reply can arrive after another path has already called finish;
                        // returning here keeps it from opening OrderPayFinishActivity a second
                        // time.
                        if(isFinishing()){
                            return;
                        }
                        Gson gson2 = new Gson();
                        Type jsonType = new TypeToken<BaseInfo<RceCodeReturnInfo>>() {
                        }.getType();
                        BaseInfo<RceCodeReturnInfo> info2 = gson2.fromJson(result, jsonType);
                        // Same code handling as 10017, but an unpaid or unexpected reply shows
                        // nothing, so polling every 5 s stays quiet.
                        if ("400".equals(info2.getCode())) {
                            if (info2.getData().isPaid()) {
                                ToastSingle.showToast(this, "- 支付完成 -");
                                OrderPayFinishActivity.startOrderPayFinishActivity(this, orderCode);
                                cancelTimer();
                                finish();
                            }
                        } else if ("200".equals(info2.getCode())) {
                            if (info2.getData().isPaid()) {
                                ToastSingle.showToast(this, "- 支付完成 -");
                                OrderPayFinishActivity.startOrderPayFinishActivity(this, orderCode);
                                cancelTimer();
                                finish();
                            }
                        }
                    }

                    break;
            }


        } else {
            ToastSingle.showToast(this, "- 服务器异常 -");
        }
    }
}
