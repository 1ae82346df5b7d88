/*
 * Starts voice package downloads that are asked for from outside the voice pages. A download
 * starts either at once or after the user agrees in a dialog on the foreground activity. Both
 * paths pass the task id to the shared VoiceAction with the source tag "openapi".
 */
package com.baidu.navisdk.ui.navivoice;

import android.app.Activity;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;
import com.baidu.navisdk.ui.widget.BNBaseDialog;
import com.baidu.navisdk.ui.widget.BNMessageDialog;

/**
 * 从外部（openapi、小度）发起的语音包下载：直接下载，或先问用户（非 wifi）
 */
public class VoiceDownloadManager {
    private final VoiceAction voiceAction;

    public VoiceDownloadManager(VoiceAction voiceAction) {
        this.voiceAction = voiceAction;
    }

    public boolean startDownload(String taskId, String name) {
        return voiceAction.startDownload(taskId, "openapi");
    }

    /** 弹窗确认后下载；没有前台页面时不下载 */
    public BNMessageDialog confirmDownload(final String taskId, String name, int size) {
        Activity activity = AppContext.getInstance().getActivity();
        // Without a foreground activity there is nothing to attach the dialog to, so no dialog is
        // shown, no download starts and the caller gets null.
        if (activity == null) {
            return null;
        }
        // The size is shown in megabytes by formatSize; for example, 5,242,880 bytes reads as
        // 5.0M.
        BNMessageDialog dialog = new BNMessageDialog(activity)
                .setMessage("下载“" + name + "”语音包（" + VoiceControlManager.getInstance().formatSize(size)
                        + "）将消耗流量，是否继续？")
                .setFirstBtnText("取消")
                .setSecondBtnText("下载")
                .setOnSecondBtnClickListener(new BNBaseDialog.OnNaviClickListener() {
                    @Override
                    public void onClick() {
                        voiceAction.startDownload(taskId, "openapi");
                    }
                });
        dialog.show();
        // The dialog is returned after show, so the caller holds the shown instance.
        return dialog;
    }
}
