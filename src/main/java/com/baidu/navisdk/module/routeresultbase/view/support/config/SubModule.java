/*
 * Lists the route-result page's sub-modules and gives each an InitTime that says at which stage it
 * is set up: before loading, after showing, after the tab shows, or on a manual click. The
 * constructor sets only initTime, so panel and module are not assigned here and start as null.
 * hasInitTime separates a real stage from the INVALID placeholder, and toString prints all four
 * fields for logging.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.config;

public enum SubModule {
    /**
     * The only constant built with InitTime.INVALID, so it is the only one for which hasInitTime
     * returns false.
     */
    INVALID(InitTime.INVALID), //>无效的

    /**
     * The only sub-module that must be ready before loading; every other constant waits for a
     * show, a tab show or a click.
     */
    SUB_LEVEL(InitTime.BEFORE_LOADING), //>算路推荐

    SUB_NOTIFY_BANNER(InitTime.AFTER_SHOW),
    SUB_LONG_DISTANCE_BUTTON(InitTime.AFTER_SHOW),//长途按钮
    SUB_LONG_DISTANCE_REFRESH(InitTime.MANUAL_CLICK),
    SUB_TOOLBOX_PACK_UP(InitTime.AFTER_SHOW),
    SUB_TOOLBOX_EXPANSION(InitTime.MANUAL_CLICK),

    //>黄条策略控制&展示
    SUB_SINGLE_YELLOW_BANNER(InitTime.AFTER_SHOW),
    SUB_MULTI_YELLOW_BANNER(InitTime.MANUAL_CLICK),
    SUB_NEARBY_SEARCH_FILTER(InitTime.MANUAL_CLICK), //&>周边搜索筛选
    SUB_NEARBY_SEARCH_PANEL(InitTime.MANUAL_CLICK), //&>周边搜索框
    SUB_ROUTE_TAB(InitTime.AFTER_SHOW),//&>Tab事件
    SUB_ETA(InitTime.AFTER_TAB_SHOW),//&>底部条ETA Bar
    SUB_ROUTE_DETAIL(InitTime.AFTER_TAB_SHOW),//&>底部条推荐路线、说明条
    SUB_FOOTER(InitTime.AFTER_TAB_SHOW),//>底部条 footer

    SUB_BUBBLE(InitTime.AFTER_SHOW),
    SUB_GUIDE(InitTime.AFTER_SHOW),

    SUB_ROUTE_PREFER_PANEL(InitTime.MANUAL_CLICK),//>路线偏好
    SUB_ROUTE_PREFER_DETAIL(InitTime.MANUAL_CLICK),//>路线偏好

    SUB_UGC_REPORT(InitTime.MANUAL_CLICK),//>Ugc事件上报
    SUB_UGC_REPORT_ERROR(InitTime.MANUAL_CLICK),//>纠错
    SUB_UGC_EVENT(InitTime.MANUAL_CLICK),//>路况事件列表

    SUB_SETTING(InitTime.MANUAL_CLICK),
    SUB_FUTURE_TRIP(InitTime.MANUAL_CLICK),
    SUB_OFFLINE_DOWNLOAD(InitTime.MANUAL_CLICK),
    SUB_COMMUTE_LICENCE(InitTime.MANUAL_CLICK),
    SUB_RC_PREDICTION(InitTime.MANUAL_CLICK),
    SUB_TRUCK_EDIT_TEMP_HEIGHT(InitTime.MANUAL_CLICK),
    SUB_DEBUG(InitTime.MANUAL_CLICK);

    private PanelType panel;
    /**
     * Parent module; not assigned by the constructor, so it is null unless set elsewhere.
     */
    private BNRRModule module;
    private InitTime initTime;

    SubModule(InitTime initTime) {
        this.initTime = initTime;
    }

    /**
     * Can return null, because the constructor never sets module.
     */
    public BNRRModule getModule() {
        return module;
    }

    /**
     * Null-safe check; INVALID counts as having no stage.
     */
    public boolean hasInitTime() {
        return initTime != null && initTime != InitTime.INVALID;
    }

    @Override
    public String toString() {
        // Needs initTime to be non-null, because name() is called on it. panel and module may be
        // null.
        return "SubModule{" +
                "name=" + name() +
                ", mPanel=" + (panel == null ? null : panel.name()) +
                ", mModule=" + (module == null ? null : module.name()) +
                ", mInitTime=" + initTime.name() +
                '}';
    }

    public enum InitTime {
        /**
         * Placeholder stage, which hasInitTime treats as having no stage.
         */
        INVALID,
        //desc:必须在方向盘展示之前就必须完成加载的 mod
        BEFORE_LOADING,
        //desc:必须方向盘展示之后进行加载的 mod
        AFTER_SHOW,
        //desc:必须Tab展示之后才进行加载的 mod
        AFTER_TAB_SHOW,
        //desc:手动点击加载.
        MANUAL_CLICK
    }
}
