package com.baidu.navisdk.module.routeresultbase.logic;

import android.os.Bundle;

import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.routeresultbase.logic.support.context.RouteResultContext;
import com.baidu.navisdk.module.routeresultbase.view.AbstractRouteResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * Logic controller that reads the engine's plan and hands its routes to the page's view.
 *
 * @param <C> what the page's view knows the controller as
 * @param <M> the controller's state model
 */
public abstract class RouteResultBaseLogicController<C, M extends LogicModel>
        extends RouteResultLogicController<RouteResultContext, M> {
    /** Keys of one route's bundle. */
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_TIME = "time";

    /**
     * Null until attachView is called. Passing null detaches.
     */
    private AbstractRouteResultView view;

    public void attachView(AbstractRouteResultView view) {
        this.view = view;
    }

    @Override
    public void refresh(boolean force) {
        // Reloads and pushes the routes on every call, whatever force is.
        onRoutesLoaded(loadRoutes());
    }

    /**
     * The routes of the engine's current plan, one bundle each with the distance in metres and
     * the time in seconds; empty while the engine has planned nothing. The engine plans one
     * route at a time.
     */
    protected List<Bundle> loadRoutes() {
        List<Bundle> routes = new ArrayList<>();
        // The factory may have no such model. Then the list comes back empty.
        RoutePlanModel plan = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        // Yields at most one bundle, whatever the route count.
        if (plan != null && plan.getRouteCount() > 0) {
            Bundle route = new Bundle();
            route.putInt(KEY_DISTANCE, plan.getLeftDistance());
            route.putInt(KEY_TIME, plan.getLeftTime());
            routes.add(route);
        }
        return routes;
    }

    /**
     * Shows the routes in the attached view.
     */
    protected void onRoutesLoaded(List<Bundle> routes) {
        // With no view attached, the routes are dropped and not kept for a later attach.
        if (view != null) {
            view.showRoutes(routes);
        }
    }
}
