package com.baidu.navisdk.ui.routeguide.asr.sceneaid;

import com.baidu.navisdk.ui.routeguide.asr.sceneaid.scene.SceneAidManager;
import com.baidu.navisdk.ui.routeguide.asr.sceneaid.stratgy.SceneAidStrategy;

/**
 * Decides when the scene aid prompts the driver: with the framework and a planned route ready,
 * under a strategy that is on (status 1) and has prompts left (index below count; count -1 for
 * no limit), not in the last minute before arrival and, for the common strategy, only after five
 * minutes of driving since the navigation (re)started; a tap (the click strategy) may prompt at
 * once. Each prompt given advances the strategy's index.
 */
public class SceneAidController {

    static final int ARRIVAL_QUIET_SECONDS = 60;
    static final long COMMON_DELAY_MS = 5 * 60 * 1000;

    public static boolean tryPrompt(SceneAidManager data, SceneAidStrategy strategy) {
        if (!data.isFrameworkReady() || !data.isRoutePlanReady() || strategy.status != 1) {
            return false;
        }
        int given = Math.max(strategy.index, 0);
        if (strategy.count >= 0 && given >= strategy.count) {
            return false;
        }
        if (data.getRemainingSeconds() < ARRIVAL_QUIET_SECONDS) {
            return false;
        }
        if (strategy != SceneAidStrategy.getInstance("click_type")
                && System.currentTimeMillis() - data.getNaviStartTime() < COMMON_DELAY_MS) {
            return false;
        }
        strategy.index = given + 1;
        return true;
    }
}
