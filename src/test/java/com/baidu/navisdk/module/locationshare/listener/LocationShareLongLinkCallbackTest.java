/*
 * Feeds raw long-link pushes into LocationShareLongLinkCallback and checks how they rewrite the
 * group held by GroupInfoManager. setUp turns sharing on, signs in "me" and parses a three-member
 * group led by "lead". In it "me" was last active 1000 seconds before now and the others are
 * active now. Each push is a JSON object whose type picks the change, and push idles the main
 * looper so the change is applied before the asserts. tearDown clears the group and signs out, as
 * the singleton outlives each test.
 */
package com.baidu.navisdk.module.locationshare.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.EComLongLinkStatus;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationShareLongLinkCallbackTest {

    private final GroupInfoManager group = GroupInfoManager.getInstance();
    private final LocationShareLongLinkCallback callback = new LocationShareLongLinkCallback();
    /**
     * Seconds since the epoch, the same unit as the last_active_time values in the pushed JSON.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BNSettingManager.setLocationShareUsing(true);
        ComAPIManager.getComAPIManager().getAccountApi().login("me", "我");
        group.parseGroupInfo(new JSONObject("{group_id:'g',group_name:'车队',code:'1',creator:'lead',max_member:10,members:["
                + "{user_id:'lead',last_active_time:'" + now + "'},{user_id:'me',last_active_time:'" + (now - 1000) + "'},"
                + "{user_id:'m2',nickname:'二号',last_active_time:'" + now + "'}]}"));
    }

    @After
    public void tearDown() {
        group.clearGroupInfo2();
        ComAPIManager.getComAPIManager().getAccountApi().logout();
    }

    private void push(String json) {
        // Status OK with the bytes of the JSON text; the other two arguments are the same for
        // every push.
        callback.onReceiveData(EComLongLinkStatus.OK, 1, json.getBytes(), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberPushesChangeTheGroup() {
        // Type 2 adds a member; a type 2 for "me", already in the group, adds no second entry, so
        // lead, me, m2 and m3 make four.
        push("{type:2,content:{user_id:'m3',nickname:'三号',avatar:'',location:'1,2',last_active_time:'" + now + "'}}");
        push("{type:2,content:{user_id:'me',nickname:'我',avatar:'',location:'1,2',last_active_time:'" + now + "'}}");
        assertEquals(4, group.getGroupMembers().size());
        // Type 6 changes the named member's nickname.
        push("{type:6,content:{user_id:'m3',nickname:'老三'}}");
        assertEquals("老三", group.getMember("m3").getNickName());
        // Type 4 removes a member; a type 4 for an unknown user id changes nothing, leaving three.
        push("{type:4,content:{user_id:'m2'}}");
        push("{type:4,content:{user_id:'nobody'}}");
        assertNull(group.getMember("m2"));
        assertEquals(3, group.getGroupMembers().size());
        // Type 1 updates one member's location.
        push("{type:1,content:{user_id:'m3',location:'5,6',last_active_time:'" + now + "'}}");
        assertEquals("5,6", group.getMember("m3").getLocation());
    }

    @Test
    public void offlineIsJudgedAgainstTheNewestActivityButNeverForSelf() {
        // Type 9 carries a batch of locations. m2's activity, 400 seconds older than the newest in
        // the batch, is expected to mark it offline, while "me", 1000 seconds behind, is never
        // marked.
        push("{type:9,content:{group_id:'g',list:[{user_id:'lead',location:'1,1',last_active_time:'" + now
                + "'},{user_id:'m2',location:'2,2',last_active_time:'" + (now - 400) + "'}]}}");
        assertTrue(group.getMember("m2").isOfflineState());
        assertFalse(group.getMember("me").isOfflineState());
        // A second shape, with a result object and a locs batch, is also accepted. A
        // last_active_time of the string "null" is expected to clear m2's offline state, and its
        // location still updates.
        push("{result:{error:0,type:3003},locs:{group_id:'g',list:[{user_id:'m2',location:'3,3',last_active_time:'null'}]}}");
        assertFalse(group.getMember("m2").isOfflineState());
        assertEquals("3,3", group.getMember("m2").getLocation());
    }

    @Test
    public void failedStatusIsDroppedAndEndOfGroupTearsDown() {
        // A push with FAILED status is dropped, so m2 stays and the group still has three members.
        callback.onReceiveData(EComLongLinkStatus.FAILED, 1, "{type:4,content:{user_id:'m2'}}".getBytes(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, group.getGroupMembers().size());
        // Type 3 lists members to remove; when it lists the signed-in user, the whole group is
        // expected to be cleared and sharing switched off in settings.
        push("{type:3,content:{member_ids:['m2']}}");
        assertEquals(2, group.getGroupMembers().size());
        push("{type:3,content:{member_ids:['me']}}");
        assertFalse(group.hasCreateOrAddGroup2());
        assertFalse(BNSettingManager.isLocationShareUsing());
    }
}
