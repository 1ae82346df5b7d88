/*
 * Stand-in for the push client's long-running service (the Android push client is not served),
 * which the app subclasses and declares. Messages pushed to a device's alias are started here: it
 * shows the message as a notification and opens the screen the message names, with the title and
 * text under the push client's extras keys and the message's own extras beside them.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {

    /** Extras key of the screen (class name) a delivered message opens. */
    static final String EXTRA_ACTIVITY = "cn.jpush.android.ACTIVITY";
    /** Extras key of the message's own extras (a Bundle of texts). */
    static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String CHANNEL = "push";
    /** Alias -> the application that took it (the devices reachable by push). */
    private static final Map<String, Context> DEVICES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Makes the device (its application) reachable under alias, as JPushInterface.setAlias does. */
    public static void register(String alias, Context context) {
        DEVICES.values().remove(context.getApplicationContext());
        DEVICES.put(alias, context.getApplicationContext());
    }

    /**
     * The push server's send: hands the message to the push service that the app of the device
     * with this alias declares, on its main thread. False when no device has the alias or its app
     * declares no push service.
     */
    public static boolean deliver(String alias, String title, String alert, Map<String, String> extras, String activity) {
        // Only an app in this process that set the alias can be reached, whereas JPush delivers
        // through its servers.
        final Context device = alias == null ? null : DEVICES.get(alias);
        String service = device == null ? null : declaredService(device);
        if (service == null) {
            return false;
        }
        Bundle own = new Bundle();
        for (Map.Entry<String, String> e : extras.entrySet()) {
            own.putString(e.getKey(), e.getValue());
        }
        final Intent message = new Intent().setClassName(device, service)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra(EXTRA_ACTIVITY, activity)
                .putExtra(EXTRA_EXTRA, own);
        new Handler(Looper.getMainLooper()).post(() -> device.startService(message));
        return true;
    }

    /** The class name of the app's declared service that extends this one, or null. */
    private static String declaredService(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                try {
                    if (JCommonService.class.isAssignableFrom(Class.forName(info.name))) {
                        return info.name;
                    }
                } catch (ClassNotFoundException e) {
                    // declared but not in this build: not a push service
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    /** Shows a delivered message and opens the screen it names; other starts do nothing. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(JPushInterface.EXTRA_ALERT)) {
            Intent open = null;
            String activity = intent.getStringExtra(EXTRA_ACTIVITY);
            if (activity != null) {
                open = new Intent().setClassName(this, activity)
                        .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE))
                        .putExtra(JPushInterface.EXTRA_ALERT, intent.getStringExtra(JPushInterface.EXTRA_ALERT))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle own = intent.getBundleExtra(EXTRA_EXTRA);
                if (own != null) {
                    open.putExtras(own);
                }
            }
            if (Build.VERSION.SDK_INT >= 26) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_HIGH));
            }
            int id = NEXT_ID.getAndIncrement();
            Notification.Builder shown = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL) : new Notification.Builder(this))
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE))
                    .setContentText(intent.getStringExtra(JPushInterface.EXTRA_ALERT))
                    .setAutoCancel(true);
            if (open != null) {
                shown.setContentIntent(PendingIntent.getActivity(this, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            JPushInterface.showNotification(this, id, shown.build());
            if (open != null) {
                // The named screen opens at once here; the push client opens it only when the
                // notification is tapped.
                startActivity(open);
            }
        }
        return START_NOT_STICKY;
    }

    /** The service is started, never bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
