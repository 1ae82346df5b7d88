/*
 * Builds string parameters from a UgcReportInfo and passes them to UgcReportServer.handle. The
 * JSON answer then leads to onSuccess with its data object when errno is 0, and to onFail with
 * errmsg otherwise.
 */
package com.baidu.navisdk.module.ugc.https;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Upload of a report to the report server.
 */
public class UgcReportRequest {

    /** Outcome of an upload: the server's answer, or why it failed. */
    public interface ReportCallback {
        void onSuccess(JSONObject data);

        void onFail(String reason);
    }

    /** Sends the report; without a network it fails at once. */
    public static void upload(UgcReportInfo info, ReportCallback callback) {
        // Without a network, onFail gets a localized message and nothing is sent; the callback is
        // used on every path, so it cannot be null.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance().getAppContext())) {
            callback.onFail(JarUtils.getResources().getString(R.string.nsdk_string_ugc_report_fail_badwet));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null eventId or address is left out; the three numeric fields are always sent as
        // decimal text.
        if (info.eventId != null) {
            params.put("event_id", info.eventId);
        }
        params.put("event_type", String.valueOf(info.eventType));
        params.put("sub_type", String.valueOf(info.subType));
        params.put("verify", String.valueOf(info.verifyResult));
        if (info.address != null) {
            params.put("address", info.address);
        }
        JSONObject answer = UgcReportServer.handle(params);
        // A missing errno counts as -1, so an answer without it fails; optString then gives ""
        // when errmsg is absent.
        if (answer.optInt("errno", -1) == 0) {
            callback.onSuccess(answer.optJSONObject("data"));
        } else {
            callback.onFail(answer.optString("errmsg"));
        }
    }
}
