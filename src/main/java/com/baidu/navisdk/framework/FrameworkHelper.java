/*
 * Login helpers: the check reads BNMapProxy's account login state, and login() asks the host,
 * through BNMapProxy's broadcast, to open page 1.
 */
package com.baidu.navisdk.framework;

/**
 * 宿主账号相关
 */
public class FrameworkHelper {
    /** 宿主的登录页 */
    public static final int PAGE_LOGIN = 1;

    public static boolean isLoggedIn() {
        return BNMapProxy.isLogin();
    }

    /** 打开宿主登录页 */
    public static void login() {
        BNMapProxy.openPage(PAGE_LOGIN, null);
    }
}
