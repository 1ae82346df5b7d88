/*
 * Forwards every AbTest call to one AbTestManager made in the constructor, so loading, config
 * parsing, parameter lookup, event lookup and event recording all share that manager's state.
 * getEvent goes through getEventData, so the AbTestEvent it returns also serves as the
 * StatisticsEvent result.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.os.Bundle;

import com.baidu.navisdk.framework.interfaces.AbTest;
import com.baidu.navisdk.module.abtest.AbTestManager;
import com.baidu.navisdk.module.abtest.model.AbTestEvent;
import com.baidu.navisdk.module.statistics.StatisticsEvent;

import org.json.JSONObject;

public class AbTestImpl implements AbTest {
    /**
     * Created once per instance and never replaced, so every call on this object reaches the same
     * manager.
     */
    private AbTestManager abTestManager;

    public AbTestImpl() {
        abTestManager = new AbTestManager();
    }

    @Override
    public StatisticsEvent getEvent(int analysysId) {
        return getEventData(analysysId);
    }

    @Override
    public void load() {
        abTestManager.load();
    }

    @Override
    public void parseConfig(JSONObject abTestJson) {
        abTestManager.parseConfig(abTestJson);
    }

    @Override
    public Bundle getParams(int id) {
        return abTestManager.getParams(id);
    }

    public AbTestEvent getEventData(int eventId) {
        return abTestManager.getEventData(eventId);
    }

    @Override
    public void recordEvent(int eventId) {
        abTestManager.recordEvent(eventId);
    }
}
