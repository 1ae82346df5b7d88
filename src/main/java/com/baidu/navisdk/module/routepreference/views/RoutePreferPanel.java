package com.baidu.navisdk.module.routepreference.views;

import android.view.View;

import com.baidu.navisdk.module.routepreference.RoutePreferenceController;
import com.baidu.navisdk.module.routepreference.interfaces.IRoutePreferView;

/**
 * The route preference panel over its view: choosing an item tells the owner whether the choice
 * changed the preference in use.
 */
public class RoutePreferPanel {
    private View panelView;
    private IRoutePreferView preferView;

    public RoutePreferPanel(View panelView, IRoutePreferView preferView) {
        this.panelView = panelView;
        this.preferView = preferView;
    }

    public void show() {
        if (panelView != null) {
            panelView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    /** The user picks a preference item. */
    public void onItemClick(int preferValue) {
        // The choice is recorded in the controller even with no owner. It is not applied here.
        boolean changed = RoutePreferenceController.getInstance().selectPreference(preferValue);
        if (preferView != null) {
            preferView.onPreferItemClick(changed, preferValue);
        }
    }

    /** Lets go of the view and the owner; the panel does nothing after this. */
    public void dispose() {
        // Hides before dropping the view. Afterwards show and hide do nothing, and a click reaches
        // no owner.
        hide();
        panelView = null;
        preferView = null;
    }
}
