/*
 * Holds a shared light-navigation recognition engine, created when the class loads; getInstance
 * always returns that same object.
 */
package com.baidu.navisdk.module.lightnav.asr;

import com.baidu.navisdk.asr.AsrEngine;

/**
 * The recognition engine of light navigation.
 */
public class LightNavAsrEngine extends AsrEngine {

    private static final LightNavAsrEngine INSTANCE = new LightNavAsrEngine();

    public static LightNavAsrEngine getInstance() {
        return INSTANCE;
    }
}
