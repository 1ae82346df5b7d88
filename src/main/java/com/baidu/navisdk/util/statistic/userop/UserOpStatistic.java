/*
 * Singleton whose public entry points all lead to record, so they differ only in name. The
 * one-argument addOp passes null for all three parameters.
 */
package com.baidu.navisdk.util.statistic.userop;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * Records user operations, an operation id with up to three parameters, to the SDK's log
 * (there is no statistics server here).
 */
public class UserOpStatistic {

    private static final UserOpStatistic INSTANCE = new UserOpStatistic();

    public static UserOpStatistic getInstance() {
        return INSTANCE;
    }

    public void add(String op, String a, String b, String c) {
        record(op, a, b, c);
    }

    public void addOp(String op) {
        record(op, null, null, null);
    }

    public void addOp(String op, String a, String b, String c) {
        record(op, a, b, c);
    }

    public void addOpStat(String op, String a, String b, String c) {
        record(op, a, b, c);
    }

    public void addOpData(String op, String a, String b, String c) {
        record(op, a, b, c);
    }

    public void recordEvent(String op, String a, String b, String c) {
        record(op, a, b, c);
    }

    public void record(String op, String a, String b, String c) {
        // Null parameters become empty fields: op X with only a set to 1 logs X|1||. A null op
        // itself prints as null.
        String line = op + "|" + nz(a) + "|" + nz(b) + "|" + nz(c);
        LogUtil.out("UserOp", line);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
