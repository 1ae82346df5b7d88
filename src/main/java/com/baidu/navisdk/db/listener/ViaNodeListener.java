package com.baidu.navisdk.db.listener;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * Told when guidance passes a via point and when the route is cleared.
 */
public interface ViaNodeListener {
    /**
     * Called with the via point that guidance has just passed.
     */
    void onPassedViaNode(RoutePlanNode node);

    void onClearRoutes();
}
