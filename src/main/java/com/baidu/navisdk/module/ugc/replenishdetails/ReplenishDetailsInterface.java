package com.baidu.navisdk.module.ugc.replenishdetails;

/**
 * Asks the user for more details about an event just reported: either a tip with the event's
 * type, or a detailed tip with an extra field.
 */
public interface ReplenishDetailsInterface {
    /**
     * Turns on the detailed tip, which shows getDetailContent with getDetailExtra.
     */
    boolean isDetailTipsEnabled();

    boolean isTipsEnabled();

    String getEventId();

    String getTipsTitle();

    String getTipsContent();

    String getDetailContent();

    String getDetailExtra();

    /** The event type the tip is about. */
    int getTipsType();
}
