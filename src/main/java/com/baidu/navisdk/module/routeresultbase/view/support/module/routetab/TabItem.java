/*
 * Fills one tab view's three text views from a route Bundle, which it reads through the logic
 * controller's time and distance keys, and marks the tab chosen through the view's selected state.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultBaseLogicController;

/**
 * One route's tab: its label, time and distance.
 */
public class TabItem {
    private final View itemView;
    private final TextView labelView;
    private final TextView timeView;
    private final TextView distanceView;

    public TabItem(View itemView) {
        this.itemView = itemView;
        labelView = itemView.findViewById(R.id.bnav_rr_tab_label);
        timeView = itemView.findViewById(R.id.bnav_rr_tab_time);
        distanceView = itemView.findViewById(R.id.bnav_rr_tab_distance);
    }

    /**
     * Shows route number index + 1, its time in whole minutes (at least 1) and its distance in
     * kilometres with one decimal.
     */
    public void update(int index, Bundle route) {
        // The label counts from one, so index 0 shows route 1.
        labelView.setText(itemView.getContext().getString(R.string.nsdk_rr_tab_label, index + 1));
        // The time is read as seconds and rounded to the nearest minute: 89 gives 1, 90 gives 2,
        // and anything under 30 rounds to 0 and is then raised to 1.
        int minutes = Math.max(1, Math.round(route.getInt(RouteResultBaseLogicController.KEY_TIME) / 60f));
        timeView.setText(itemView.getContext().getString(R.string.nsdk_rr_tab_time, minutes));
        // Metres divided by 1000f give kilometres as a float, for example 12345 becomes 12.345.
        distanceView.setText(itemView.getContext().getString(R.string.nsdk_rr_tab_distance,
                route.getInt(RouteResultBaseLogicController.KEY_DISTANCE) / 1000f));
    }

    public void setSelectedState(boolean selected) {
        itemView.setSelected(selected);
    }
}
