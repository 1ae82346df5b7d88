/*
 * End-to-end run of a location-sharing group through the host ComAPIManager, whose account,
 * location and network APIs sign users in, set the current position and carry each member's
 * requests. The static helpers here are shared: LocationShareManagerTest imports HOST, signIn,
 * asMember and idle. Results reach GroupInfoManager and MapLayerManager through tasks on the main
 * looper, so each step that should change them is followed by idle before its asserts. tearDown
 * stops sharing, drops the long-link listener, clears the group and signs out, since all of these
 * are singletons that outlive the test.
 */
package com.baidu.navisdk.module.locationshare.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.LocData;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.network.LocationShareHttpRequestManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** A driver creates a group, a second member joins, moves and leaves, over the long link. */
@RunWith(RobolectricTestRunner.class)
public class LocationShareFlowTest {

    static final ComAPIManager HOST = ComAPIManager.getComAPIManager();

    /** Signs the user in and starts location sharing at the given position. */
    static void signIn(String uid, double x, double y) {
        // Context and settings are initialised on every sign-in, so a test can call this first
        // without any setup of its own.
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BNSettingManager.init(RuntimeEnvironment.getApplication());
        HOST.getAccountApi().login(uid, uid + "-name");
        LocData here = new LocData();
        here.longitude = x;
        here.latitude = y;
        // The position is given as longitude x and latitude y; the flows later read it back as the
        // text "x,y".
        HOST.getLocationApi().setCurrentLocation(here);
    }

    /** Another member's request, as that member's own device sends it. */
    static JSONObject asMember(String uid, String path, String... keyValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // keyValues alternates keys and values; an odd count makes keyValues[i + 1] run past the
        // array and throw.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // The request carries the given member's uid rather than the signed-in user, so one test
        // can act as several members; the reply text is parsed as JSON.
        return new JSONObject(HOST.getNetworkApi().request(uid, path, params));
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        signIn("flowA", 12958160, 4825947);
    }

    @After
    public void tearDown() {
        LocationShareManager.getInstance().stopLocationShare();
        LocationShareManager.getInstance().unRegisterLongLinkListener2();
        GroupInfoManager.getInstance().clearGroupInfo2();
        HOST.getAccountApi().logout();
    }

    @Test
    public void createJoinMoveLeave() throws Exception {
        HashMap<String, String> create = new HashMap<>();
        create.put("group_name", "周末自驾");
        // The creator's request goes through the SDK's own HTTP manager with no callback; the
        // asserts after start and idle expect the created group to be loaded by then.
        LocationShareHttpRequestManager.getInstance().performHttpRequest("group/create/", create, null);
        // Sharing is switched on in settings before start; LocationShareManagerTest expects start
        // to switch it back off when the user has no group.
        BNSettingManager.setLocationShareUsing(true);
        LocationShareManager.getInstance().startLocationShare();
        idle();
        GroupInfoManager group = GroupInfoManager.getInstance();
        assertEquals("1", group.getIsGroupCreator());
        // Both sides are built by double-to-string concatenation, so the format follows
        // Double.toString: 12958160.0 prints as 1.295816E7 and 4825947.0 as 4825947.0.
        assertEquals(12958160.0 + "," + 4825947.0, group.getMember("flowA").getLocation());

        // flowB joins with the code of the group flowA just created; after idle, the join is
        // expected in the member list and as a map marker keyed by flowB's user id.
        asMember("flowB", "group/join/", "code", group.getGroupCode(), "nickname", "小王");
        idle();
        assertEquals(2, group.getGroupMembers().size());
        assertTrue(MapLayerManager.getInstance().getMarkers().containsKey("flowB"));

        // The location flowB uploads is expected verbatim as its marker's location string.
        asMember("flowB", "user/uploc/", "group_id", group.getGroupId(), "location", "12959000,4826000");
        idle();
        assertEquals("12959000,4826000", MapLayerManager.getInstance().getMarkers().get("flowB").location);

        // flowB's quit is expected to remove it from the members and its marker from the map.
        asMember("flowB", "group/quit/");
        idle();
        assertEquals(1, group.getGroupMembers().size());
        assertFalse(MapLayerManager.getInstance().getMarkers().containsKey("flowB"));

        // The creator then quits and stops sharing; no marker is expected for the creator's own
        // user id.
        LocationShareHttpRequestManager.getInstance().performHttpRequest("group/quit/", null, null);
        LocationShareManager.getInstance().stopLocationShare();
        assertNull(MapLayerManager.getInstance().getMarkers().get("flowA"));
    }
}
