/*
 * Static helpers that read and write one bit per broadcast item in a long; any negative input
 * counts as all zeros.
 */
package com.baidu.navisdk.module.diyspeak;

/**
 * 播报标志位：每个播报项一位，0 为播报，1 为不播报；flags 小于 0 表示尚未设置，视作全部播报
 */
public class SpeakFlags {

    private static long bit(long flags, int flag) {
        return flags < 0 ? 0 : (flags >> flag) & 1L;
    }

    /** 该项是否播报 */
    public static boolean isSet(long flags, int flag) {
        return bit(flags, flag) == 0;
    }

    /** 单选：该位是否等于 value */
    public static boolean isSet(long flags, int flag, int value) {
        return bit(flags, flag) == value;
    }

    /** 把该位写成 value（0 或 1） */
    public static long update(long flags, int flag, int value) {
        long base = flags < 0 ? 0 : flags;
        // For example, flags 5 (binary 101) with flag 2 and value 0 gives 1, and flags -1 with
        // flag 2 and value 1 gives 4 because it starts from 0.
        return value == 0 ? base & ~(1L << flag) : base | (1L << flag);
    }

    /** 单选：一组互斥选项共用一位，选中项把该位写成自己的值 */
    public static long updateExclusive(long flags, int flag, int value) {
        return update(flags, flag, value);
    }
}
