package com.baidu.navisdk.framework.message.bean;

/**
 * The battery's charge changed.
 */
public class BatteryEvent {

    /** Charge in percent, 0..100. */
    public final int level;

    /**
     * The level is stored as given; nothing here holds it to 0..100.
     */
    public BatteryEvent(int level) {
        this.level = level;
    }
}
