/*
 * Shared singleton whose data directory name is a fixed string, the same on every call.
 */
package com.baidu.navisdk.util.common;

/**
 * SDK 数据目录名
 */
public class StorageSettings {
    private static final StorageSettings INSTANCE = new StorageSettings();

    public static StorageSettings getInstance() {
        return INSTANCE;
    }

    public String getDataDirName() {
        return "navisdk";
    }
}
