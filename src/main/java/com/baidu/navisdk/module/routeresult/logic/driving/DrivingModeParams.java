/*
 * Holds the driving mode settings, which start with built-in defaults and are replaced by a cloud
 * JSON configuration when one is available. loadFromCloud() fetches the configuration, parseJson()
 * copies every field from it, including a freshly built list of supported cities, and toString()
 * formats all values for the log.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾车模式配置数据
 *
 */
public class DrivingModeParams {
    private boolean enabled = true;
    private boolean autoDrivingMode = true;
    private boolean taxiButton = false;
    private boolean drivingModeButton = true;
    private int distance = 50;
    private int foregroundTime = 30;
    private int idleTime = 0;
    private int speed = 10;
    private ArrayList<String> cityList = new ArrayList<>();

    /**
     * The returned object is cast to JSONObject, so a null result leaves every default in place.
     * When logging is on, both timing values are reset after parsing and the raw content and the
     * result are logged.
     */
    public void loadFromCloud() {
        JSONObject content = (JSONObject) BNMapProxy.getDrivingModeCloudConfig();
        if (content != null) {
            parseJson(content);
        }
        if (LogUtil.LOGGABLE) {
            // fixed timing values when logging is enabled
            foregroundTime = 30;
            idleTime = 0;
            LogUtil.e("DrivingModeParams", "parseJsonFromCloud --> content = " + content);
            LogUtil.e("DrivingModeParams", "parseJsonFromCloud --> DrivingModeParams = " + toString());
        }
    }

    private void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optInt gives 0 for a missing key, so each field is overwritten even when its key is
            // absent. For example, {"distance":80} yields enabled false, distance 80, speed 0 and
            // all buttons off, rather than keeping the defaults.
            enabled = jsonObject.optInt("enable") == 1;
            distance = jsonObject.optInt("distance");
            autoDrivingMode = jsonObject.optInt("autoDrivingMode") == 1;
            taxiButton = jsonObject.optInt("taxiButton") == 1;
            drivingModeButton = jsonObject.optInt("drivingModeButton") == 1;
            foregroundTime = jsonObject.optInt("foregroundTime");
            idleTime = jsonObject.optInt("idleTime");
            speed = jsonObject.optInt("speed");
            // The city list is replaced, not merged, so cities from an earlier load are dropped.
            cityList = parseCityList(jsonObject);
        }
    }

    /**
     * A missing or empty "supportCity" array gives an empty list. Each element is stored as its
     * string form, so numbers become text.
     */
    private ArrayList<String> parseCityList(JSONObject jsonObject) {
        JSONArray citys = jsonObject.optJSONArray("supportCity");
        ArrayList<String> cityList = new ArrayList<>();
        if (citys != null && citys.length() > 0) {
            for (int i = 0; i < citys.length(); i++) {
                try {
                    cityList.add(citys.get(i).toString());
                } catch (JSONException e) {
                    // The loop stops at the first element that fails and keeps what it has already
                    // read. For example, a failure at index 2 of 5 keeps 2 cities.
                    break;
                }
            }
        }
        return cityList;
    }

    @Override
    public String toString() {
        // The labels partly differ from the field names, so log lines use these labels.
        return "DrivingModeParams{"
                + "isEnable=" + enabled
                + ", autoDrivingMode=" + autoDrivingMode
                + ", taxiButton=" + taxiButton
                + ", drivingModeButton=" + drivingModeButton
                + ", distance=" + distance
                + ", foregroundTime=" + foregroundTime
                + ", idelTime=" + idleTime
                + ", speed=" + speed
                + ", cityList=" + cityList
                + '}';
    }
}
