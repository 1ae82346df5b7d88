/*
 * Tests of LocationShareManager's start rules, position uploads and head-icon modes, reusing the
 * sign-in and request helpers of LocationShareFlowTest. Groups are made and joined through
 * asMember, and the position held by the network side is read back through another member with
 * serverLocationOf. tearDown leaves navigation, stops sharing and unregisters the long-link
 * listener. If the local group is still set, it sends a quit as the signed-in user, then clears
 * the group and signs out, so a test does not hand its group to the next.
 */
package com.baidu.navisdk.module.locationshare.impl;

import static com.baidu.navisdk.module.locationshare.impl.LocationShareFlowTest.HOST;
import static com.baidu.navisdk.module.locationshare.impl.LocationShareFlowTest.asMember;
import static com.baidu.navisdk.module.locationshare.impl.LocationShareFlowTest.idle;
import static com.baidu.navisdk.module.locationshare.impl.LocationShareFlowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.ui.routeguide.RGProNaviView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LocationShareManagerTest {

    private final LocationShareManager manager = LocationShareManager.getInstance();
    private final GroupInfoManager group = GroupInfoManager.getInstance();

    @After
    public void tearDown() throws Exception {
        RGProNaviView.getInstance().exitNavi();
        manager.stopLocationShare();
        manager.unRegisterLongLinkListener2();
        if (group.hasCreateOrAddGroup2()) {
            // getSignedUserId is read at this moment, so a test that signs out must sign back in
            // before it ends for this quit to go out as the right user.
            asMember(GroupInfoManager.getSignedUserId(), "group/quit/");
        }
        group.clearGroupInfo2();
        HOST.getAccountApi().logout();
    }

    /**
     * Returns the location the network side holds for uid, as seen by asker. Only the first joined
     * group is searched, and a uid not in it gives null. An asker with no joined group makes
     * getJSONObject(0) throw.
     */
    private String serverLocationOf(String asker, String uid) throws Exception {
        JSONArray members = asMember(asker, "user/getmygroups/").getJSONObject("my_group_list")
                .getJSONArray("joined_groups").getJSONObject(0).getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("user_id").equals(uid)) {
                return members.getJSONObject(i).getString("location");
            }
        }
        return null;
    }

    @Test
    public void joinedGroupIsTakenAndSignedOutUserStops() throws Exception {
        // mLead creates the group only through the network API and is never signed in on this
        // device.
        asMember("mLead", "group/create/", "group_name", "车队");
        String code = asMember("mLead", "user/getmygroups/").getJSONObject("my_group_list")
                .getJSONArray("created_groups").getJSONObject(0).getString("code");
        // The device belongs to mJoin, who joins by code, so the group taken at start is a joined
        // one and the creator flag is expected to read "0".
        signIn("mJoin", 1, 1);
        asMember("mJoin", "group/join/", "code", code);
        BNSettingManager.setLocationShareUsing(true);
        manager.startLocationShare();
        idle();
        assertEquals("0", group.getIsGroupCreator());
        // Both listeners being set shows that sharing actually started.
        assertNotNull(manager.getLongLinkListener());
        assertNotNull(manager.getLocationListener());

        // Starting again while signed out is expected to leave no location listener.
        HOST.getAccountApi().logout();
        manager.startLocationShare();
        assertNull(manager.getLocationListener());
        // Signing back in lets tearDown's quit go out as mJoin; mLead's own quit then removes the
        // group it created.
        HOST.getAccountApi().login("mJoin", "j");
        asMember("mLead", "group/quit/");
    }

    @Test
    public void withoutAnyGroupSharingIsNotUsed() {
        signIn("mAlone", 1, 1);
        BNSettingManager.setLocationShareUsing(true);
        // Sharing is switched on, but the user has no group on the network side, so start is
        // expected to turn the setting off and register no long-link listener.
        manager.startLocationShare();
        idle();
        assertFalse(BNSettingManager.isLocationShareUsing());
        assertNull(manager.getLongLinkListener());
    }

    @Test
    public void positionIsSentAtOnceThenOnlyAfterAMoveOfTwoSeconds() throws Exception {
        signIn("mDriver", 12958160, 4825947);
        asMember("mDriver", "group/create/");
        String code = asMember("mDriver", "user/getmygroups/").getJSONObject("my_group_list")
                .getJSONArray("created_groups").getJSONObject(0).getString("code");
        asMember("mWatch", "group/join/", "code", code);
        BNSettingManager.setLocationShareUsing(true);
        manager.startLocationShare();
        idle();
        // Starting sends the current position at once; mWatch, as a member of the group, reads it
        // back.
        assertEquals(12958160.0 + "," + 4825947.0, serverLocationOf("mWatch", "mDriver"));

        LocationChangeManager moves = LocationChangeManager.getInstance();
        // The first move after start, only 10 units, is expected to be sent straight away.
        moves.updateLocation(12958170, 4825947);
        assertEquals(12958170.0 + "," + 4825947.0, serverLocationOf("mWatch", "mDriver"));
        // This 300-unit jump comes within two seconds of the last upload; the assert after the
        // sleep shows it never reached the network side.
        moves.updateLocation(12958470, 4825947);
        Thread.sleep(2100);
        // After the 2.1 s wait, a point only 10 units from the last sent one is still not sent.
        moves.updateLocation(12958180, 4825947);
        assertEquals(12958170.0 + "," + 4825947.0, serverLocationOf("mWatch", "mDriver"));
        // A 300-unit move from the last sent point, with more than two seconds passed, is sent.
        moves.updateLocation(12958470, 4825947);
        assertEquals(12958470.0 + "," + 4825947.0, serverLocationOf("mWatch", "mDriver"));
        asMember("mWatch", "group/quit/");
    }

    @Test
    public void headIconsOfOthersFollowTheMapMode() throws Exception {
        signIn("mSelf", 1, 1);
        // org.json parses leniently, so the unquoted keys and single-quoted values are accepted;
        // mSelf is the signed-in user.
        group.parseGroupInfo(new org.json.JSONObject("{group_id:'h',creator:'mSelf',members:[{user_id:'mSelf'},{user_id:'mOther'}]}"));
        // Simple mode applies only to other members, both in their GroupMember flag and in their
        // map marker; the signed-in user keeps the detailed icon.
        manager.simpleHeadIcon2();
        assertTrue(group.getMember("mOther").isHeadIconSimple());
        assertFalse(group.getMember("mSelf").isHeadIconSimple());
        assertTrue(MapLayerManager.getInstance().getMarkers().get("mOther").simple);
        // Detail mode turns the other member's marker back to the full icon.
        manager.detailHeadIcon2();
        assertFalse(MapLayerManager.getInstance().getMarkers().get("mOther").simple);
        group.clearGroupInfo2();
    }
}
