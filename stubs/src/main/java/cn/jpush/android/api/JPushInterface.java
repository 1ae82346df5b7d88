/*
 * Stand-in for the push client's entry point (the Android push client is not served). It registers
 * the device's alias and keeps the notifications it has shown, which it posts and clears through Android's
 * NotificationManager. A message pushed to the alias reaches the app through its declared
 * JCommonService, which shows it through showNotification.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.JCommonService;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** Extras key of a pushed notification's title. */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    /** Extras key of a pushed notification's text. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    static final int RESULT_OK = 0;
    /** An alias must be 1 to 40 letters, digits, or the characters _ @ ! # $ & * + = . | */
    static final int RESULT_INVALID_ALIAS = 6002;
    private static final int MAX_ALIAS = 40;

    /** Ids of the notifications this client has shown and not yet cleared. */
    private static final Set<Integer> SHOWN = new LinkedHashSet<>();

    /**
     * Keeps alias as this device's push name and reports the outcome to callback on the main
     * thread; an invalid alias leaves the kept one unchanged.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        final int code = validAlias(alias) ? RESULT_OK : RESULT_INVALID_ALIAS;
        if (code == RESULT_OK) {
            // The alias is kept in this process only, unlike JPush, which registers it with its
            // push server.
            JCommonService.register(alias, context);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, alias, null));
        }
    }

    private static boolean validAlias(String alias) {
        return alias != null && !alias.isEmpty() && alias.length() <= MAX_ALIAS
                && alias.matches("[\\w@!#$&*+=.|]+");
    }

    /** Removes every notification this client has shown. */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = manager(context);
        synchronized (SHOWN) {
            for (int id : SHOWN) {
                manager.cancel(id);
            }
            SHOWN.clear();
        }
    }

    /** Removes the local notification with this id. */
    public static void removeLocalNotification(Context context, long notificationId) {
        int id = (int) notificationId;
        manager(context).cancel(id);
        synchronized (SHOWN) {
            SHOWN.remove(id);
        }
    }

    /** Shows a notification for a delivered message, so that the clear calls above remove it. */
    public static void showNotification(Context context, int id, Notification notification) {
        manager(context).notify(id, notification);
        synchronized (SHOWN) {
            SHOWN.add(id);
        }
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
