/*
 * Singleton owning one VoiceState, whose volatile flag records whether a voice dialogue with the
 * user is open.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi;

/**
 * The voice assistant's dialogue: whether a session with the user is open.
 */
public class XdVoiceBusiness {
    private static final XdVoiceBusiness INSTANCE = new XdVoiceBusiness();

    /**
     * Every caller of getVoiceState gets this same object, so all of them share the flag.
     */
    private final VoiceState voiceState = new VoiceState();

    public static XdVoiceBusiness getInstance() {
        return INSTANCE;
    }

    public VoiceState getVoiceState() {
        return voiceState;
    }

    public static class VoiceState {
        private volatile boolean inSession;

        public boolean isInSession() {
            return inSession;
        }

        public void setInSession(boolean inSession) {
            this.inSession = inSession;
        }
    }
}
