package com.baidu.navisdk.framework.message.bean;

/**
 * Event that the member list or the state of a location-share group changed.
 */
public class GroupMessage {

    /** What changed; 0 for a refresh of the whole group. */
    public final int type;

    /**
     * Any int is accepted; only 0 has a meaning stated here.
     */
    public GroupMessage(int type) {
        this.type = type;
    }
}
