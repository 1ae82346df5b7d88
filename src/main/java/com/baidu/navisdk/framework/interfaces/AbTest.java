package com.baidu.navisdk.framework.interfaces;

import android.os.Bundle;

import com.baidu.navisdk.module.statistics.StatisticsEvent;

import org.json.JSONObject;

/**
 * A/B tests: their parameters, from the server's config, and the events counted for them.
 */
public interface AbTest {
    StatisticsEvent getEvent(int analysisId);

    void load();

    /**
     * Reads the tests' parameters from the server's A/B test config.
     */
    void parseConfig(JSONObject abTestJson);

    Bundle getParams(int id);

    void recordEvent(int eventId);
}
