package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.adapter.sl.BNShareLocationManager;
import com.baidu.navisdk.framework.AppContext;

import java.io.File;

/**
 * The engine's start: the app must carry its navigation key (manifest meta-data
 * {@link #KEY_META}); without one the key check fails and so does init. Then the data folder is
 * made.
 */
class NaviManagerImpl implements IBaiduNaviManager {

    static final String KEY_META = "NAVI_API_KEY";
    static final int ERR_AUTH = 1;
    static final int ERR_DATA_DIR = 2;

    private boolean inited;

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void init(Activity activity, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
        AppContext.getInstance().setAppContext(activity.getApplicationContext());
        String key = null;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            key = info.metaData == null ? null : info.metaData.getString(KEY_META);
        } catch (PackageManager.NameNotFoundException e) {
            key = null;
        }
        if (TextUtils.isEmpty(key)) {
            listener.onAuthResult(ERR_AUTH, "没有导航授权key");
            listener.initFailed(ERR_AUTH);
            return;
        }
        listener.onAuthResult(0, "");
        BNShareLocationManager slm = BNShareLocationManager.getInstance();
        BNaviAuthManager.getInstance().onAuthResult(0, slm.getSignMD5String(key + slm.getCuid()));
        listener.initStart();
        File dir = new File(sdcardRootPath, appFolderName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            listener.initFailed(ERR_DATA_DIR);
            return;
        }
        inited = true;
        listener.initSuccess();
    }
}
