/*
 * Reads and writes one string, the truck plate number, in a private SharedPreferences file through
 * one shared instance; each call fetches the preferences from the application context again.
 */
package com.baidu.navisdk.module.trucknavi.logic.plate;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.framework.AppContext;

/**
 * Keeps the truck's plate number in the SDK's preferences.
 */
public class TruckPlateManager {
    private static final String PREFS = "navi_truck";
    private static final String KEY_PLATE = "plate_number";
    private static final TruckPlateManager INSTANCE = new TruckPlateManager();

    public static TruckPlateManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored plate number, "" when none is stored
     */
    public String getPlateNumber() {
        return prefs().getString(KEY_PLATE, "");
    }

    public void setPlateNumber(String plateNumber) {
        // apply() writes to disk in the background, but a following getPlateNumber already sees
        // the new value in memory.
        prefs().edit().putString(KEY_PLATE, plateNumber).apply();
    }
}
