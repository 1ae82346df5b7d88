/*
 * Shows an incoming order prompt to the driver, loops a ringtone unless the screen was opened from
 * a notification, and schedules an order-state check one minute after creation. Accepting clears
 * notifications, opens YesOrNoOrderActivity with the order code and finishes. Declining, or the
 * timer firing, calls getOrderState, which asks the server for the order and either sends a
 * refusal through cancelOrder (state "1") or stops the timer and finishes. The refusal reply comes
 * back to handleHttpResult under request code 103, and each of its branches ends in finish. The
 * handler's message 1, notification 1000000 and the MediaPlayer are shared state, torn down in
 * cancleTimerTask, finish and onDestroy.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.application.MyApplication;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.ExampleUtil;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.umeng.analytics.MobclickAgent;
import com.wkq.media.utils.StatusBarUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the refusal reply itself through HttpCallBack; the order-detail request in
 * getOrderState uses its own anonymous callback instead.
 */
public class JPOrderActivity extends Activity implements HttpCallBack {

    TextView ok;
    TextView no;
    TextView title;
    TextView content;
    /**
     * Order code from the launching intent's "OrderSysCode" extra, or null if that extra is
     * absent; it is sent in both server requests and forwarded on accept.
     */
    String orderSyscode;
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so it is shared by every instance; set true in onResume and false in onPause.
     */
    public static boolean isForeground = false;
    /**
     * Records whether the server confirmed the refusal; set in handleHttpResult.
     */
    boolean isRefused;
    /**
     * Obtained in onCreate; used to cancel notification id 1000000, and in onDestroy to cancel all
     * of this app's notifications.
     */
    NotificationManager manger;
    private boolean isNotificationClick;
    /**
     * Message 1 is the one-minute timeout posted in onCreate; when it fires, the order state is
     * re-checked, which may refuse the order. It is removed on accept, in cancleTimerTask and in
     * onDestroy, so the check does not run after the screen is done.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getOrderState();
                    break;
            }
        }
    };


    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app's process
     * reach MessageReceiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jporder);
        MyApplication.getInstance().addActvity(this);
        // Starts the timeout: if no button is tapped within 60000 ms, the handler runs
        // getOrderState.
        handler.sendEmptyMessageDelayed(1, 60000);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        registerMessageReceiver();
        // Must run before the ok and no listeners are attached below, since it fills those view
        // fields; without it they stay null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        orderSyscode = intent.getStringExtra("OrderSysCode");
        //是否为通知栏点击进入地
        isNotificationClick = intent.getBooleanExtra("isNotificationClick",false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears pushed and local notifications before handing the order to
                // YesOrNoOrderActivity, which receives the same order code plus a "jp" marker
                // extra.
                JPushInterface.clearAllNotifications(JPOrderActivity.this);
                JPushInterface.removeLocalNotification(getApplicationContext(), 1000);
                Intent intent = new Intent();
                intent.putExtra("OrderSysCode", orderSyscode);
                intent.putExtra("jp", "jp");
                intent.setClass(JPOrderActivity.this, YesOrNoOrderActivity.class);
                ActivityUtil.getInstance().startIntentActivity(JPOrderActivity.this, intent);
                if (manger != null) {
                    manger.cancel(1000000);
                }
                // Removes the pending timeout so an accepted order is not refused a minute later;
                // finish then also stops the ringtone.
                if (handler != null) {
                    handler.removeMessages(1);
                }
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining does not refuse directly: getOrderState checks the current state first
                // and sends the refusal only while it is still "1". manger is used here without a
                // null check and depends on onCreate having set it.
                manger.cancel(1000000);
                JPushInterface.clearAllNotifications(JPOrderActivity.this);
                getOrderState();
            }
        });
       // Ring only when the screen was not opened by tapping a notification.
       if (!isNotificationClick){
           playFromRawFile(this);
       }
    }

    /**
     * isForeground is cleared before super.onPause, and the analytics page end uses an empty page
     * name, matching onResume.
     */
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        MobclickAgent.onPageStart("");
        MobclickAgent.onResume(this);
    }


    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Intents with any other action are ignored, and any exception while reading the
                // extras is caught and dropped.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    //取消新单
    private void cancelOrder() {
        // Sends the refusal to the base URL stored under "service" plus
        // ServiceUrl.NoAcceptaceOrder. Stored values that are missing go out as empty strings
        // because of the "" defaults. The reply returns to this activity's handleHttpResult with
        // request code 103.
        HashMap<String, String> hm = new HashMap<>();
        hm.put("orderSysCode", orderSyscode);
        hm.put("driverSyscode", SPUtils.get(JPOrderActivity.this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(JPOrderActivity.this, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(JPOrderActivity.this, "service", "").toString() + ServiceUrl.NoAcceptaceOrder, hm, 103, this);
    }


    //获取单笔订单内容
    private void getOrderState() {
        // Fetches the order detail; the reply is parsed as a JSON array, and each element's
        // OrderState decides what happens. The reply goes to the anonymous callback below, not to
        // handleHttpResult.
        HashMap<String, String> hm = new HashMap<>();
        hm.put("orderSysCode", orderSyscode);
        hm.put("driverSyscode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(JPOrderActivity.this, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.GetOrderDetails, hm, 105, new HttpCallBack() {
            @Override
            public void handleHttpResult(int serviceCode, int requestcode, String result) {
                // A null reply does nothing and leaves the screen open.
                if(result!=null&&result!=""){
                    try {

                        JSONArray list =new JSONArray(result);
                        for (int i = 0; i <list.length(); i++) {

                            JSONObject obj= (JSONObject) list.get(i);
                            String OrderState = obj.get("OrderState").toString();
                            // Each element is handled in turn. [{"OrderState":"1"}] sends a
                            // refusal and waits for its reply, while [{"OrderState":"3"}] stops
                            // the timer and finishes at once. A missing OrderState key or a
                            // non-array reply throws JSONException, which is only printed.
                            if (OrderState.equals("1")) {
                                cancelOrder();

                            } else {
                                cancleTimerTask();
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) clears everything queued on the handler, message 1
        // included. cancelAll removes every notification this app has shown, not just the order
        // one.
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
        }
        if (manger != null) {
            manger.cancelAll();
        }
        MyApplication.getInstance().removeActvity(JPOrderActivity.this);
        //停止播放铃声
       stopPlayFromRawFile();
    }


    //取消定时器

    private void cancleTimerTask() {
        // Cancels the order notification and the pending timeout together; called when the server
        // reports a state other than "1".
        if (manger != null) {
            manger.cancel(1000000);
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void finish() {
        // Every exit through finish also stops the ringtone, so the accept, refusal and
        // state-check paths need no separate stop call.
        super.finish();
       stopPlayFromRawFile();
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // Only request code 103, the refusal, is handled here, and each branch closes the screen.
        if (requestcode == 103) {
            if (serviceCode == 200) {
                // The reply must contain the text "result" to be parsed as a fastjson object;
                // otherwise the screen closes with a server-error toast.
                if (result.contains("result")) {
                    com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String res = obj.getString("result").toString();

                    // Only this exact literal marks a confirmed refusal and clears the timeout;
                    // any other value sets isRefused to false but still cancels the notification
                    // and finishes.
                    if (res.equals("ture")) {
                        L.e("定时器执行:" + "拒绝了");
                        isRefused = true;
                        manger.cancel(1000000);
                        handler.removeMessages(1);
                        finish();
                    } else {
                        manger.cancel(1000000);
                        isRefused = false;
                        finish();
                    }
                } else {
                    finish();
                    ToastSingle.showToast(JPOrderActivity.this, "- 服务器异常 -");
                }

            } else {
                finish();
                L.e("取消失败;" + result);
                ToastSingle.showToast(JPOrderActivity.this, "- 服务器异常 -");

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only shows a toast, so the driver has to accept or decline. Other
        // keys return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ToastSingle.showToast(JPOrderActivity.this, "- 请处理您的订单 -");
            return true;
        }
        return false;
    }

    /*
     * 循环播放来单铃声
     */
    MediaPlayer mPlayer = null;
    /**
     * Plays R.raw.lingsheng on a loop only when the ringer mode is normal; in silent or vibrate
     * mode mPlayer stays null. prepareAsync returns at once, and the onPrepared listener starts
     * playback when the player is ready. Exceptions other than IOException are only logged.
     */
    private void playFromRawFile(Context mContext) {
        // 获取管理器
        AudioManager am = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // 标准音量
            try {
                mPlayer = new MediaPlayer();
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 开始播放
                        mPlayer.start();
                    }
                });
                // 获得原声文件。由AssetFileDescriptor,因为这有时间。
                AssetFileDescriptor file = mContext.getResources()
                        .openRawResourceFd(R.raw.lingsheng);
                // 设置数据、准备等等。
                try {

                    // The caller owns the descriptor and may close it once setDataSource returns,
                    // which the next line does.
                    mPlayer.setDataSource(file.getFileDescriptor(),
                            file.getStartOffset(), file.getLength());
                    file.close();

                    if (!mPlayer.isPlaying()) {
                        mPlayer.setLooping(true);//这个属性是是设置是否重复播放 注意一定要写在播放代码块的前面
                        mPlayer.prepareAsync();
                    }
                } catch (IOException e1) {
                    mPlayer = null;
                }
            } catch (Exception e1) {
                String msg = e1.getMessage();
                Log.e("播放播放异常:", msg);
            }
        }
    }

    //停止播放铃声
    private void stopPlayFromRawFile() {

        // Stops only while playing, releases in any case, then nulls mPlayer, so the second call
        // (finish followed by onDestroy) finds null and does nothing.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
        }
        mPlayer = null;
    }


}
