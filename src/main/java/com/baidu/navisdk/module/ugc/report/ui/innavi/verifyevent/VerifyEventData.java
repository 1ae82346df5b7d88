/*
 * Holds what a verification panel needs, fixed at construction: the id and type sent with the
 * answer, the name and address used in the question, and an icon id.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent;

/**
 * An event that the user is asked to confirm.
 */
public class VerifyEventData {
    public final String eventId;
    public final int eventType;
    public final String eventName;
    public final int iconId;
    public final String address;

    public VerifyEventData(String eventId, int eventType, String eventName, int iconId, String address) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventName = eventName;
        this.iconId = iconId;
        this.address = address;
    }
}
