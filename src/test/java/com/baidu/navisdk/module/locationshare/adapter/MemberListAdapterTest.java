/*
 * Robolectric tests of MemberListAdapter's row types and its invite row, built over the
 * GroupInfoManager singleton after it parses a group JSON. setUp signs in u9, so u9 is the current
 * user in every group built here. tearDown clears the parsed group and signs out, because the
 * singleton keeps its state between tests. Each adapter gets the members list of the group parsed
 * last and a weak reference to a fresh LocationShareViewManager.
 */
package com.baidu.navisdk.module.locationshare.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.locationshare.impl.LocationShareViewManager;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class MemberListAdapterTest {

    private final GroupInfoManager group = GroupInfoManager.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext.getInstance().setAppContext(context);
        ComAPIManager.getComAPIManager().getAccountApi().login("u9", "九号");
    }

    @After
    public void tearDown() {
        group.clearGroupInfo2();
        ComAPIManager.getComAPIManager().getAccountApi().logout();
    }

    /** A group of {@code size} members u0..u(size-1) led by {@code creator}, at most 10. */
    private MemberListAdapter adapterFor(String creator, int size) throws Exception {
        JSONArray members = new JSONArray();
        for (int i = 0; i < size; i++) {
            members.put(new JSONObject().put("user_id", "u" + i).put("nickname", "n" + i));
        }
        // max_member is 10, so a size of 10 builds a full group and anything smaller leaves room;
        // the code 246810 is what the invite row later puts on the clipboard.
        group.parseGroupInfo(new JSONObject().put("group_id", "g").put("code", "246810").put("creator", creator)
                .put("max_member", 10).put("members", members));
        return new MemberListAdapter(group.getGroupMembers(), new WeakReference<>(new LocationShareViewManager()));
    }

    @Test
    public void creatorGetsInviteAndRemoveMemberGetsInviteWithSelfSecond() throws Exception {
        // Here u9 leads and is also one of the ten members; the expected count stays at ten rows,
        // with type 1 on the second-to-last row and type 2 on the last.
        MemberListAdapter lead = adapterFor("u9", 10);
        assertEquals(10, lead.getItemCount());
        assertEquals(1, lead.getItemViewType(8));
        assertEquals(2, lead.getItemViewType(9));
        // With u0 leading, u9 is an ordinary member: the first row is expected to be type 0 and
        // the last type 1.
        MemberListAdapter member = adapterFor("u0", 10);
        assertEquals(10, member.getItemCount());
        assertEquals(0, member.getItemViewType(0));
        assertEquals(1, member.getItemViewType(9));
        // A type 0 holder bound at position 1 shows n9, the signed-in user, right after the
        // creator u0.
        RecyclerView.ViewHolder self = member.createViewHolder(new FrameLayout(context), 0);
        member.bindViewHolder(self, 1);
        assertEquals("n9", ((android.widget.TextView) self.itemView.findViewById(com.baidu.navisdk.R.id.location_share_member_list_item_name)).getText().toString());
    }

    @Test
    public void inviteIsOffWhenFullAndSharesTheCodeOtherwise() throws Exception {
        MemberListAdapter full = adapterFor("u0", 10);
        // Type 1 is the invite row; in a group already holding its 10-member maximum it is bound
        // disabled.
        RecyclerView.ViewHolder invite = full.createViewHolder(new FrameLayout(context), 1);
        full.bindViewHolder(invite, 9);
        assertFalse(invite.itemView.isEnabled());
        MemberListAdapter room = adapterFor("u0", 3);
        // The holder made by the full adapter is rebound here by another adapter, at position 3,
        // just after that group's three members.
        room.bindViewHolder(invite, 3);
        assertTrue(invite.itemView.isEnabled());
        // Tapping the enabled invite row is expected to put text containing the group code on the
        // system clipboard.
        invite.itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("246810"));
    }
}
