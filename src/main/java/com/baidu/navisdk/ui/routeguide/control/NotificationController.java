/*
 * Posts guidance messages as system notifications under one fixed id, so each new message replaces
 * the last instead of stacking. It returns without posting when the app context or the
 * notification service is missing.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.baidu.navisdk.framework.AppContext;

/**
 * Notifications of the route guidance, such as the result of a report.
 */
public class NotificationController {

    private static final String CHANNEL = "navi_guidance";
    /**
     * Reusing this one id on every notify is what makes a newer message replace the older one.
     */
    private static final int NOTIFICATION_ID = 0x4e41;
    private static final NotificationController INSTANCE = new NotificationController();

    public static NotificationController getInstance() {
        return INSTANCE;
    }

    /** Shows the message under the title with the icon; a newer one replaces it. */
    public void showNotification(String message, String title, int iconId) {
        Context context = AppContext.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From API 26 a notification needs its channel to show. Creating a channel that already
        // exists does not add a second one, so repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Navigation", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Auto-cancel removes the notification when the user taps it.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build());
    }
}
