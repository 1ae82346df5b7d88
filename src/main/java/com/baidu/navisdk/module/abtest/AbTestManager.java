package com.baidu.navisdk.module.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.abtest.model.AbTestEvent;
import com.baidu.navisdk.util.common.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A/B test parameters and event counts. The config is a JSON object of test id to an object of
 * parameter names and values, e.g. {"12": {"style": 2, "enabled": true}}; the last parsed config
 * is kept in the preferences and loaded back by {@link #load()}.
 */
public class AbTestManager {

    private static final String TAG = "AbTestManager";
    private static final String PREF = "navi_abtest";
    private static final String KEY_CONFIG = "config";

    /**
     * Both maps are guarded by this object's lock. Events live only in memory and are never
     * written to the preferences.
     */
    private final Map<Integer, Bundle> params = new HashMap<>();
    private final Map<Integer, AbTestEvent> events = new HashMap<>();

    /** Loads the config last parsed. */
    public void load() {
        SharedPreferences sp = prefs();
        String json = sp == null ? null : sp.getString(KEY_CONFIG, null);
        // When there is no saved config or no app context, the held params stay as they are.
        if (json == null) {
            return;
        }
        try {
            apply(new JSONObject(json));
        } catch (JSONException e) {
            LogUtil.printException(TAG, e);
        }
    }

    /** Takes the server's config: the parameters of each test, replacing those held. */
    public void parseConfig(JSONObject abTestJson) {
        if (abTestJson == null) {
            return;
        }
        // Applied first and stored after, so the stored text is the whole input even when some
        // tests in it were skipped.
        apply(abTestJson);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_CONFIG, abTestJson.toString()).apply();
        }
    }

    private synchronized void apply(JSONObject json) {
        // Cleared before parsing, so tests missing from the new config disappear.
        params.clear();
        for (Iterator<String> ids = json.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject test = json.optJSONObject(id);
            if (test == null) {
                continue;
            }
            try {
                Bundle bundle = new Bundle();
                for (Iterator<String> names = test.keys(); names.hasNext(); ) {
                    String name = names.next();
                    Object value = test.get(name);
                    // The order matters: Integer and Boolean go first, every other number is
                    // stored as a double, and anything else, JSON null included, is stored as its
                    // string.
                    if (value instanceof Integer) {
                        bundle.putInt(name, (Integer) value);
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(name, (Boolean) value);
                    } else if (value instanceof Number) {
                        bundle.putDouble(name, ((Number) value).doubleValue());
                    } else {
                        bundle.putString(name, String.valueOf(value));
                    }
                }
                // A non-numeric id throws here and drops only that test; the others are still
                // read.
                params.put(Integer.valueOf(id), bundle);
            } catch (JSONException | NumberFormatException e) {
                LogUtil.e(TAG, "bad test " + id + ": " + e);
            }
        }
    }

    /** The parameters of the test, null when the config has no such test. */
    public synchronized Bundle getParams(int id) {
        Bundle bundle = params.get(id);
        // A copy, so callers cannot change the held parameters.
        return bundle == null ? null : new Bundle(bundle);
    }

    /** The event with its count, null before it was recorded. */
    public synchronized AbTestEvent getEventData(int eventId) {
        // The live object, not a copy, so its count moves with later recordEvent calls.
        return events.get(eventId);
    }

    public synchronized void recordEvent(int eventId) {
        AbTestEvent event = events.get(eventId);
        if (event == null) {
            event = new AbTestEvent(eventId);
            events.put(eventId, event);
        }
        event.increase();
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}
