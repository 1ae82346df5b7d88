/*
 * Keeps at most one navigation notification at a time in a shared singleton. show replaces the
 * current notification only when the new priority is at least as high, and dismiss clears it only
 * when the type matches. Operable notifications such as the voice pack recommendation are let in
 * only while nothing above priority 50 is showing. showVoiceRecommend also posts a main-thread
 * task that clears its own notification after showSec seconds.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.os.Handler;
import android.os.Looper;

/**
 * 导航中通知的排队：同一时刻只展示一条，优先级不低于当前的才能顶替
 */
public class RGNotificationController {
    private static final RGNotificationController INSTANCE = new RGNotificationController();
    /** 可操作通知（如语音推荐）的优先级 */
    private static final int OPERABLE_PRIORITY = 50;
    private RGNotification current;

    public static RGNotificationController getInstance() {
        return INSTANCE;
    }

    public synchronized boolean show(RGNotification notification) {
        // Equal priority wins, so a new 50 replaces a current 50, while a current 60 blocks a new
        // 50 and show returns false.
        if (current != null && current.priority > notification.priority) {
            return false;
        }
        current = notification;
        return true;
    }

    public synchronized void dismiss(int type) {
        if (current != null && current.type == type) {
            current = null;
        }
    }

    public synchronized RGNotification getCurrent() {
        return current;
    }

    /** 当前没有更高优先级的通知时才允许可操作通知 */
    public synchronized boolean allowOperableNotificationShow(int type) {
        // A current notification of priority 50 or less, or one of the same type, does not block.
        return current == null || current.type == type || current.priority <= OPERABLE_PRIORITY;
    }

    /** 语音包推荐：标题为两行文字，语音包 id 放在副标题后便于跳转；showSec 秒后自动消失 */
    public boolean showVoiceRecommend(int showSec, String icon, String firstLine, String secondLine,
                                      String voiceId, String voiceName) {
        final RGNotification notification = new RGNotification(104).setPriority(OPERABLE_PRIORITY)
                .setTitle(firstLine).setSubTitle(secondLine + "|" + voiceId + "|" + voiceName);
        if (!notification.show()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The identity check keeps the timer from clearing a later notification that has
                // since taken the slot.
                if (getCurrent() == notification) {
                    dismiss(notification.type);
                }
            }
        }, showSec * 1000L);
        return true;
    }
}
