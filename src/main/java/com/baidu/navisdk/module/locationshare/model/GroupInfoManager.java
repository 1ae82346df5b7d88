/*
 * Keeps one shared copy of the group's id, name, code, creator, member count, member limit,
 * destination and members. parseGroupInfo replaces it from a server JSON object, the setters patch
 * single fields, and clearGroupInfo2 empties it. Having a group means having a non-empty group id.
 * Whether this user created the group is found by comparing the creator with the signed-in user
 * id.
 */
package com.baidu.navisdk.module.locationshare.model;

import android.text.TextUtils;

import com.baidu.navisdk.framework.BNMapProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The group this user created or joined, as the server last described it and the long link
 * has changed it since.
 */
public class GroupInfoManager {

    private static final GroupInfoManager INSTANCE = new GroupInfoManager();

    private String groupId;
    private String groupName;
    private String groupCode;
    private String groupCreator;
    private String groupMemberCount;
    private int maxMemberLimit;
    private Destination destination;
    private final ArrayList<GroupMember> groupMembers = new ArrayList<>();

    public static GroupInfoManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id, which the server knows this user by. */
    public static String getSignedUserId() {
        return BNMapProxy.getUid();
    }

    public static boolean isSelfUser(String userId) {
        String self = getSignedUserId();
        // A missing signed-in id makes every user count as someone else, even a null or empty one.
        return !TextUtils.isEmpty(self) && self.equals(userId);
    }

    public boolean hasCreateOrAddGroup2() {
        return !TextUtils.isEmpty(groupId);
    }

    /** Takes a group as the server sends it, replacing what was held. */
    public synchronized void parseGroupInfo(JSONObject group) throws JSONException {
        // Members are parsed into a local list, and the fields are assigned only after group_id is
        // read. A JSONException from a missing members array, user_id or group_id therefore leaves
        // the held group unchanged.
        ArrayList<GroupMember> members = new ArrayList<>();
        JSONArray list = group.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            MemberInfo info = new MemberInfo();
            info.setUserId(item.getString("user_id"));
            info.setNickName(item.optString("nickname"));
            info.setAvatar(item.optString("avatar"));
            info.setLocation(item.optString("location"));
            // A member without last_active_time gets the current time in seconds since the epoch,
            // as a string.
            info.setLastActiveTime(item.optString("last_active_time", "" + System.currentTimeMillis() / 1000));
            members.add(new GroupMember(info));
        }
        JSONObject dest = group.optJSONObject("destination");
        groupId = group.getString("group_id");
        groupName = group.optString("group_name");
        groupCode = group.optString("code");
        groupCreator = group.optString("creator");
        // Without max_member the limit is the parsed count, so three members give a limit of 3.
        maxMemberLimit = group.optInt("max_member", members.size());
        destination = dest == null ? null : new Destination(dest.optString("name"), dest.optString("location"),
                dest.optString("uid"), dest.optString("ctime"));
        groupMembers.clear();
        groupMembers.addAll(members);
        groupMemberCount = "" + members.size();
    }

    /**
     * maxMemberLimit keeps its last value; with groupId null, hasCreateOrAddGroup2 turns false.
     */
    public synchronized void clearGroupInfo2() {
        groupId = null;
        groupName = null;
        groupCode = null;
        groupCreator = null;
        groupMemberCount = null;
        destination = null;
        groupMembers.clear();
    }

    /**
     * Returns the held list itself, which parseGroupInfo and clearGroupInfo2 clear and refill in
     * place.
     */
    public ArrayList<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public synchronized GroupMember getMember(String userId) {
        for (GroupMember member : groupMembers) {
            // The first member with an equal id wins; a null userId matches none.
            if (member.getUserId() != null && member.getUserId().equals(userId)) {
                return member;
            }
        }
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    /** The creator's user id. */
    public String getGroupCreator() {
        return groupCreator;
    }

    /** "1" when this user created the group, "0" when joined, "" without a group. */
    public String getIsGroupCreator() {
        if (!hasCreateOrAddGroup2()) {
            return "";
        }
        // For example, a creator id equal to the signed-in id gives "1", and no signed-in id gives
        // "0".
        return isSelfUser(groupCreator) ? "1" : "0";
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public int getMaxMemberLimit() {
        return maxMemberLimit;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }
}
