/*
 * A single shared instance holds a cloud-set flag; the field is public and stays false until it is
 * assigned.
 */
package com.baidu.navisdk.module.performance.memory;

/**
 * 内存优化的云端开关
 */
public class MemoryOptimizeConfig {
    private static final MemoryOptimizeConfig INSTANCE = new MemoryOptimizeConfig();
    /** 为省内存在导航中切换为纯中文语音包 */
    public boolean voiceSwitchEnabled;

    public static MemoryOptimizeConfig getInstance() {
        return INSTANCE;
    }
}
