package com.baidu.navisdk.ui.routeguide.control;

import android.view.ViewGroup;

/**
 * The route guide page's controller: holds the page's container for overlays such as the debug
 * views, while the page is shown.
 */
public class RouteGuideController {

    private static final RouteGuideController INSTANCE = new RouteGuideController();

    /**
     * Holding the page's view keeps it alive, so it must be set to null when the page goes.
     */
    private ViewGroup container;

    public static RouteGuideController getInstance() {
        return INSTANCE;
    }

    /** The overlay container of the route guide page, null while no page is shown. */
    public ViewGroup getContainer() {
        return container;
    }

    /** Set by the route guide page when it shows its layout, null when it goes. */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
