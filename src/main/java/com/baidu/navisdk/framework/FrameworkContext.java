package com.baidu.navisdk.framework;

import android.content.Context;

import com.baidu.navisdk.framework.interfaces.NaviStatus;
import com.baidu.navisdk.framework.interfaces.VoiceInterface;
import com.baidu.navisdk.framework.interfaces.impl.NaviStatusImpl;
import com.baidu.navisdk.framework.interfaces.impl.VoiceInterfaceImpl;

/**
 * The framework's context: the app context and the interfaces that the SDK's modules offer to
 * each other, each created on first request.
 */
public class FrameworkContext {

    /**
     * Created when the class loads; every caller shares it.
     */
    private static final FrameworkContext INSTANCE = new FrameworkContext();

    private NaviStatus naviStatus;
    private VoiceInterface voiceInterface;

    public static FrameworkContext getInstance() {
        return INSTANCE;
    }

    /**
     * Read anew on each call, so null until AppContext holds a context.
     */
    public Context getAppContext() {
        return AppContext.getInstance().getAppContext();
    }

    /**
     * Synchronized so racing first calls make one NaviStatusImpl; later calls get the same one.
     */
    public synchronized NaviStatus getNaviStatus() {
        if (naviStatus == null) {
            naviStatus = new NaviStatusImpl();
        }
        return naviStatus;
    }

    /** The voice module: voice packs, switching and the voice pages' actions. */
    public synchronized VoiceInterface getVoiceInterface() {
        if (voiceInterface == null) {
            voiceInterface = new VoiceInterfaceImpl();
        }
        return voiceInterface;
    }
}
