package com.baidu.navisdk.module.routeresultbase.logic.interfaces;

/**
 * What the page asks of its logic controller.
 *
 * @param <M> the controller's state model
 */
public interface RouteResultLogicListener<M> {
    /**
     * Reloads the routes of the current plan into the state and the view.
     */
    void refresh(boolean force);

    /**
     * Whether leaving the page keeps the map mode as it is.
     */
    void setExitNotChangeMapMode(boolean exitNotChangeMapMode);
}
