package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the native navigation manager: holds the engine's config parameters by type
 * and gives copies of them. Type 2 (frame limit by battery level) starts from the engine's
 * built-in table: on, 20 fps at 0..20 %, 30 fps at 21..50 %, no limit above.
 */
public class JNINaviManager {

    public static final JNINaviManager sInstance = new JNINaviManager();

    private final Map<Integer, Bundle> configs = new HashMap<>();

    private JNINaviManager() {
        Bundle frame = new Bundle();
        frame.putInt("switch", 1);
        frame.putDouble("item_size", 2);
        frame.putDouble("0_brange_min", 0);
        frame.putDouble("0_brange_max", 20);
        frame.putDouble("0_brange_fps", 20);
        frame.putDouble("1_brange_min", 21);
        frame.putDouble("1_brange_max", 50);
        frame.putDouble("1_brange_fps", 30);
        configs.put(2, frame);
    }

    /** Copies the config of the type into {@code out}; false for an unknown type. */
    public synchronized boolean getConfigParamFromEngine(int type, Bundle out) {
        Bundle config = configs.get(type);
        if (config == null) {
            return false;
        }
        out.putAll(config);
        return true;
    }
}
