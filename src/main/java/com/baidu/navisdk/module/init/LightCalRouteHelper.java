package com.baidu.navisdk.module.init;

import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;

/**
 * 初始化后的算路辅助：鉴权状态与算路类型。
 */
public class LightCalRouteHelper {

    /** True only after the key check succeeded. */
    public static boolean isAuthorized() {
        return BNaviAuthManager.getInstance().isAuthSuccess();
    }
}
