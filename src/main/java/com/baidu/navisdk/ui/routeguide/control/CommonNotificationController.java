/*
 * Answers whether a common notification may show by asking RGNotificationController with the same
 * type.
 */
package com.baidu.navisdk.ui.routeguide.control;

/**
 * 普通通知是否可展示，规则同可操作通知
 */
public class CommonNotificationController {
    private static final CommonNotificationController INSTANCE = new CommonNotificationController();

    public static CommonNotificationController getInstance() {
        return INSTANCE;
    }

    public boolean allowCommonNotificationShow(int type) {
        // The type is passed through unchanged.
        return RGNotificationController.getInstance().allowOperableNotificationShow(type);
    }
}
