package com.baidu.navisdk.module.init;

import android.content.Context;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.util.db.DBManager;

/**
 * Starts the SDK's modules once the app hands over its context.
 */
public class InitManager {

    private static final InitManager INSTANCE = new InitManager();

    private volatile boolean initialized;

    public static InitManager getInstance() {
        return INSTANCE;
    }

    /** Sets the app context and starts the settings and the database; later calls do nothing. */
    public synchronized void init(Context context) {
        // A null context does not mark the manager as done, so a later call with a context still
        // initializes.
        if (initialized || context == null) {
            return;
        }
        // Prefers the application context so that no activity is held; falls back to the given
        // context when it is null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContext.getInstance().setAppContext(app);
        BNSettingManager.init(app);
        DBManager.init(app);
        // Set last, so if a step throws, a later call tries again.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
