/*
 * Holds a fixed table of route turn drawables and reads the route plan type from the shared
 * RoutePlanModel. getRoutePlanType falls back to 0 when the model factory has no model under that
 * name. isRoutePlanTypeSet builds on getRoutePlanType and treats 0 as unset.
 */
package com.baidu.navisdk.module.routeresultbase.framework.utils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;

public class RouteTurnIcons {
    /**
     * The table has 60 entries, so a caller indexing it must stay within 0 to 59. Index 0 is the
     * undefined icon. Several positions share one drawable: for example, 12 and 20 both give
     * branch_center, 25 to 28 all give via_1, 50 to 54 give left, and 55 to 59 give right.
     */
    public static final int[] turnIcons = {R.drawable.nsdk_map_route_turn_undefine,
            R.drawable.nsdk_map_route_turn_front, R.drawable.nsdk_map_route_turn_right_front,
            R.drawable.nsdk_map_route_turn_right, R.drawable.nsdk_map_route_turn_right_back,
            R.drawable.nsdk_map_route_turn_back, R.drawable.nsdk_map_route_turn_left_back,
            R.drawable.nsdk_map_route_turn_left, R.drawable.nsdk_map_route_turn_left_front,
            R.drawable.nsdk_map_route_turn_left_side, R.drawable.nsdk_map_route_turn_right_side,
            R.drawable.nsdk_map_route_turn_branch_left, R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_branch_right, R.drawable.nsdk_map_route_turn_ring,
            R.drawable.nsdk_map_route_turn_ring_out, R.drawable.nsdk_map_route_turn_left_side_main,
            R.drawable.nsdk_map_route_turn_branch_left_straight, R.drawable.nsdk_map_route_turn_right_side_main,
            R.drawable.nsdk_map_route_turn_branch_right_straight, R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_left_side, R.drawable.nsdk_map_route_turn_right_side,
            R.drawable.nsdk_map_route_start, R.drawable.nsdk_map_route_end, R.drawable.nsdk_map_route_turn_via_1,
            R.drawable.nsdk_map_route_turn_via_1, R.drawable.nsdk_map_route_turn_via_1,
            R.drawable.nsdk_map_route_turn_via_1, R.drawable.nsdk_map_route_turn_inferry,
            R.drawable.nsdk_map_route_turn_inferry, R.drawable.nsdk_map_route_turn_tollgate,
            R.drawable.nsdk_map_route_turn_left_side_main, R.drawable.nsdk_map_route_turn_right_side_main,
            R.drawable.nsdk_map_route_turn_left_side_main, R.drawable.nsdk_map_route_turn_right_side_main,
            R.drawable.nsdk_map_route_turn_branch_left_straight, R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_branch_right_straight, R.drawable.nsdk_map_route_turn_branch_left,
            R.drawable.nsdk_map_route_turn_branch_center, R.drawable.nsdk_map_route_turn_branch_right,
            R.drawable.nsdk_map_route_turn_branch_left_straight, R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_branch_right_straight, R.drawable.nsdk_map_route_turn_left_side_main,
            R.drawable.nsdk_map_route_turn_right_side_main, R.drawable.nsdk_map_route_turn_branch_left_straight,
            R.drawable.nsdk_map_route_turn_branch_center, R.drawable.nsdk_map_route_turn_branch_right_straight,
            R.drawable.nsdk_map_route_turn_left, R.drawable.nsdk_map_route_turn_left,
            R.drawable.nsdk_map_route_turn_left, R.drawable.nsdk_map_route_turn_left,
            R.drawable.nsdk_map_route_turn_left, R.drawable.nsdk_map_route_turn_right,
            R.drawable.nsdk_map_route_turn_right, R.drawable.nsdk_map_route_turn_right,
            R.drawable.nsdk_map_route_turn_right, R.drawable.nsdk_map_route_turn_right};

    /**
     * Looks the model up by its string name in the ModelFactory singleton on each call, so the
     * result follows whatever that model holds at the moment.
     */
    public static int getRoutePlanType() {
        RoutePlanModel model = ((RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel"));
        // When no model is registered the method returns 0, the same value that isRoutePlanTypeSet
        // reads as unset.
        if (null != model)
            return model.getRoutePlanType();
        return 0;
    }

    public static boolean isRoutePlanTypeSet() {
        // Any nonzero type counts as set. A missing model and a model that reports 0 both give
        // false here.
        if (getRoutePlanType() != 0) {
            return true;
        } else
            return false;
    }
}
