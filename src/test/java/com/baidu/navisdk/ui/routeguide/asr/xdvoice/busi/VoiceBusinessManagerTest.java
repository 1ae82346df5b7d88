/*
 * Exercises the voice-command destination change while the signed-in user leads a location-share
 * group. setUp signs in, creates a group through the network API, loads it into GroupInfoManager,
 * and plans from a single "我的位置" start node; it also builds the airport POI that serves as the new
 * end. tearDown quits the group and signs out, so each test starts from a fresh group.
 * groupDestinationName() reads the first created group back from the server. One test expects a
 * plain command to replan and push the destination to the group; the other expects a change
 * flagged as from the shared route not to be pushed.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.navisdk.asr.AsrController;
import com.baidu.navisdk.asr.AsrRequest;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.ui.search.model.PoiResult2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VoiceBusinessManagerTest {

    /**
     * Looked up by name in ModelFactory; the tests assert on its route count and distance after
     * changeDestination.
     */
    private final RoutePlanModel plan = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
    private final PoiResult2 airport = new PoiResult2();

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ComAPIManager.getComAPIManager().getAccountApi().login("voiceLead", "lead");
        String created = ComAPIManager.getComAPIManager().getNetworkApi().request("voiceLead", "group/create/", Collections.<String, String>emptyMap());
        // The create response carries the group under "group"; loading it into GroupInfoManager
        // gives the app the group state that tearDown clears again.
        GroupInfoManager.getInstance().parseGroupInfo(new JSONObject(created).getJSONObject("group"));
        ArrayList<RoutePlanNode> nodes = new ArrayList<>();
        // Only a start node is set here; the end comes from changeDestination.
        nodes.add(new RoutePlanNode(new GeoPoint(116300000, 39900000), 3, "我的位置", null));
        plan.setNodes(nodes);
        plan.refresh();
        airport.name = "机场";
        airport.uid = "poi-airport";
        airport.location = new GeoPoint(116600000, 40080000);
    }

    @After
    public void tearDown() {
        ComAPIManager.getComAPIManager().getNetworkApi().request("voiceLead", "group/quit/", null);
        GroupInfoManager.getInstance().clearGroupInfo2();
        ComAPIManager.getComAPIManager().getAccountApi().logout();
    }

    private String groupDestinationName() throws Exception {
        JSONObject mine = new JSONObject(ComAPIManager.getComAPIManager().getNetworkApi().request("voiceLead", "user/getmygroups/", null));
        JSONObject group = mine.getJSONObject("my_group_list").getJSONArray("created_groups").getJSONObject(0);
        // Yields null when the server's group has no "destination", which the second test uses to
        // show nothing was pushed.
        return group.has("destination") ? group.getJSONObject("destination").getString("name") : null;
    }

    @Test
    public void changeDestinationCommandReplansAndLeadsTheGroup() throws Exception {
        VoiceBusinessManager.getInstance().getAsrBusiness().changeDestination(airport, 1);
        // Draining the main looper lets any work posted by changeDestination run before the
        // planner is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BNRoutePlaner.getInstance().isRoutePlanReady());
        assertEquals(1, plan.getRouteCount());
        assertEquals("机场", groupDestinationName());
    }

    @Test
    public void groupAskedChangeIsNotEchoedAndEndsRecognition() throws Exception {
        // The callbacks are empty because only AsrController's state is checked afterwards.
        AsrRequest listening = new AsrRequest() {
            @Override
            protected void onResult(String text) {
            }

            @Override
            protected void onCancel() {
            }
        };
        // Submitting a request gives the destination change a recognition session to end, which
        // the check of isAvailable() then looks at.
        listening.submit("换个终点");
        VoiceBusiness business = VoiceBusinessManager.getInstance().getAsrBusiness();
        // The flag is set only around this one call and cleared straight after, so it marks just
        // this change and no later one.
        business.setLocationShareRoute(true);
        business.changeDestination(airport, 1);
        business.setLocationShareRoute(false);
        assertFalse(AsrController.isAvailable());
        // Nothing reaches the server, yet the plan has distance left, so the route is still
        // planned locally.
        assertEquals(null, groupDestinationName());
        assertTrue(plan.getLeftDistance() > 0);
    }
}
