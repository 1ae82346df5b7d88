package com.baidu.navisdk.framework.interfaces;

public class ProNaviManager {
    private static final ProNaviManager INSTANCE = new ProNaviManager();

    public static ProNaviManager getInstance() {
        return INSTANCE;
    }
}
