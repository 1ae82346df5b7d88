/*
 * Builds three kinds of choice dialog for a voice package: an operation menu, a
 * publish-to-category picker and a report-reason picker. Each is a vertical layout with a title
 * and one button per option. Every show method first closes the dialog this instance last showed,
 * creates a new one, adds buttons through add, then hands it to show, which records it as the
 * current dialog. A click closes its dialog before the listener is called. release closes the
 * current dialog and drops the reference to it.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.ui.navivoice.listener.VoiceCancelListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceDownOperationListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceReportListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;

import java.util.List;

/**
 * 语音包的操作、发布（选分类）和举报（选理由）弹窗；一次只开一个
 */
public class VoiceDownloadController3 {
    /** 最近一次打开操作弹窗的来源，发布统计用 */
    public static String sourceType = "0";
    /**
     * Shown in this order by showReportDialog, and the chosen label string itself is what the
     * listener receives.
     */
    static final String[] REPORT_REASONS = {"内容低俗", "侵犯版权", "音质太差", "其他"};
    /**
     * Last dialog passed to show, and the one that newDialog and dismissDialog act on. It stays
     * set after the dialog closes, until release.
     */
    private Dialog dialog;

    /**
     * 按下载状态列出操作：未下载可下载，下载中可暂停，暂停可继续，已下载可使用和删除；
     * 已下载的可分享，用户语音（4-）可举报、看主页，自己已发布完成的录音（来源 0）可发布或撤销
     */
    public Dialog showOperationDialog(Activity activity, final VoiceItemDataBean bean,
                                      final VoiceDownOperationListener listener, int source) {
        // Returns null without touching sourceType or the current dialog when any required
        // argument is missing.
        if (activity == null || bean == null || listener == null) {
            return null;
        }
        sourceType = String.valueOf(source);
        final Dialog d = newDialog(activity);
        LinearLayout root = root(activity, bean.getName());
        final String id = bean.getId();
        int status = bean.getDownload().getStatus();
        boolean downloaded = status == 4 || status == 6 || status == 7;
        // Statuses 1, 2, 5 and 8 are in flight and only get pause. Any other status that is not
        // downloaded (0, 3 or an unlisted value) gets resume when some progress exists, and
        // download otherwise. For example, status 3 with progress 40 shows resume, while status 3
        // with progress 0 shows download.
        if (status == 2 || status == 1 || status == 5 || status == 8) {
            add(root, d, "暂停下载", () -> listener.clickPause(id));
        } else if (!downloaded && bean.getDownload().getProgress() > 0) {
            add(root, d, "继续下载", () -> listener.clickResume(id));
        } else if (!downloaded) {
            add(root, d, "下载", () -> listener.clickDownload(id));
        }
        // Status 6 counts as downloaded but is left out here, so it gets delete and share without
        // use.
        if (status == 4 || status == 7) {
            add(root, d, "使用", () -> listener.clickSwitchVoice(id));
        }
        if (downloaded) {
            add(root, d, "删除", () -> listener.clickDel(bean, false));
            add(root, d, "分享", () -> listener.clickShared(bean));
        }
        // A null id, or one without the 4- prefix, gets no publish, report or home-page entry.
        if (id != null && id.startsWith("4-")) {
            if (source == 0 && bean.getProduceStatus() == 4) {
                // Fixed when the menu is built: isPublished 0 offers publish and passes true, and
                // any other value offers cancel and passes false.
                final boolean publish = bean.isPublished() == 0;
                add(root, d, publish ? "发布" : "撤销发布", () -> listener.clickPublish(bean, publish));
            } else {
                add(root, d, "举报", () -> listener.clickReport(bean));
                add(root, d, "查看主页", () -> listener.clickVoicePage(bean));
            }
        }
        return show(d, root);
    }

    /** 发布：选一个分类（分组序号从 1 起）；已发布的改为撤销 */
    public Dialog showPublishDialog(Activity activity, List<VoiceRecordBean> categories,
                                    final VoiceCancelListener listener, final VoiceItemDataBean bean) {
        if (activity == null || bean == null || listener == null) {
            return null;
        }
        final Dialog d = newDialog(activity);
        LinearLayout root = root(activity, "发布到");
        // Only a value of exactly 1 shows the lone cancel button; any other value shows the
        // category list.
        if (bean.isPublished() == 1) {
            add(root, d, "撤销发布", () -> listener.onCancelPublish(bean));
        } else if (categories != null) {
            // type is the list position plus one, even when earlier categories are skipped. For [A
            // editable, B not, C editable] the buttons are A with 1 and C with 3. Null categories
            // leave only the title.
            for (int i = 0; i < categories.size(); i++) {
                final int type = i + 1;
                if (categories.get(i).isEditable()) {
                    add(root, d, categories.get(i).getName(), () -> listener.onPublish(bean.getId(), type));
                }
            }
        }
        return show(d, root);
    }

    public Dialog showReportDialog(Activity activity, final VoiceReportListener listener, final VoiceItemDataBean bean) {
        if (activity == null || bean == null || listener == null) {
            return null;
        }
        final Dialog d = newDialog(activity);
        LinearLayout root = root(activity, "举报理由");
        for (final String reason : REPORT_REASONS) {
            add(root, d, reason, () -> listener.onReport(bean, reason));
        }
        return show(d, root);
    }

    public void dismissDialog() {
        // The isShowing check makes this a no-op when called twice or after a button has already
        // closed the dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        dismissDialog();
        // Dropping the reference keeps the closed dialog, and the activity it was built with, from
        // being held by this instance.
        dialog = null;
    }

    private Dialog newDialog(Activity activity) {
        // Closing the previous dialog here is what keeps at most one dialog from this instance on
        // screen.
        dismissDialog();
        return new Dialog(activity);
    }

    private LinearLayout root(Activity activity, String title) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        root.addView(titleView);
        return root;
    }

    private void add(LinearLayout root, final Dialog d, String text, final Runnable action) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                action.run();
            }
        });
        root.addView(button);
    }

    private Dialog show(Dialog d, LinearLayout root) {
        // Content is set before show, and the field is updated so the next newDialog or
        // dismissDialog targets this dialog.
        d.setContentView(root);
        dialog = d;
        d.show();
        return d;
    }
}
