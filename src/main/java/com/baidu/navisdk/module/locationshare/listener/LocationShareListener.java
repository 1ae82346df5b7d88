package com.baidu.navisdk.module.locationshare.listener;

import com.baidu.navisdk.module.locationshare.model.Destination;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * Receiver of the location-share group's events. The page events (group created, group info
 * changed, refresh) are only logged unless a listener handles them.
 */
public interface LocationShareListener {

    void onMemberChanged(GroupMember changedMember, String operationType);

    void onGroupDeleted(String groupId, String groupName);

    void onDestinationChanged(Destination destination);

    void onGroupNameChanged(String groupName);

    void onGroupExpired(String groupId, String groupName);

    void onMultiDevice();

    /**
     * These are default methods, so a listener need only implement the group events. The page
     * events are logged at error level unless overridden.
     */
    default void onGroupCreated(String session, String code) {
        LogUtil.e("LocationShareListener", "onGroupCreated(), session=" + session + ", code=" + code);
    }

    default void onGroupInfoChanged(String session, String code) {
        LogUtil.e("LocationShareListener", "onGroupInfoChanged(), session=" + session + ", code=" + code);
    }

    default void onRefresh() {
        LogUtil.e("LocationShareListener", "onRefresh()");
    }
}
