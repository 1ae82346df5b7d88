/*
 * Receives data from the map framework's long connection, moves each packet with OK status onto a
 * dedicated worker, and decodes it as UTF-8 JSON whose integer "type" decides how the shared group
 * state in GroupInfoManager changes. Types 1 through 11 are group events: member location, join,
 * kick, quit, dissolve, nickname, group name, destination, batch locations, expiry and
 * multi-device login. Any other type is read as a reply wrapper holding a "result" object. Each
 * change is applied to the shared member list first, then sent to the view manager that
 * LocationShareManager holds weakly, then to the external listener. Group-ending events turn off
 * the location-share setting, clear the group info, stop LocationChangeManager and unregister the
 * long-link listener.
 */
package com.baidu.navisdk.module.locationshare.listener;

import android.text.TextUtils;

import com.baidu.mapframework.api2.ComLongLinkDataCallback;
import com.baidu.mapframework.api2.EComLongLinkStatus;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.module.locationshare.impl.LocationChangeManager;
import com.baidu.navisdk.module.locationshare.impl.LocationShareManager;
import com.baidu.navisdk.module.locationshare.impl.LocationShareViewManager;
import com.baidu.navisdk.module.locationshare.model.Destination;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.model.MemberInfo;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.worker.loop.LoopWorker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Framework callback that only enqueues data. All parsing and state changes happen in
 * dispatchResult on dispatchHandler's worker, not inside the framework's call to onReceiveData.
 */
public class LocationShareLongLinkCallback implements ComLongLinkDataCallback {

    /**
     * Every accepted packet is posted to this single named worker, so decoding and member-list
     * updates run there.
     */
    private LoopWorker dispatchHandler = new LoopWorker("LocationShare-LongLinkDispatch");

