/*
 * Holds a strategy type name and four public int settings, each -1 until a caller sets it.
 */
package com.baidu.navisdk.ui.routeguide.asr.sceneaid.stratgy;

import android.text.TextUtils;

import com.baidu.navisdk.asr.sceneguide.interfaces.SceneStrategy;

public class SceneAidStrategy implements SceneStrategy {
    private static SceneAidStrategy commonStrategy;
    private static SceneAidStrategy clickStrategy;
    private String type;

    public int index = -1;
    public int count = -1;
    public int priority = -1;
    public int status = -1;


    public SceneAidStrategy(String type) {
        this.type = type;
    }

    /**
     * Creates both shared instances on the first call. "click_type" returns the click instance,
     * and any other name, null included, returns the common one.
     */
    public static SceneAidStrategy getInstance(String name) {
        if (commonStrategy == null) {
            commonStrategy = new SceneAidStrategy("common_type");
        }
        if (clickStrategy == null) {
            clickStrategy = new SceneAidStrategy("click_type");
        }
        if (TextUtils.equals(name, "click_type")) {
            return clickStrategy;
        } else {
            return commonStrategy;
        }
    }


}
