package com.baidu.navisdk.module.ugc.https;

import org.json.JSONObject;

/**
 * Upload of a report to the report server.
 */
public class UgcReportRequest {

    /** Outcome of an upload: the server's answer, or why it failed. */
    public interface ReportCallback {
        void onSuccess(JSONObject data);

        void onFail(String reason);
    }
}
