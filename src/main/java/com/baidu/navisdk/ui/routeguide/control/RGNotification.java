/*
 * Chainable value for one in-guidance notification. The type is fixed at construction and each
 * setter returns this. show hands the object to RGNotificationController and returns its answer.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.graphics.drawable.Drawable;

/**
 * 导航中的一条通知：类型、优先级、图标和标题
 */
public class RGNotification {
    public final int type;
    /**
     * Starts at 0 until setPriority is called.
     */
    public int priority;
    public Drawable icon;
    public String title;
    public String subTitle;

    public RGNotification(int type) {
        this.type = type;
    }

    public RGNotification setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public RGNotification setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public RGNotification setTitle(String title) {
        this.title = title;
        return this;
    }

    public RGNotification setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /** 交给通知控制器，被更高优先级的通知挡住时返回 false */
    public boolean show() {
        // A false result means the controller did not show it.
        return RGNotificationController.getInstance().show(this);
    }
}
