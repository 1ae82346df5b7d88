/*
 * Runs an Android service that opens the order screen and also answers messages from bound
 * clients. Starting or rebinding it launches JPOrderActivity with empty push title and alert
 * extras. Binding returns a Messenger over one main-thread handler created in onCreate. For
 * message code 0x1234 that handler counts the characters of the message's string and sends the
 * count back through the PendingIntent the client supplied.
 */
package com.jalmetec.fsdesignateddrive.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.jalmetec.fsdesignateddrive.activity.JPOrderActivity;

/**
 * 全局服务
 *
 */
public class NotificationService extends Service {

    /**
     * Set in onCreate, which the platform runs before onBind, so every Messenger wraps this one
     * handler.
     */
    private ServiceHandler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new ServiceHandler(getMainLooper());
        Log.v("MyService", "onCreate()被调用");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Messenger, but all of them post to the same main-thread handler, so
        // client messages are handled one at a time.
        return new Messenger(mHandler).getBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.e("", "");
        Intent intent1 = new Intent(this, JPOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "");
        bundle.putString("cn.jpush.android.ALERT", "");
        intent1.putExtras(bundle);
        // A service is not an activity, so NEW_TASK is needed to start one from here; CLEAR_TOP
        // removes activities above an existing JPOrderActivity instead of stacking another.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent intent1 = new Intent(this, JPOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "");
        bundle.putString("cn.jpush.android.ALERT", "");
        intent1.putExtras(bundle);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        // The default implementation also calls onStart below, so that log runs after the activity
        // has been requested.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("", "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("", "");
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1234) {
                Log.v("MyService", "handleMessage()被调用");
                // The client must put a String in obj: null fails at length() and any other type
                // fails at the cast. For "abc" the count sent back is 3.
                String str = (String) msg.obj;
                int charNum = str.length();
                // The client passes this under "receiver" in the data bundle; without it pi is
                // null and send below throws.
                PendingIntent pi = (PendingIntent) msg.getData()
                        .getParcelable("receiver");
                Log.v("MyService", "字符数为" + charNum);
                Intent intent = new Intent();
                intent.putExtra("CHARNUM", charNum);
                try {
                    pi.send(NotificationService.this.getApplicationContext(), 0,
                            intent);
                    Log.v("MyService", "广播发送完成");
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
