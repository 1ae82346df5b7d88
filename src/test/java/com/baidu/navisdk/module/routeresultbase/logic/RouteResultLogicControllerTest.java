/*
 * Exercises RouteResultLogicController through a subclass that counts refresh calls before
 * delegating to the real method. Map-mode events refresh the controller only when the mode
 * changes. Voice-progress events write a user-operation log line only at START. refresh(true)
 * derives the loading state from whatever route the BNRoutePlaner singleton holds.
 */
package com.baidu.navisdk.module.routeresultbase.logic;

import static org.junit.Assert.assertEquals;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.framework.message.bean.MapModeBean;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicController;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteTurnIcons;
import com.baidu.navisdk.module.routeresultbase.model.eventbusbean.VoiceProgressBean;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RouteResultLogicControllerTest {
    private int refreshes;

    /**
     * Each refresh, whether it comes from an event or a direct call, bumps refreshes and then runs
     * the real refresh.
     */
    private final RouteResultLogicController controller = new RouteResultLogicController() {
        @Override
        public void refresh(boolean force) {
            refreshes++;
            super.refresh(force);
        }
    };

    @Test
    public void onlyAChangedMapModeRefreshes() {
        controller.onEvent(new MapModeBean(0));
        // Mode 0 as the first event causes no refresh, so 0 matches the mode the controller starts
        // with. The repeated 2 and the return to 0 show that a refresh follows each change and
        // nothing else.
        assertEquals(0, refreshes);
        controller.onEvent(new MapModeBean(2));
        controller.onEvent(new MapModeBean(2));
        assertEquals(1, refreshes);
        controller.onEvent(new MapModeBean(0));
        assertEquals(2, refreshes);
    }

    @Test
    public void onlyTheStartOfAVoicePromptIsRecorded() {
        controller.onEvent(new VoiceProgressBean(VoiceProgressBean.VoiceProgressState.END));
        // Logs are read from Robolectric's ShadowLog under this tag: END adds none, and START adds
        // the message checked below.
        assertEquals(0, ShadowLog.getLogsForTag("BNOut-UserOp").size());
        controller.onEvent(new VoiceProgressBean(VoiceProgressBean.VoiceProgressState.START));
        assertEquals("3.c.z|||3", ShadowLog.getLogsForTag("BNOut-UserOp").get(0).msg);
    }

    @Test
    public void theStateLoadsUntilTheEngineHasARouteAndTheTurnIconsSeeItsType() {
        // Clearing the shared plan model's nodes leaves the planner without a route, so a forced
        // refresh reports loading.
        BNRoutePlaner.getInstance().getRoutePlanModel().setNodes(null);
        BNRoutePlaner.getInstance().getRoutePlanModel().refresh();
        controller.refresh(true);
        assertEquals(true, controller.getRouteResultState().isRouteLoading());

        RoutePlanRequest request = new RoutePlanRequest();
        request.startNode = new RoutePlanNode(new GeoPoint(116000000, 39900000), 3, "start", null);
        // The calc route type is set before calcRoute, and after the refresh RouteTurnIcons
        // reports the same type, 3. This end point differs from the start only in the first
        // coordinate.
        BNRoutePlaner.getInstance().setCalcRouteType(3);
        request.endNode = new RoutePlanNode(new GeoPoint(116100000, 39900000), 1, "end", null);
        BNRoutePlaner.getInstance().calcRoute(request, false);
        controller.refresh(true);
        assertEquals(false, controller.getRouteResultState().isRouteLoading());
        assertEquals(3, RouteTurnIcons.getRoutePlanType());
    }
}
