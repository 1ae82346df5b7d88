package com.baidu.navisdk.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from {@link ConnectivityManager}. Types are ConnectivityManager's
 * (1 = wifi, 0 = mobile).
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        // A null context makes every check here false.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** Whether the active network is of the given type. */
    public static boolean isNetworkType(Context context, int type) {
        NetworkInfo info = activeInfo(context);
        // Type only; a network of that type need not be connected yet.
        return info != null && info.getType() == type;
    }

    /** Whether the active network is of the given type and connected. */
    public static boolean isTypeNetworkAvailable(Context context, int type) {
        return isNetworkType(context, type) && isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return isTypeNetworkAvailable(context, ConnectivityManager.TYPE_WIFI);
    }
}
