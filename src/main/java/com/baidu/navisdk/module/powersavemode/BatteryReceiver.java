/*
 * Turns battery broadcasts into a charge percentage and posts it on the message center, starting
 * with the current value as soon as it registers.
 */
package com.baidu.navisdk.module.powersavemode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.BatteryEvent;

/**
 * Posts the battery's charge as {@link BatteryEvent}s while registered.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (-1) or a zero scale posts nothing.
        if (level >= 0 && scale > 0) {
            // Integer percent, rounded down: a level of 45 on a scale of 50 posts 90.
            MessageCenter.getInstance().post(new BatteryEvent(level * 100 / scale));
        }
    }

    /** Starts listening; the current charge, when known, is posted at once. */
    public void register(Context context) {
        // Battery-changed is a sticky broadcast, so registering returns its last intent, which is
        // replayed here at once.
        Intent sticky = context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            onReceive(context, sticky);
        }
    }

    public void unregister(Context context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered.
        context.unregisterReceiver(this);
    }
}
