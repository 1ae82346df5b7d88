package com.baidu.navisdk.ui.routeguide.asr.sceneaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.SpeedEvent;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.RGProNaviView;
import com.baidu.navisdk.ui.routeguide.asr.sceneaid.scene.SceneAidManager;
import com.baidu.navisdk.ui.routeguide.asr.sceneaid.stratgy.SceneAidStrategy;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SceneAidControllerTest {

    private final SceneAidManager scene = SceneAidManager.getInstance();
    private final SceneAidStrategy common = SceneAidStrategy.getInstance("common_type");
    private final SceneAidStrategy click = SceneAidStrategy.getInstance("click_type");

    @Before
    public void setUp() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        RoutePlanModel plan = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        plan.setNodes(new ArrayList<>(Arrays.asList(
                new RoutePlanNode(new GeoPoint(116300000, 39900000), 3, "我的位置", null),
                new RoutePlanNode(new GeoPoint(116600000, 40080000), 1, "机场", null))));
        plan.refresh();
        RGProNaviView.getInstance().setNaviState(true, true);
        for (SceneAidStrategy s : new SceneAidStrategy[] {common, click}) {
            s.status = 1;
            s.index = -1;
            s.count = 2;
        }
    }

    @After
    public void tearDown() {
        RGProNaviView.getInstance().exitNavi();
    }

    @Test
    public void tapPromptsAtOnceDrivingPromptsAfterFiveMinutes() {
        assertEquals(1, scene.getRoutePlanCount());
        assertTrue(SceneAidController.tryPrompt(scene, click));
        assertFalse(SceneAidController.tryPrompt(scene, common));
        scene.setNaviStartTime(System.currentTimeMillis() - 6 * 60 * 1000);
        assertTrue(SceneAidController.tryPrompt(scene, common));
    }

    @Test
    public void promptsStopAtTheLimitWhenOffOrNearArrival() {
        assertTrue(SceneAidController.tryPrompt(scene, click));
        assertTrue(SceneAidController.tryPrompt(scene, click));
        assertFalse(SceneAidController.tryPrompt(scene, click));
        click.index = -1;
        click.status = 0;
        assertFalse(SceneAidController.tryPrompt(scene, click));
        click.status = 1;
        RouteGuideModel.getInstance().setRemainTime(30);
        assertFalse(SceneAidController.tryPrompt(scene, click));
    }

    @Test
    public void shortStopKeepsTheClockAndEachNavigationHasItsSession() {
        long started = System.currentTimeMillis() - 6 * 60 * 1000;
        scene.setNaviStartTime(started);
        MessageCenter.getInstance().sendMessage(new SpeedEvent(60));
        MessageCenter.getInstance().sendMessage(new SpeedEvent(0));
        assertEquals(started, scene.getNaviStartTime());
        String session = scene.getNaviSessionId();
        RGProNaviView.getInstance().exitNavi();
        RGProNaviView.getInstance().setNaviState(true, true);
        assertNotEquals(session, scene.getNaviSessionId());
    }
}
