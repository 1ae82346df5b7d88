package com.baidu.navisdk.module;

/**
 * 导航模块中心：记录导航结束流程及是否展示导航结果页。
 */
public class ModuleCenter {

    private static final ModuleCenter INSTANCE = new ModuleCenter();

    private boolean shouldShowResult;
    private boolean naviEnded;

    public static ModuleCenter getInstance() {
        return INSTANCE;
    }

    public void setShouldShowResult(boolean shouldShowResult) {
        this.shouldShowResult = shouldShowResult;
    }

    /** Whether the result page follows the navigation that ended last. */
    public boolean isShouldShowResult() {
        return shouldShowResult;
    }

    /** Guidance ended with a valid track; a later end-finish closes the cycle. */
    public void onNaviEnd() {
        naviEnded = true;
    }

    /** Closes the end of navigation; without a preceding onNaviEnd no result page is shown. */
    public void onNaviEndFinish() {
        // With no onNaviEnd since the last finish, the result page is turned off; otherwise the
        // value from setShouldShowResult stands.
        if (!naviEnded) {
            shouldShowResult = false;
        }
        // Cleared so that each onNaviEnd covers only one finish.
        naviEnded = false;
    }
}
