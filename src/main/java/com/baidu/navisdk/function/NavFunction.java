/*
 * Enum constants act as feature flags, each with a volatile enabled flag that starts true and any
 * thread may change.
 */
package com.baidu.navisdk.function;

/**
 * 导航功能开关，默认开启，可由云控关闭。
 */
public enum NavFunction {
    /** 导航结束后进入结果页 */
    FUNC_ENTER_NAVI_RESULT_PAGE;

    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
