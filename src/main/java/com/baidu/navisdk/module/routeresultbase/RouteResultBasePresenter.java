package com.baidu.navisdk.module.routeresultbase;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresultbase.logic.RouteResultLogicController;
import com.baidu.navisdk.module.routeresultbase.model.ModelHolder;
import com.baidu.navisdk.module.routeresultbase.view.AbstractRouteResultView;

/**
 * @param <LC>
 *            逻辑控制器
 * @param <M>
 *            数据层
 * @param <VC>
 *            UI视图层
 */
public abstract class RouteResultBasePresenter<VC extends AbstractRouteResultView, LC extends RouteResultLogicController, M extends ModelHolder> {
    protected VC viewController;
    protected LC logicController;
    protected Activity activity;
    /**
     * Starts false; isReady only reports this flag.
     */
    private boolean ready = false;// 是否准备被使用
    protected int vehicleType;
    private boolean paused = false;
    /**
     * This initializer runs before any subclass constructor or field initializer, so createTag
     * must not read subclass fields.
     */
    protected String tag = createTag();

    protected abstract String createTag();

    public RouteResultBasePresenter(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Shows the page for the activity in the container; the page is ready from then on.
     */
    public void show(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