    /**
     * Only packets with status OK are dispatched; any other status is logged when logging is on
     * and then dropped. The four arguments are final so the anonymous Runnable can capture them.
     * The method returns true for every status, including the ones it ignores.
     */
    @Override
    public boolean onReceiveData(final EComLongLinkStatus status, final int reqId, final byte[] dataBuffer, final boolean isPush) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkCallbackImpl", "onReceiveData(), status=" + status + ", reqId=" + reqId + ", isPush=" + isPush);
        }
        if (status == EComLongLinkStatus.OK) {
            dispatchHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The captured values are wrapped in a LongLinkResult so that one object
                    // reaches dispatchResult on the worker thread.
                    dispatchResult(new LongLinkResult(status, reqId, dataBuffer, isPush));
                }
            });

        }
        return true;
    }


    /**
     * Decodes one packet and routes it by "type". Any exception is caught at the end and only
     * logged. That includes a JSON parse error, a missing key read with getString or
     * getJSONObject, or a NumberFormatException from Long.valueOf. If the failure comes partway
     * through a loop, the members already updated and notified keep their new values.
     */
    private void dispatchResult(LongLinkResult resultData) {
        try {
            // The named-charset constructor declares UnsupportedEncodingException, which the catch
            // below also absorbs.
            String data = new String(resultData.dataBuffer, "UTF-8");
            if (LogUtil.LOGGABLE) {
                LogUtil.e("BNLocationShareLongLinkCallbackImpl", "dispatcherLongLinkResult(), data=" + data);
            }
            JSONObject jsonData = new JSONObject(data);
            // A missing or non-numeric "type" gives -1, which falls into the reply branch below.
            int type = jsonData.optInt("type", -1);
            // Both collaborators are fetched once per packet. The view manager sits behind a
            // WeakReference, so every notification below checks both the reference and its
            // referent before calling it, and skips the view if the manager has been collected.
            WeakReference<LocationShareViewManager> viewManager = LocationShareManager.getInstance().getViewManagerRef();
            final LocationShareListenerImpl longLinkDataArrivedListener = LocationShareManager.getInstance().getLocationListener();
            // Types outside 1..11 are handled as a response wrapper. Its "result" object carries
            // an error code and its own type. This branch always ends at the return below and
            // never reaches the switch, whether or not anything matched.
            if (type < 1 || type > 11) {
                JSONObject result = jsonData.optJSONObject("result");
                if (result != null) {
                    int error = result.getInt("error");
                    int logId = result.getInt("type");
                    // Only error 0 together with result type 3003 is acted on. Its "locs" object
                    // has the same list shape as type 9 and is handled the same way, except that a
                    // missing timestamp is filled in with the current time.
                    if (error == 0 && logId == 3003) {
                        JSONObject locs = jsonData.optJSONObject("locs");
                        String groupId = locs.optString("group_id");
                        JSONArray list = locs.getJSONArray("list");
                        // An empty list or an empty local group leaves nothing to update, so the
                        // method returns before the offline pass.
                        if (list == null || list.length() <= 0) {
                            return;
                        }
                        ArrayList<GroupMember> groupMembers = GroupInfoManager.getInstance().getGroupMembers();
                        if (groupMembers == null || groupMembers.size() <= 0) {
                            return;
                        }
                        // Newest timestamp seen in this packet; it becomes the reference for the
                        // offline test. Starting at 0 lets the first item's time become the
                        // maximum.
                        long maxLastActiveTime = 0;
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject listItem = list.getJSONObject(i);
                            String userId = listItem.getString("user_id");
                            String location = listItem.getString("location");
                            String lastActiveTime = listItem.getString("last_active_time");
                            // An empty last_active_time, or the literal text "null", is replaced
                            // with the current time in seconds (currentTimeMillis divided by
                            // 1000). Example: 5000123 ms becomes "5000". That keeps Long.valueOf
                            // from failing, and the member counts as active right now.
                            if (TextUtils.isEmpty(lastActiveTime) || (lastActiveTime != null && lastActiveTime.equals("null"))) {
                                lastActiveTime = "" + System.currentTimeMillis() / 1000;
                            }
                            // The maximum is updated before the member lookup, so timestamps of
                            // users missing from the local group still raise the reference time.
                            if (maxLastActiveTime < Long.valueOf(lastActiveTime)) {
                                maxLastActiveTime = Long.valueOf(lastActiveTime);
                            }
                            // Users with no local GroupMember are skipped; only known members get
                            // the new location and time and a "location_changed" notification.
                            GroupMember member = GroupInfoManager.getInstance().getMember(userId);
                            if (member != null) {
                                member.setLocation(location);
                                member.setLastActiveTime(lastActiveTime);
                                //首先通知ViewManager更改相关信息
                                if (viewManager != null && viewManager.get() != null) {
                                    viewManager.get().notifyMemberChanged(member, "location_changed");
                                }
                                //再通知到外部
                                if (longLinkDataArrivedListener != null) {
                                    longLinkDataArrivedListener.onMemberChanged(member, "location_changed");
                                }
                            }
                        }
                        //处理掉线状态
                        for (GroupMember member : groupMembers) {
                            boolean offlineState = false;
                            // A stored last active time that is not numeric throws here and stops
                            // the pass for the remaining members.
                            if (maxLastActiveTime - Long.valueOf(member.getLastActiveTime()) > CloudConfigManager.getInstance().locationShareConfig.offlineTimeout) {
                                offlineState = true;
                            }
                            // 如果是自己则一直为上线
                            if (GroupInfoManager.isSelfUser(member.getUserId())) {
                                // The self override is applied after the timeout test, so a stale
                                // timestamp of one's own never marks the current user offline.
                                offlineState = false;
                            }
                            //如果状态有改变则通知
                            boolean isChanged = false;
                            // The XOR is true only when the stored and computed states differ.
                            // Notifications therefore fire only on a transition, while
                            // setOfflineState below runs either way.
                            if (member.isOfflineState() ^ offlineState) {
                                //状态变了
                                isChanged = true;
                            }
                            member.setOfflineState(offlineState);
                            if (isChanged) {
                                //首先通知ViewManager更改相关信息
                                if (viewManager != null && viewManager.get() != null) {
                                    viewManager.get().notifyMemberChanged(member, "offline_state_changed");
                                }
                                //再通知到外部
                                if (longLinkDataArrivedListener != null) {
                                    longLinkDataArrivedListener.onMemberChanged(member, "offline_state_changed");
                                }
                            }
                        }
                    }
                }
                return;
            }

            // Types 1 to 10 need a "content" object and are dropped silently without one. Type 11
            // reads nothing from content, so it goes on even when content is null.
            JSONObject content = jsonData.optJSONObject("content");
            if (type >= 1 && type <= 10 && content == null) {
                return;
            }
            switch (type) {
                case 1:// 修改成员地理位置
                    // Single-member location update. A missing user_id, location or
                    // last_active_time throws and aborts the packet.
                    String userId = content.getString("user_id");
                    String location = content.getString("location");
                    String groupId = content.optString("group_id");
                    String lastActiveTime = content.getString("last_active_time");
                    ArrayList<GroupMember> groupMembers = GroupInfoManager.getInstance().getGroupMembers();
                    if (groupMembers == null || groupMembers.size() <= 0) {
                        return;
                    }
                    // Unlike the batch paths, the maximum here is taken over all stored members
                    // after the reporting member is updated, so the reference is the newest time
                    // known locally. Example: A is updated to 1000, B is stored at 800, C at 950,
                    // timeout 120. The max is 1000, so B goes offline (200) and C stays online
                    // (50).
                    long maxLastActiveTime = 0;
                    for (GroupMember member : groupMembers) {
                        // The loop does not break on a match, because it must visit every member
                        // to compute the maximum. Every member whose id matches is updated.
                        if (userId.equals(member.getUserId())) {
                            member.setLocation(location);
                            member.setLastActiveTime(lastActiveTime);
                            //首先通知ViewManager更改相关信息
                            if (viewManager != null && viewManager.get() != null) {
                                viewManager.get().notifyMemberChanged(member, "location_changed");
                            }
                            //再通知到外部
                            if (longLinkDataArrivedListener != null) {
                                longLinkDataArrivedListener.onMemberChanged(member, "location_changed");
                            }
                        }
                        if (maxLastActiveTime < Long.valueOf(member.getLastActiveTime())) {
                            maxLastActiveTime = Long.valueOf(member.getLastActiveTime());
                        }
                    }
                    //处理掉线状态
                    for (GroupMember member : groupMembers) {
                        boolean offlineState = false;
                        if (maxLastActiveTime - Long.valueOf(member.getLastActiveTime()) > CloudConfigManager.getInstance().locationShareConfig.offlineTimeout) {
                            offlineState = true;
                        }
                        // 如果是自己则一直为上线
                        if (GroupInfoManager.isSelfUser(member.getUserId())) {
                            offlineState = false;
                        }
                        //如果状态有改变则通知
                        boolean isChanged = false;
                        if (member.isOfflineState() ^ offlineState) {
                            //状态变了
                            isChanged = true;
                        }
                        member.setOfflineState(offlineState);
                        if (isChanged) {
                            //首先通知ViewManager更改相关信息
                            if (viewManager != null && viewManager.get() != null) {
                                viewManager.get().notifyMemberChanged(member, "offline_state_changed");
                            }
                            //再通知到外部
                            if (longLinkDataArrivedListener != null) {
                                longLinkDataArrivedListener.onMemberChanged(member, "offline_state_changed");
                            }
                        }
                    }
                    break;
                case 2:// 添加成员
                    // Add member. A packet announcing the current user is ignored.
                    userId = content.getString("user_id");
                    //防止主动插包的插包过滤
                    if (GroupInfoManager.isSelfUser(userId)) {
                        return;
                    }
                    String nickName = content.getString("nickname");
                    String avatar = content.getString("avatar");
                    location = content.getString("location");
                    lastActiveTime = content.getString("last_active_time");
                    // The member is built from packet fields and appended directly to the shared
                    // list. Nothing checks for an existing entry, so a repeated add for the same
                    // user appends a second GroupMember.
                    MemberInfo memberInfo = new MemberInfo();
                    memberInfo.setUserId(userId);
                    memberInfo.setNickName(nickName);
                    memberInfo.setAvatar(avatar);
                    memberInfo.setLocation(location);
                    memberInfo.setLastActiveTime(lastActiveTime);
                    GroupMember groupMember = new GroupMember(memberInfo);
                    GroupInfoManager.getInstance().getGroupMembers().add(groupMember);
                    // The group count is stored as a string and recomputed from the list size
                    // after the append.
                    GroupInfoManager.getInstance().setGroupMemberCount("" + GroupInfoManager.getInstance().getGroupMembers().size());
                    //首先通知ViewManager更改相关信息
                    if (viewManager != null && viewManager.get() != null) {
                        viewManager.get().notifyMemberChanged(groupMember, "add");
                    }
                    //再通知到外部
                    if (longLinkDataArrivedListener != null) {
                        longLinkDataArrivedListener.onMemberChanged(groupMember, "add");
                    }
                    break;
                case 3:// 删除成员
                    // Each id in member_ids produces a fresh GroupMember that holds only the user
                    // id. That object serves as the removal key and is also what listeners
                    // receive, so they see no other fields.
                    JSONArray memberIds = content.getJSONArray("member_ids");
                    for (int i = 0; i < memberIds.length(); i++) {
                        String memberId = memberIds.getString(i);
                        final GroupMember kickedMember = new GroupMember();
                        kickedMember.setUserId(memberId);
                        // Behaviour depends on the creator flag string. "0" handles removal
                        // locally and notifies both the view and the listener. "1" only tells the
                        // external listener and leaves the list and view untouched. Any other
                        // value does nothing for that id.
                        if ("0".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
                            // When the current user is the one kicked, the local session is torn
                            // down: the setting flag goes off, group info is cleared, location
                            // reporting stops and the long link is unregistered. Cases 5, 10 and
                            // 11 repeat these four steps.
                            if (GroupInfoManager.isSelfUser(memberId)) {
                                // 本人被踢
                                //更改底层 是否 正在使用位置共享
                                BNSettingManager.setLocationShareUsing(false);
                                GroupInfoManager.getInstance().clearGroupInfo2();
                                LocationChangeManager.getInstance().stop();
                                //取消注册LongLink
                                LocationShareManager.getInstance().unRegisterLongLinkListener2();
                            } else {
                                // 成员被踢 包括列表和群人数
                                GroupInfoManager.getInstance().getGroupMembers().remove(kickedMember);
                                GroupInfoManager.getInstance().setGroupMemberCount("" + GroupInfoManager.getInstance().getGroupMembers().size());
                            }
                            //首先通知ViewManager更改相关信息
                            if (viewManager != null && viewManager.get() != null) {
                                viewManager.get().notifyMemberChanged(kickedMember, "kicked");
                                // The kicked notification goes out first; then, when the kicked
                                // user is the current user, the member page is dismissed as well.
                                if (GroupInfoManager.isSelfUser(memberId)) {
                                    viewManager.get().onDismissPage(viewManager.get().getMemberView());
                                }
                            }
                            //再通知到外部
                            if (longLinkDataArrivedListener != null) {
                                longLinkDataArrivedListener.onMemberChanged(kickedMember, "kicked");
                            }
                        }
                        if ("1".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
                            // 群主只通知外部同步被踢成员
                            if (longLinkDataArrivedListener != null) {
                                longLinkDataArrivedListener.onMemberChanged(kickedMember, "kicked");
                            }
                        }
                    }
                    break;
                case 4:// 非群主主动退出群
                    // Voluntary quit by another member; a quit packet for the current user is
                    // ignored.
                    userId = content.getString("user_id");
                    //防止主动插包的插包过滤
                    if (GroupInfoManager.isSelfUser(userId)) {
                        return;
                    }
                    GroupMember quitMember = GroupInfoManager.getInstance().getMember(userId);
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("BNLocationShareLongLinkCallbackImpl", "GroupInfoManager.getGroupMembers" + GroupInfoManager.getInstance().getGroupMembers() + "quitMember=" + quitMember);
                    }
                    // An id that is not in the local group returns silently. Otherwise the stored
                    // object itself is removed, so this removal does not depend on equality with a
                    // fresh object.
                    if (null == quitMember) {
                        return;
                    }
                    GroupInfoManager.getInstance().getGroupMembers().remove(quitMember);
                    GroupInfoManager.getInstance().setGroupMemberCount("" + GroupInfoManager.getInstance().getGroupMembers().size());
                    //首先通知ViewManager更改相关信息
                    if (viewManager != null && viewManager.get() != null) {
                        viewManager.get().notifyMemberChanged(quitMember, "quit");
                    }
                    //再通知到外部
                    if (longLinkDataArrivedListener != null) {
                        longLinkDataArrivedListener.onMemberChanged(quitMember, "quit");
                    }
                    break;
                case 5:// 解散群组 只处理非创建者的插包
                    // Dissolve is handled only when the creator flag is "0"; for the creator this
                    // case does nothing.
                    if ("0".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
                        // The group id and name come from the packet, so they stay available after
                        // clearGroupInfo2 runs. The view receives them through notifyGroupCreated
                        // and the external listener through onGroupDeleted.
                        String id = content.getString("group_id");
                        String name = content.getString("group_name");
                        //更改底层 是否 正在使用位置共享
                        BNSettingManager.setLocationShareUsing(false);
                        GroupInfoManager.getInstance().clearGroupInfo2();
                        LocationChangeManager.getInstance().stop();
                        //取消注册LongLink
                        LocationShareManager.getInstance().unRegisterLongLinkListener2();
                        //发通知
                        if (viewManager != null && viewManager.get() != null) {
                            viewManager.get().notifyGroupCreated(id, name);
                        }
                        if (viewManager != null && viewManager.get() != null) {
                            // The member page is dismissed after the view has been notified.
                            viewManager.get().onDismissPage(viewManager.get().getMemberView());
                        }
                        //外部监听器 回调
                        if (longLinkDataArrivedListener != null) {
                            longLinkDataArrivedListener.onGroupDeleted(id, name);
                        }
                    }
                    break;
                case 6:// 修改群昵称
                    // Nickname change; a packet about the current user is ignored.
                    userId = content.getString("user_id");
                    //防止主动插包的插包过滤
                    if (GroupInfoManager.isSelfUser(userId)) {
                        return;
                    }
                    nickName = content.getString("nickname");
                    ArrayList<GroupMember> groupMembers2 = GroupInfoManager.getInstance().getGroupMembers();
                    if (groupMembers2 == null || groupMembers2.size() <= 0) {
                        return;
                    }
                    for (GroupMember member : groupMembers2) {
                        // Only the first member with a matching id is renamed and notified. This
                        // break leaves only the for loop, and the switch's break follows.
                        if (userId.equals(member.getUserId())) {
                            member.setNickName(nickName);
                            //首先通知ViewManager更改相关信息
                            if (viewManager != null && viewManager.get() != null) {
                                viewManager.get().notifyMemberChanged(member, "nick_name_changed");
                            }
                            //再通知到外部
                            if (longLinkDataArrivedListener != null) {
                                longLinkDataArrivedListener.onMemberChanged(member, "nick_name_changed");
                            }
                            break;
                        }
                    }
                    break;
                case 7:// 群名称
                    // 同步群信息
                    if ("0".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
                        String name = content.getString("group_name");
                        GroupInfoManager.getInstance().setGroupName(name);
                        //首先通知ViewManager更改相关信息
                        if (viewManager != null && viewManager.get() != null) {
                            viewManager.get().notifyGroupNameChanged(name);
                        }
                        //再通知到外部
                        if (longLinkDataArrivedListener != null) {
                            longLinkDataArrivedListener.onGroupNameChanged(name);
                        }
                    }
                    break;
                case 8:// 目的地更新
                    // A destination update is applied only when the creator flag is "0". The
                    // Destination is built from name, location, uid and ctime in that order, then
                    // stored before either notification.
                    if ("0".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
                        String uName = content.getString("name");
                        String uLoc = content.getString("location");
                        String uUid = content.getString("uid");
                        String uTime = content.getString("ctime");
                        Destination destination = new Destination(uName, uLoc, uUid, uTime);
                        GroupInfoManager.getInstance().setDestination(destination);
                        //首先通知ViewManager更改相关信息
                        if (viewManager != null && viewManager.get() != null) {
                            viewManager.get().notifyDestinationChanged(destination);
                        }
                        //再通知到外部
                        if (longLinkDataArrivedListener != null) {
                            longLinkDataArrivedListener.onDestinationChanged(destination);
                        }
                    }
                    break;
                case 9:// 一次上报多个人的地理位置
                    // Batch location report with the same flow as the reply branch, but with no
                    // replacement for an empty or "null" timestamp. Such a value throws
                    // NumberFormatException at Long.valueOf, which ends the packet after the
                    // earlier list items have already been applied.
                    groupId = content.optString("group_id");
                    JSONArray list = content.getJSONArray("list");
                    if (list == null || list.length() <= 0) {
                        return;
                    }
                    ArrayList<GroupMember> groupMembers3 = GroupInfoManager.getInstance().getGroupMembers();
                    if (groupMembers3 == null || groupMembers3.size() <= 0) {
                        return;
                    }
                    // As in the reply branch, the maximum comes from packet times only and
                    // includes users who have no local member.
                    long maxLastActiveTimeNew = 0;
                    for(int i = 0; i < list.length(); i++){
                        JSONObject listItem = list.getJSONObject(i);
                        String userIdNew = listItem.getString("user_id");
                        String locationItem = listItem.getString("location");
                        String lastActiveTimeItem = listItem.getString("last_active_time");
                        if(maxLastActiveTimeNew < Long.valueOf(lastActiveTimeItem)){
                           maxLastActiveTimeNew = Long.valueOf(lastActiveTimeItem);
                        }
                        GroupMember member = GroupInfoManager.getInstance().getMember(userIdNew);
                        if (member != null) {
                            member.setLocation(locationItem);
                            member.setLastActiveTime(lastActiveTimeItem);
                            //首先通知ViewManager更改相关信息
                            if (viewManager != null && viewManager.get() != null) {
                                viewManager.get().notifyMemberChanged(member, "location_changed");
                            }
                            //再通知到外部
                            if (longLinkDataArrivedListener != null) {
                                longLinkDataArrivedListener.onMemberChanged(member, "location_changed");
                            }
                        }
                    }
                    //最后更新一遍掉线状态
                    for (GroupMember member : groupMembers3) {
                        boolean offlineState = false;
                        if(maxLastActiveTimeNew - Long.valueOf(member.getLastActiveTime()) > CloudConfigManager.getInstance().locationShareConfig.offlineTimeout) {
                            offlineState = true;
                        }
                        if(GroupInfoManager.isSelfUser(member.getUserId())){
                            offlineState = false;
                        }
                        //如果状态有改变则通知
                        boolean isChanged = false;
                        if(member.isOfflineState() ^ offlineState){
                            //状态变了
                            isChanged = true;
                        }
                        member.setOfflineState(offlineState);
                        if(isChanged){
                            //首先通知ViewManager更改相关信息
                            if(viewManager != null && viewManager.get() != null) {
                                viewManager.get().notifyMemberChanged(member, "offline_state_changed");
                            }
                            //再通知到外部
                            if(longLinkDataArrivedListener != null) {
                                longLinkDataArrivedListener.onMemberChanged(member, "offline_state_changed");
                            }
                        }
                    }
                    break; 

                // Unlike dissolve, expiry is handled whatever the creator flag is. It tears down
                // the local session, then calls notifyGroupInfoChanged, dismisses the member page
                // and calls onGroupExpired.
                case 10:// 群组已过期
                    String id = content.getString("group_id");
                    String name = content.getString("group_name");
                    //更改底层 是否 正在使用位置共享
                    BNSettingManager.setLocationShareUsing(false);
                    GroupInfoManager.getInstance().clearGroupInfo2();
                    LocationChangeManager.getInstance().stop();
                    //取消注册LongLink
                    LocationShareManager.getInstance().unRegisterLongLinkListener2();
                    //发通知
                    if (viewManager != null && viewManager.get() != null) {
                        viewManager.get().notifyGroupInfoChanged(id, name);
                    }
                    if (viewManager != null && viewManager.get() != null) {
                        viewManager.get().onDismissPage(viewManager.get().getMemberView());
                    }
                    //外部监听器 回调
                    if (longLinkDataArrivedListener != null) {
                        longLinkDataArrivedListener.onGroupExpired(id, name);
                    }
                    break;
                // Multi-device login reads no content. It performs the same teardown and then
                // calls notifyRefresh, the page dismissal and onMultiDevice.
                case 11:// 群组多设备登录
                    //更改底层 是否 正在使用位置共享
                    BNSettingManager.setLocationShareUsing(false);
                    GroupInfoManager.getInstance().clearGroupInfo2();
                    LocationChangeManager.getInstance().stop();
                    //取消注册LongLink
                    LocationShareManager.getInstance().unRegisterLongLinkListener2();
                    //发通知
                    if (viewManager != null && viewManager.get() != null) {
                        viewManager.get().notifyRefresh();
                    }
                    if (viewManager != null && viewManager.get() != null) {
                        viewManager.get().onDismissPage(viewManager.get().getMemberView());
                    }
                    //外部监听器 回调
                    if (longLinkDataArrivedListener != null) {
                        longLinkDataArrivedListener.onMultiDevice();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions are printed only when LOGGABLE is set; otherwise they are swallowed with
            // no trace.
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("BNLocationShareLongLinkCallbackImpl, onReceiveData", e);
            }
        }
    }

    /**
     * Immutable holder that bundles the four callback arguments so one object crosses from the
     * framework callback to the worker.
     */
    private static class LongLinkResult {
        public final EComLongLinkStatus status;
        public final int reqId;
        public final byte[] dataBuffer;
        public final boolean isPush;

        public LongLinkResult(EComLongLinkStatus status, int reqId, byte[] dataBuffer, boolean isPush) {
            this.status = status;
            this.reqId = reqId;
            this.dataBuffer = dataBuffer;
            this.isPush = isPush;
        }
    }
}
