package com.baidu.navisdk.adapter;

import android.app.Activity;

import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.jni.nativeif.JNIAuthControl;

import java.io.File;

/**
 * The engine's start: it goes on only once the key check has passed ({@link BNaviAuthManager}
 * holds its token); until then it asks the licence server, whose refusal fails init with the
 * server's status. Then the data folder is made.
 */
class NaviManagerImpl implements IBaiduNaviManager {

    /**
     * initFailed code for a data folder that can't be made.
     */
    static final int ERR_DATA_DIR = 2;

    private boolean inited;

    /** True after a successful init while the key check stays passed. */
    @Override
    public boolean isInited() {
        return inited && BNaviAuthManager.getInstance().isAuthSuccess();
    }

    @Override
    public void init(Activity activity, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
        // Set first, so AppContext holds the application context rather than the activity for
        // every later call.
        AppContext.getInstance().setAppContext(activity.getApplicationContext());
        if (!BNaviAuthManager.getInstance().isAuthSuccess()) {
            inited = false;
            // Init fails here whatever the status is. It goes on only on a later call, once
            // BNaviAuthManager holds a token.
            int status = JNIAuthControl.checkAuth(activity.getPackageName());
            listener.onAuthResult(status, JNIAuthControl.getAuthMessage(status));
            listener.initFailed(status);
            return;
        }
        listener.onAuthResult(0, "");
        listener.initStart();
        File dir = new File(sdcardRootPath, appFolderName);
        // An existing folder is no error; mkdirs also makes missing parent folders.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            listener.initFailed(ERR_DATA_DIR);
            return;
        }
        inited = true;
        listener.initSuccess();
    }
}
