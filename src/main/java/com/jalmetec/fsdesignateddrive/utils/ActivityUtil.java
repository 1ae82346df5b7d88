/*
 * Starts activities from a given context, either by class or with a prepared intent; getInstance
 * hands out a new stateless object on each call.
 */
package com.jalmetec.fsdesignateddrive.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    public static ActivityUtil getInstance() {
        return new ActivityUtil();
    }

    public void startActivity(Context context, Class Activity) {
        Intent intent = new Intent(context, Activity);
        context.startActivity(intent);
    }

    public void startIntentActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
