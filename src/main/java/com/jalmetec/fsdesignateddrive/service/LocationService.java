/*
 * Runs as a foreground service with a low-importance notification while a Baidu LocationClient
 * requests high-accuracy, GPS-enabled positions. Each result comes back to onReceiveLocation on
 * this object, which writes it into the shared settings through SPUtils. onDestroy unregisters
 * this listener and stops the client.
 */
package com.jalmetec.fsdesignateddrive.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

/**
 * Locates the phone once a minute while the driver is logged in and keeps the last fix in the
 * settings: "here" as "lat,lng" and "address" as its street address, which the order screens send
 * with their requests.
 */
public class LocationService extends Service implements BDLocationListener {

    /**
     * A fixed notification id, so startForeground keeps a single ongoing notification for this
     * service.
     */
    private static final int NOTIFICATION_ID = 10086;
    private LocationClient locationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String channel = "location_service";
        // Notification channels exist only from Android 8; on older versions the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channel);
        }
        Notification nf = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在定位")
                .build();
        // The service enters the foreground before location requests begin.
        startForeground(NOTIFICATION_ID, nf);

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Asks for bd09ll, Baidu's coordinate system, so the saved "here" lines up with Baidu maps
        // rather than raw GPS coordinates.
        option.setCoorType("bd09ll");
        // The scan span is in milliseconds: 1000 * 60 = 60000, which is one request per minute.
        option.setScanSpan(1000 * 60);
        // This setting is needed for getAddrStr to return a street address.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @TargetApi(26)
    private void createNotificationChannel(String channelId) {
        NotificationChannel chan = new NotificationChannel(channelId, "定位", NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        SPUtils.put(this, "here", bdLocation.getLatitude() + "," + bdLocation.getLongitude());
        // An empty address keeps the previous value instead of clearing it, so "address" can lag
        // behind "here".
        if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
            SPUtils.put(this, "address", bdLocation.getAddrStr());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before stopping means this object receives no more results once it is
        // destroyed.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        super.onDestroy();
    }
}
