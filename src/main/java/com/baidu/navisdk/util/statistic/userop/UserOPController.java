/*
 * Singleton that forwards user operations to UserOpStatistic. addSimpleOp passes null for all
 * three parameters, which end up logged as empty fields.
 */
package com.baidu.navisdk.util.statistic.userop;

/**
 * 用户操作统计，交给 UserOpStatistic
 */
public class UserOPController {
    private static final UserOPController INSTANCE = new UserOPController();

    public static UserOPController getInstance() {
        return INSTANCE;
    }

    public void addOp(String op, String a, String b, String c) {
        UserOpStatistic.getInstance().addOp(op, a, b, c);
    }

    public void addSimpleOp(String op) {
        UserOpStatistic.getInstance().addOp(op, null, null, null);
    }
}
