package com.baidu.navisdk.module.init;

import android.text.TextUtils;

import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.List;

/**
 * 初始化后的算路辅助：鉴权状态与算路类型。算路类型按位记：1 起点可用，2 途经点与终点可用，
 * 3 即可以算路。
 */
public class LightCalRouteHelper {

    /** True only after the key check succeeded. */
    public static boolean isAuthorized() {
        return BNaviAuthManager.getInstance().isAuthSuccess();
    }

    /** Plan type when every node needs a point. */
    public static int calcPlanType(List<RoutePlanNode> nodes) {
        return planType(nodes, false);
    }

    /** Plan type when a node from source 2 may stand on its POI uid alone. */
    public static int calcPlanTypeWithSpecialNodes(List<RoutePlanNode> nodes) {
        return planType(nodes, true);
    }

    private static int planType(List<RoutePlanNode> nodes, boolean special) {
        // Fewer than two nodes cannot form a route, so neither bit is set, even with a good start.
        if (nodes == null || nodes.size() < 2) {
            return 0;
        }
        int type = usable(nodes.get(0), special) ? 1 : 0;
        for (int i = 1; i < nodes.size(); i++) {
            if (!usable(nodes.get(i), special)) {
                // Stops at the first unusable later node; for example, a good start, a bad via
                // point and a good end give 1.
                return type;
            }
        }
        return type | 2;
    }

    private static boolean usable(RoutePlanNode node, boolean special) {
        if (node == null) {
            return false;
        }
        // A special node needs source 2 and a non-empty uid; nodes from other sources still need a
        // valid point.
        return node.isNodeSettedData() || (special && node.mFrom == 2 && !TextUtils.isEmpty(node.mUID));
    }
}
