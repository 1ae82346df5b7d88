/*
 * Pairs a VoiceAction with a weakly held Context, so the holder never keeps that Context alive.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 语音操作的持有者，包含一个VoiceAction
 */
public class VoiceActionHolder {

    private VoiceAction voiceAction;
    private WeakReference<Context> contextRef;

    public VoiceActionHolder(Context context, VoiceAction voiceAction) {
        this.voiceAction = voiceAction;
        contextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        // Returns null once the Context has been garbage collected.
        return contextRef.get();
    }

    public VoiceAction getVoiceAction() {
        return this.voiceAction;
    }

}
