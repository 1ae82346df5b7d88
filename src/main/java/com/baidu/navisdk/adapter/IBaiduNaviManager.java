package com.baidu.navisdk.adapter;

import android.app.Activity;

/**
 * Starts the navigation engine once per process.
 */
public interface IBaiduNaviManager {

    /** Whether init has succeeded. */
    boolean isInited();

    /**
     * Starts the engine with its data folder sdcardRootPath/appFolderName; the listener hears the
     * key check's result, then initStart and initSuccess or initFailed.
     */
    void init(Activity activity, String sdcardRootPath, String appFolderName, INaviInitListener listener);

    interface INaviInitListener {
        /**
         * Status 0 means the key check passed.
         */
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        /**
         * errCode is the licence server's status, or NaviManagerImpl.ERR_DATA_DIR when the data
         * folder can't be made.
         */
        void initFailed(int errCode);
    }
}
