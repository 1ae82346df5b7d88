package com.baidu.navisdk.asr.sceneguide.interfaces;

/**
 * What the scene guide reads of the navigation to decide whether to prompt the user.
 */
public interface SceneDataProvider {

    /**
     * The guide reads the route count together with the readiness flags below.
     */
    int getRoutePlanCount();

    boolean isRoutePlanReady();

    boolean isFrameworkReady();

    /** Seconds left until arrival. */
    int getRemainingSeconds();

    String getNaviSessionId();
}
