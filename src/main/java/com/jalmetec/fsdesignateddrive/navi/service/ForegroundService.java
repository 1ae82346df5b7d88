/*
 * Keeps an unbound service running in the foreground with an ongoing navigation notification.
 * onCreate first registers a notification channel on Android 8.0 and later. It then builds a
 * notification on that channel whose tap opens DemoGuideActivity, and hands it to startForeground.
 */
package com.jalmetec.fsdesignateddrive.navi.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.navi.activity.DemoGuideActivity;

/**
 * 前台服务
 */

public class ForegroundService extends Service {
    private static final String TAG = "ForegroundService";
    /**
     * A layout resource id, used here only as the notification id for startForeground.
     */
    private static final int RES_ID = R.layout.view_navi_suggestion;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This id must match the channel id given to the builder below.
        String id = "my_service";
        String title = "My Background Service";
        // The guard is needed because the channel classes exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(id, title);
        }

        // If the builder throws, this empty notification is what startForeground receives.
        Notification nf = new Notification();
        try {
            // 实例化通知栏
            nf = new NotificationCompat.Builder(this, id)
                    .setSmallIcon(R.mipmap.icon)
                    .setTicker("正在导航")
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("正在为您导航")
                    // 设置点击响应 当用户点击通知，跳到Activity界面
                    .setContentIntent(PendingIntent.getActivity(
                            this, 0, new Intent(this, DemoGuideActivity.class), 0))
                    .build();
        }catch (Throwable t){
            t.printStackTrace();

        }
        // 以前台服务方式运行并显示通知
        startForeground(RES_ID, nf);
    }

    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName){
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
    }
}
