/*
 * Counts occurrences of one event id; increase and getCount are synchronized, so increments from
 * several threads are not lost.
 */
package com.baidu.navisdk.module.statistics;

/**
 * A counted event of the statistics.
 */
public class StatisticsEvent {

    public final int id;
    private int count;

    public StatisticsEvent(int id) {
        this.id = id;
    }

    public synchronized void increase() {
        count++;
    }

    public synchronized int getCount() {
        return count;
    }
}
