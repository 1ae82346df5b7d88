package com.baidu.navisdk.framework.interfaces.pronavi;

/**
 * The turn-by-turn navigation screen.
 */
public interface ProNaviView {

    /** Whether the navigation screen is on top now. */
    boolean isShowing();

    /** Whether a turn-by-turn navigation is running. */
    boolean isInNavi();

    /**
     * Gives the controller whose exitNavi ends the running navigation.
     */
    NaviController getNaviController();

    /** Control of the running navigation. */
    interface NaviController {
        void exitNavi();
    }
}
