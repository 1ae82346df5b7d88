package com.baidu.navisdk.module.routeresultbase.model.eventbusbean;

/**
 * Event posted as a voice prompt on the route result page starts and ends.
 */
public class VoiceProgressBean {
    /**
     * Subscribers read it directly; fixed when posted and not checked for null.
     */
    public final VoiceProgressState state;

    public VoiceProgressBean(VoiceProgressState state) {
        this.state = state;
    }

    public enum VoiceProgressState {
        START,
        END
    }
}
