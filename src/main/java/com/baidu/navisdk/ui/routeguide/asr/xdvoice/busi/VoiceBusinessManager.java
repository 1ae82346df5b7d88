/*
 * Gives the app one VoiceBusinessManager, created under a class lock with a second null check. It
 * lazily wraps each speech engine in a VoiceBusiness: AsrVoiceBusiness over AsrEngine and
 * LightNavVoiceBusiness over LightNavAsrEngine.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi;

import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.module.lightnav.asr.LightNavAsrEngine;
import com.baidu.navisdk.module.lightnav.asr.busi.LightNavVoiceBusiness;

public class VoiceBusinessManager {

    // 单例实例
    private static VoiceBusinessManager instance = null;

    // ASR实例
    private VoiceBusiness asrBusiness = null;
    // 轻联lightNav实例
    private VoiceBusiness lightNavBusiness = null;

    private VoiceBusinessManager() {}

    public static VoiceBusinessManager getInstance() {
        if (instance == null) {
            synchronized (VoiceBusinessManager.class) {
                if (instance == null) {
                    instance = new VoiceBusinessManager();
                }
            }
        }
        return instance;
    }

    /**
     * Built on the first call, with the same object returned afterwards. getLightNavBusiness
     * follows the same pattern.
     */
    public VoiceBusiness getAsrBusiness() {
        if (asrBusiness == null) {
            asrBusiness = new AsrVoiceBusiness(AsrEngine.getInstance());
        }
        return asrBusiness;
    }

    public VoiceBusiness getLightNavBusiness() {
        if(lightNavBusiness == null) {
            lightNavBusiness = new LightNavVoiceBusiness(LightNavAsrEngine.getInstance());
        }
        return lightNavBusiness;
    }
}
