package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.framework.interfaces.ProNaviManager;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.TipView;

/**
 * Decides whether a tip type may show now: only while the navigation screen is on top, and
 * not over a tip of another type.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean canShow(int tipType) {
        if (!ProNaviManager.getInstance().getProNaviView().isShowing()) {
            return false;
        }
        TipView shown = TipManager.getInstance().getCurrentTip();
        // With no tip shown, any type may show; a tip of the same type may replace itself.
        return shown == null || shown.getType() == tipType;
    }
}
