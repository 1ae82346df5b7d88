package com.baidu.navisdk.ui.routeguide.fsm;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * State machine of the route guide page. Map states ("Car3D" heading-up, "North2D" north-up)
 * are kept in the preferences, so the page comes back to the map state last used.
 */
public class RouteGuideFSM {

    public static final String STATE_CAR_3D = "Car3D";
    public static final String STATE_NORTH_2D = "North2D";

    private static final String PREF = "navi_route_guide";
    private static final String KEY_MAP_STATE = "map_2d_3d_state";
    private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();

    private String currentState = STATE_CAR_3D;

    public static RouteGuideFSM getInstance() {
        return INSTANCE;
    }

    /** Enters the state; a map state is also stored as the last one. */
    public synchronized void run(String state) {
        // Null is ignored and leaves the state as it is.
        if (state == null) {
            return;
        }
        LogUtil.e("RouteGuideFSM", currentState + " -> " + state);
        currentState = state;
        // Only the two map states are stored; other states change the current state but leave the
        // stored map state.
        if (STATE_CAR_3D.equals(state) || STATE_NORTH_2D.equals(state)) {
            SharedPreferences sp = prefs();
            if (sp != null) {
                // apply writes in the background, so this thread does not wait for the disk.
                sp.edit().putString(KEY_MAP_STATE, state).apply();
            }
        }
    }

    /** The map state last used, heading-up 3D when none was stored. */
    public String getLastestMap2DOr3DStateFromLocal() {
        SharedPreferences sp = prefs();
        // Without a context, heading-up 3D is returned.
        return sp == null ? STATE_CAR_3D : sp.getString(KEY_MAP_STATE, STATE_CAR_3D);
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}
