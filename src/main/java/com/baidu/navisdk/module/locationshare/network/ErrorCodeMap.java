/*
 * Static table from the group server's numeric error codes, 1 to 5, to user-facing messages; get
 * returns null for a code outside it.
 */
package com.baidu.navisdk.module.locationshare.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The location-share server's error codes and what they mean.
 */
public class ErrorCodeMap {

    /**
     * Public and mutable, and filled once in the static block below.
     */
    public static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        errorMessages.put(1, "参数错误");
        errorMessages.put(2, "队伍不存在或已不在队伍中");
        errorMessages.put(3, "已在其他队伍中");
        errorMessages.put(4, "队伍人数已满");
        errorMessages.put(5, "仅队长可操作");
    }
}
