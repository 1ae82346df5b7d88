/*
 * Lists the route-result page's business modules and pairs each with a LoadMode that says how it
 * is loaded, either normally or lazily. The constructor sets only the load mode. The panel and
 * sub-module fields are not assigned here, so they keep their defaults. isLoadable separates real
 * modules from the placeholder, and toString prints all four pieces of state for logging.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.config;

import java.util.Arrays;

public enum BNRRModule {
    /**
     * The only constant built with LoadMode.INVALID, and therefore the only one that isLoadable
     * rejects.
     */
    INVALID(LoadMode.INVALID),

    LEVEL(LoadMode.NORMAL_BUSINESS_MODULE),//>算路推荐
    NOTIFY_BANNER(LoadMode.NORMAL_BUSINESS_MODULE),//>通知栏
    LONG_DISTANCE(LoadMode.LAZY_BUSINESS_MODE),//>长途路况按钮

    YELLOW_BANNER(LoadMode.NORMAL_BUSINESS_MODULE),//>黄条策略控制&展示
    TOOLBOX(LoadMode.NORMAL_BUSINESS_MODULE),//>工具箱
    NEARBY_SEARCH(LoadMode.LAZY_BUSINESS_MODE),//&>周边搜索
    ROUTE_TAB(LoadMode.NORMAL_BUSINESS_MODULE),//&>Tab事件
    ETA(LoadMode.LAZY_BUSINESS_MODE),//&>底部条ETA Bar
    ROUTE_DETAIL(LoadMode.LAZY_BUSINESS_MODE),//&>底部条推荐路线、说明条
    FOOTER(LoadMode.LAZY_BUSINESS_MODE),//>底部条 footer

    BUBBLE(LoadMode.NORMAL_BUSINESS_MODULE),
    GUIDE(LoadMode.NORMAL_BUSINESS_MODULE),

    ROUTE_PREFER(LoadMode.LAZY_BUSINESS_MODE),

    UGC(LoadMode.LAZY_BUSINESS_MODE),

    SETTING(LoadMode.LAZY_BUSINESS_MODE),
    FUTURE_TRIP(LoadMode.LAZY_BUSINESS_MODE),
    OFFLINE_DOWNLOAD(LoadMode.LAZY_BUSINESS_MODE),
    COMMUTE_LICENCE(LoadMode.LAZY_BUSINESS_MODE),
    RC_PREDICTION(LoadMode.LAZY_BUSINESS_MODE),
    TRUCK_EDIT_TEMP_HEIGHT(LoadMode.LAZY_BUSINESS_MODE),
    DEBUG(LoadMode.LAZY_BUSINESS_MODE);

    private LoadMode mLoadMode;
    /**
     * Not assigned by the constructor, so it starts at 0.
     */
    private int mUsedByWhatPanel;
    /**
     * Not assigned by the constructor, so it starts as null, which Arrays.toString prints as
     * "null".
     */
    private SubModule[] mSubModules;

    BNRRModule(LoadMode loadMode) {
        this.mLoadMode = loadMode;
    }

    /**
     * Null-safe, so a module with no load mode counts as not loadable rather than throwing.
     */
    public boolean isLoadable() {
        return mLoadMode != null && mLoadMode != LoadMode.INVALID;
    }

    @Override
    public String toString() {
        return "BNRRModule{" +
                "name=" + name() +
                ", mLoadMode=" + mLoadMode +
                ", mUsedByWhatPanel=" + mUsedByWhatPanel +
                ", mSubModules=" + Arrays.toString(mSubModules) +
                '}';
    }
}
