/*
 * Builds and tears down the car route result page as a single shared presenter. The private
 * constructor creates the banner view and the logic controller. show() then creates the page view,
 * attaches the banner view to its root, hands that view to the logic controller, subscribes both
 * to the message center and asks for a refresh. Group messages refresh the toolbox, the banner
 * view takes yellow tips and toolbox updates, and release() frees one of the two views depending
 * on the level given.
 */
package com.baidu.navisdk.module.routeresult;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.message.MessageCenter;

import com.baidu.navisdk.framework.message.MessageBus.MessageEventListener;
import com.baidu.navisdk.framework.message.bean.GroupMessage;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicController;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerController;
import com.baidu.navisdk.module.routeresult.model.RouteResultModel;
import com.baidu.navisdk.module.routeresult.view.RouteCarBannerView;
import com.baidu.navisdk.module.routeresult.view.RouteResultView;
import com.baidu.navisdk.module.routeresult.view.RouteCarBannerController;
import com.baidu.navisdk.module.routeresultbase.RouteResultBasePresenter;
import com.baidu.navisdk.module.routeresultbase.model.eventbusbean.VoiceProgressBean;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.yellowtips.interfaces.CarYBannerListener;

/**
 * Acts as the presenter and also as a message listener, so the same instance receives the group
 * messages it registers for in show().
 */
public class RouteResultManager extends RouteResultBasePresenter<RouteCarBannerView, RouteResultLogicController
        , RouteResultModel> implements MessageEventListener {
    private static RouteResultManager instance = null;

    /**
     * Created anew on every show(); it is null until the first show(), which release(2) guards
     * against.
     */
    private RouteResultView routeResultView;
    private MapLayerController mapLayerController = null;

    private RouteResultManager() {
        super(1);
        // Both controllers exist from construction, so methods that only use the banner view work
        // before show(), although it has not been attached yet.
        viewController = new RouteCarBannerView();
        logicController = new RouteResultLogicController();
    }

    /**
     * Builds the car page in the container, listens for group and page events and shows the
     * routes the engine planned.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        super.show(activity, container);
        // The page view has to exist before the banner view is attached, because its root is the
        // parent that attach() is given.
        routeResultView = new RouteResultView(activity, container);
        viewController.attach(new RouteCarBannerController(activity, logicController), routeResultView.getRoot(),
                vehicleType);
        // The logic controller gets the banner view only after the view has been attached, so the
        // logic controller receives a prepared view.
        logicController.attachView(viewController);
        MessageCenter.getInstance().register(this, GroupMessage.class);
        // The logic controller subscribes separately, so voice progress and map mode events go
        // straight to it and not to onEvent here.
        MessageCenter.getInstance().register(logicController, VoiceProgressBean.class,
                com.baidu.navisdk.framework.message.bean.MapModeBean.class);
        // The refresh comes last, after the views and subscriptions are in place.
        logicController.refresh(true);
    }

    /**
     * Lazily creates the single instance with a check, a lock on the class and a second check, so
     * two threads racing on the first call create only one manager.
     */
    public static RouteResultManager getInstance() {
        if (instance == null) {
            synchronized (RouteResultManager.class) {
                if (instance == null) {
                    instance = new RouteResultManager();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    protected String createTag() {
        return "BNRouteResultPageController";
    }

    /**
     * Reports the route loading flag from the logic state, which the logic controller sets when
     * route results arrive; it returns false when the controller or its state is null.
     */
    public boolean isRouteResultShowing() {
        if (logicController != null && logicController.getRouteResultState() != null) {
            return logicController.getRouteResultState().isRouteLoading();
        }

        return false;
    }

    /**
     * Returns false without doing anything when no banner view exists; otherwise the banner view's
     * own result is passed back.
     */
    public boolean showYellowTip(int tipType, String title, int drawableId, String url,
                                 CarYBannerListener routeCarYBannerListener) {
        if (viewController == null) {
            return false;
        }
        return viewController.showBanner(tipType, title, drawableId, url, routeCarYBannerListener);
    }

    /**
     * Shows the location share entry again; null reads it from the settings.
     */
    public void refreshLocationShare(ItemInfo itemInfo) {
        updateToolboxItem(itemInfo);
    }

    public void updateToolboxItem(ItemInfo itemInfo) {
        if (viewController != null) {
            viewController.updateToolboxItem(itemInfo);
        }
    }

    /**
     * Level 1 releases only the banner view and level 2 only the page view; any other level does
     * nothing. Neither branch clears the field, so a later call with the same level reaches the
     * same object again.
     */
    public void release(int releaseLevel) {
        if (1 == releaseLevel) {
            if (viewController != null) {
                viewController.release();
            }
        } else if (2 == releaseLevel) {
            if (routeResultView != null) {
                routeResultView.release();
            }
        }

    }

    @Override
    public void onEvent(Object event) {
        // Any group message refreshes the toolbox whatever its content, with null passed as the
        // item.
        if (event instanceof GroupMessage) {
            updateToolboxItem(null);
        }
    }
}
