/*
 * Restarts LocationService whenever the activity manager does not list it among the running
 * services. It uses a foreground start from API 26 upward and a plain start below. isRunning
 * compares every running service's class name with the one given; if no ActivityManager is
 * available, the service counts as not running, so it is started.
 */
package com.jalmetec.fsdesignateddrive.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalmetec.fsdesignateddrive.service.LocationService;

/**
 * Keeps the location service running while an order is worked on.
 */
public class ServiceUtlis {

    /** Starts the location service when it is not running. */
    public static void checkService(Context context) {
        if (!isRunning(context, LocationService.class.getName())) {
            Intent intent = new Intent(context.getApplicationContext(), LocationService.class);
            // On API 26 and up, a service started with startForegroundService must call
            // startForeground soon after it starts, or the system stops it.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    private static boolean isRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service with no cap, so a match anywhere in the
        // list is found.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
