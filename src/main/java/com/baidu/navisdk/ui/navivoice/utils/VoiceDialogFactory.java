/*
 * Builds the voice page's confirm dialogs. Each public factory passes its own prompt and confirm
 * label to one private builder. That builder puts a fixed cancel label on the first button and the
 * given label on the second. It wires the cancel listener to the first button and the confirm
 * listener to the second. Nothing here shows the dialog; callers show what they get back.
 */
package com.baidu.navisdk.ui.navivoice.utils;

import android.app.Activity;

import com.baidu.navisdk.ui.widget.BNBaseDialog;
import com.baidu.navisdk.ui.widget.BNMessageDialog;

/**
 * 语音页的确认弹窗：第一个按钮取消，第二个按钮确认
 */
public class VoiceDialogFactory {

    public static BNMessageDialog createDeleteDialog(Activity activity, BNBaseDialog.OnNaviClickListener confirm,
                                                     BNBaseDialog.OnNaviClickListener cancel) {
        // Asks whether to delete the voice pack, with delete as the confirm label.
        return create(activity, "确认删除该语音包吗？", "删除", confirm, cancel);
    }

    public static BNMessageDialog createApplyDialog(Activity activity, BNBaseDialog.OnNaviClickListener confirm,
                                                    BNBaseDialog.OnNaviClickListener cancel) {
        return create(activity, "下载完成，是否立即使用该语音包？", "使用", confirm, cancel);
    }

    public static BNMessageDialog createWifiDialog(Activity activity, BNBaseDialog.OnNaviClickListener confirm,
                                                   BNBaseDialog.OnNaviClickListener cancel) {
        // Warns that downloading off wifi uses mobile data.
        return create(activity, "当前为非wifi网络，下载将消耗流量，是否继续？", "下载", confirm, cancel);
    }

    private static BNMessageDialog create(Activity activity, String message, String confirmText,
                                          BNBaseDialog.OnNaviClickListener confirm,
                                          BNBaseDialog.OnNaviClickListener cancel) {
        // Without an activity every factory returns null, so callers must check the result before
        // showing it.
        if (activity == null) {
            return null;
        }
        return new BNMessageDialog(activity)
                .setMessage(message)
                .setFirstBtnText("取消")
                .setSecondBtnText(confirmText)
                .setOnFirstBtnClickListener(cancel)
                .setOnSecondBtnClickListener(confirm);
    }
}
