/*
 * Compares the usable bytes at SdcardUtils' root path with the requested size.
 */
package com.baidu.navisdk.util.common;

import java.io.File;

/**
 * 存储空间检查
 */
public class StorageUtils {
    /**
     * 数据目录剩余空间够 needSize 字节返回 0，不够返回 1；withReserve 时另留 10MB
     */
    public static int checkAvailableSpace(long needSize, boolean withReserve) {
        File root = new File(SdcardUtils.getRootPath());
        long reserve = withReserve ? 10L * 1024 * 1024 : 0;
        // For example, needSize of 5 MB with the reserve needs 15 MB usable to return 0.
        return root.getUsableSpace() >= needSize + reserve ? 0 : 1;
    }
}
