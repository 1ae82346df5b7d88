package com.baidu.navisdk.module.ugc.https;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the traffic-report server: keeps the reported events and answers new reports,
 * verifications and completions as JSON ({"errno": 0, "data": {...}} or an error with
 * "errmsg").
 */
public class UgcReportServer {

    /** A reported event as the server keeps it. */
    static class Event {
        int type;
        int subType;
        String address;
        int confirmed;
        int denied;
    }

    private static final Map<String, Event> EVENTS = new LinkedHashMap<>();
    private static int nextId = 1;

    /**
     * Handles a request. Parameters: "event_id" (absent for a new event), "event_type",
     * "sub_type", "address", "verify" (1 still there, 2 gone).
     */
    public static synchronized JSONObject handle(Map<String, String> params) {
        try {
            String id = params.get("event_id");
            int type = parse(params.get("event_type"));
            Event event;
            String title;
            if (id == null || id.isEmpty()) {
                if (type <= 0) {
                    return error(2, "缺少事件类型");
                }
                event = new Event();
                event.type = type;
                id = "ugc-" + nextId++;
                EVENTS.put(id, event);
                title = "上报成功";
            } else {
                event = EVENTS.get(id);
                if (event == null) {
                    return error(1, "事件不存在");
                }
                title = "感谢反馈";
            }
            int verify = parse(params.get("verify"));
            if (verify == 1) {
                event.confirmed++;
            } else if (verify == 2) {
                event.denied++;
            }
            if (parse(params.get("sub_type")) > 0) {
                event.subType = parse(params.get("sub_type"));
            }
            if (params.get("address") != null) {
                event.address = params.get("address");
            }
            JSONObject data = new JSONObject();
            data.put("event_id", id);
            data.put("title", title);
            data.put("tips", "已收到您的" + (verify != 0 ? "确认" : "上报") + "，确认" + event.confirmed + "次");
            JSONObject answer = new JSONObject();
            answer.put("errno", 0);
            answer.put("data", data);
            return answer;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject error(int errno, String msg) throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("errno", errno);
        answer.put("errmsg", msg);
        return answer;
    }
}
