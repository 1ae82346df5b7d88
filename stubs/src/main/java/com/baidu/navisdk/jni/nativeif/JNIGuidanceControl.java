package com.baidu.navisdk.jni.nativeif;

public class JNIGuidanceControl {
    private static final JNIGuidanceControl INSTANCE = new JNIGuidanceControl();

    public static JNIGuidanceControl getInstance() {
        return INSTANCE;
    }
}
