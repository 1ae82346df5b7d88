package com.baidu.navisdk.debug;

public class SDKDebugFileUtil {
    private static final SDKDebugFileUtil INSTANCE = new SDKDebugFileUtil();

    public static SDKDebugFileUtil getInstance() {
        return INSTANCE;
    }
}
