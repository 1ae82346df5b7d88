package com.baidu.navisdk.module.lightnav.asr.busi;

import com.baidu.navisdk.module.lightnav.asr.LightNavAsrEngine;
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.AsrVoiceBusiness;

/**
 * The voice assistant's commands in light navigation, on its own recognition engine.
 */
public class LightNavVoiceBusiness extends AsrVoiceBusiness {

    /**
     * The parameter is typed to the light-navigation engine, so only that engine can be passed in.
     */
    public LightNavVoiceBusiness(LightNavAsrEngine engine) {
        super(engine);
    }
}
