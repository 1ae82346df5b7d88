/*
 * Stand-in for the push client's long-running service (the Android push client is not served),
 * which the app subclasses and declares. It offers no binding; delivering pushed messages to the
 * app starts here in a later issue.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    /** The service is started, never bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
