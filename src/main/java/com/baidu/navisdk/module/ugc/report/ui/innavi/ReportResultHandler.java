/*
 * Turns the outcome of a UGC report request into feedback for the user. A failure shows a toast
 * with the given reason, or a default failure string. A success is posted as a delayed main-thread
 * task that reads the tips and title fields of the response and shows them. The entry value given
 * to the constructor chooses how a success is shown: a navigation notification, a toast of the
 * title, or a toast of the tips text.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi;

import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.interfaces.ProNaviManager;
import com.baidu.navisdk.module.ugc.https.UgcReportRequest;
import com.baidu.navisdk.ui.routeguide.control.NotificationController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.worker.DelayedTaskMessage;
import com.baidu.navisdk.util.worker.MainThreadTask;
import com.baidu.navisdk.util.worker.TaskManagerFactory;

import org.json.JSONObject;

/**
 * 上报结果解析工具类
 */
public abstract class ReportResultHandler implements UgcReportRequest.ReportCallback {

    /**
     * Entry value read in showReportResult: 2 and 3 take their own display paths and every other
     * value takes the default toast. The value 4 matters only together with isReplenishDetails.
     */
    private int comeFrom;
    private boolean isReplenishDetails = false;
    private String typeName;

    /**
     * @param comeFrom 上报入口
     */
    protected ReportResultHandler(int comeFrom, String typeName) {
        // Delegates with the replenish flag off, so handlers built this way never let the title
        // replace the tips text.
        this(comeFrom, false, typeName);
    }

    protected ReportResultHandler(int comeFrom, boolean isReplenishDetails, String typeName) {
        this.comeFrom = comeFrom;
        this.isReplenishDetails = isReplenishDetails;
        this.typeName = typeName;
    }

    @Override
    public void onSuccess(final JSONObject data) {
        // The display runs as a main-thread task, submitted with a delay of 300, and the response
        // is passed in as the task's input data.
        TaskManagerFactory.getTaskManager().submitMainThreadTaskDelay(new MainThreadTask("UgcNavingReportResultCallback", data) {
            @Override
            protected Object execute() {
                return deliverResult();
            }

            protected Void deliverResult() {
                // inData is the JSON object handed to the task constructor, cast back here.
                showReportResult((JSONObject) inData);
                return null;
            }
        }, new DelayedTaskMessage(10, 0), 300);
    }

    @Override
    public void onFail(String reason) {
        // A null or empty reason falls back to the packaged failure string, so a toast is shown in
        // both cases.
        if (!TextUtils.isEmpty(reason)) {
            TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), reason);
        } else {
            TipTool.onCreateToastDialog(AppContext.getInstance().getContext(),
                    JarUtils.getResources().getString(R.string.nsdk_string_ugc_report_fail));
        }
    }

    /**
     * 解析上报结果并显示
     *
     * @param jsonObject 上报结果
     */
    private void showReportResult(JSONObject jsonObject) {
        String strResult = null;
        String title = null;
        try {
            if (jsonObject != null) {
                // optString returns an empty string instead of throwing when a key is absent, so
                // missing fields reach the fallbacks below.
                strResult = jsonObject.optString("tips");
                title = jsonObject.optString("title");

                // Example: with isReplenishDetails true, comeFrom 4, title "A" and tips "B", the
                // value 4 falls to the final else branch and the toast shows "A".
                if (isReplenishDetails && comeFrom == 4) {
                    strResult = title;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null input, missing keys and a caught exception all end here: empty text becomes the
        // default success string and an empty title becomes the default notification title.
        if (TextUtils.isEmpty(strResult)) {
            strResult = JarUtils.getResources().getString(R.string.nsdk_string_ugc_report_success);
        }
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtils.getString(R.string.nsdk_string_rg_common_notification_report_success_maintitle);
        }

        // Entry 2 shows a notification only while the navigator reports that it is navigating, and
        // otherwise shows nothing. It first runs the FSM to the state returned by
        // getLastestMap2DOr3DStateFromLocal.
        if (comeFrom == 2) {
            if (ProNaviManager.getInstance().getNavigator().isNavigating()) {
                RouteGuideFSM.getInstance().run(RouteGuideFSM.getInstance().getLastestMap2DOr3DStateFromLocal());
                NotificationController.getInstance().showNotification(strResult, title, R.drawable.nsdk_notification_success);
            }
        } else if (comeFrom == 3) {
            // Entry 3 shows only the title, never the tips text.
            TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), title);
        } else
        {
            TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), strResult);
        }
    }

}
