package com.baidu.navisdk.module.routeresultbase.view.support.config;

/**
 * The panel of the page a sub module sits in.
 */
public enum PanelType {
    INVALID,
    /**
     * Sub module sits in CenterPanel, the middle of the page.
     */
    CENTER_PANEL,
    /**
     * Sub module sits in BottomPanel, with the route tabs.
     */
    BOTTOM_PANEL
}
