/*
 * Feature switches as enum constants, each with a mutable open flag whose starting value comes
 * from its declaration.
 */
package com.baidu.navisdk.function;

/**
 * 功能开关
 */
public enum FunctionSwitch {
    /** 异地导航时提示切回标准播报 */
    FUNC_DIY_NONLOCAL_GUIDE_TIPS(true);

    private boolean open;

    FunctionSwitch(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
