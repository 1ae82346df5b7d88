package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.NaviSession;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.interfaces.pronavi.ProNaviView;
import com.baidu.navisdk.ui.routeguide.asr.sceneaid.scene.SceneAidManager;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;

/**
 * State of the turn-by-turn navigation screen: whether a navigation runs (guidance starts and
 * stops set it) and whether its screen is on top. Each navigation that starts opens a new navigation
 * session, takes the planned route's time as the time to arrival and starts the scene aid's
 * clock and speed watch.
 */
public class RGProNaviView implements ProNaviView, ProNaviView.NaviController {

    private static final RGProNaviView INSTANCE = new RGProNaviView();

    private boolean inNavi;
    private boolean showing;

    public static RGProNaviView getInstance() {
        return INSTANCE;
    }

    /** A navigation started or ended, or its screen was covered or uncovered. */
    public synchronized void setNaviState(boolean inNavi, boolean showing) {
        // Only the change from not navigating to navigating starts a session. Repeated calls with
        // true, such as when only the showing flag changes, start nothing.
        if (inNavi && !this.inNavi) {
            NaviSession.newSession();
            RouteGuideModel.getInstance().setRemainTime(BNRoutePlaner.getInstance().getRoutePlanModel().getLeftTime());
            SceneAidManager.getInstance().setNaviStartTime(System.currentTimeMillis());
            SceneAidManager.getInstance().registerMessage();
        } else if (!inNavi && this.inNavi) {
            SceneAidManager.getInstance().unregisterMessage();
        }
        this.inNavi = inNavi;
        // The screen never counts as showing outside a navigation.
        this.showing = inNavi && showing;
    }

    @Override
    public synchronized boolean isShowing() {
        return showing;
    }

    @Override
    public synchronized boolean isInNavi() {
        return inNavi;
    }

    @Override
    public NaviController getNaviController() {
        return this;
    }

    /** Ends the guidance, or just the navigation state when no guidance runs. */
    @Override
    public void exitNavi() {
        // With guidance running, only stopRouteGuide is called here; the state is not reset in
        // this branch.
        if (RouteGuideUiController.getInstance().isRouteGuiding()) {
            BNRouteGuider.getInstance().stopRouteGuide();
        } else {
            setNaviState(false, false);
        }
    }
}
