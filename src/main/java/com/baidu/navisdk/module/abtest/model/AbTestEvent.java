package com.baidu.navisdk.module.abtest.model;

import com.baidu.navisdk.module.statistics.StatisticsEvent;

/**
 * An event counted for an A/B test.
 */
public class AbTestEvent extends StatisticsEvent {

    /**
     * The count comes from StatisticsEvent; recordEvent calls increase() on it.
     */
    public AbTestEvent(int id) {
        super(id);
    }
}
