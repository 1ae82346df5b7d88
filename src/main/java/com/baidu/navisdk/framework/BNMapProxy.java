package com.baidu.navisdk.framework;

import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;

public class BNMapProxy {

    /**
     * @return the driving mode part of the cloud config (a JSONObject), null while none is held
     */
    public static Object getDrivingModeCloudConfig() {
        return CloudConfigManager.getInstance().getConfig(CloudConfigManager.DRIVING_MODE);
    }
}
