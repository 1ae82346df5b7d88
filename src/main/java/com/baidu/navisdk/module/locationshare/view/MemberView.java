package com.baidu.navisdk.module.locationshare.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.navisdk.module.locationshare.model.GroupMember;

/**
 * The member detail page ("2"); its static helpers draw members on the map layer.
 */
public class MemberView extends PageView {

    public MemberView(Context context) {
        super(context);
    }

    /** Redraws the member's head icon (simple or detailed) at its position. */
    public static void updateHeadIcon(Drawable icon, GroupMember member) {
        // Same as updateMember: the position and online state are redrawn together with the icon.
        updateMember(icon, member);
    }

    /** Draws or moves the member's marker with its icon, form and online state. */
    public static void updateMember(Drawable icon, GroupMember member) {
        // member must not be null. The icon argument is drawn, not member.getHeadIcon().
        MapLayerManager.getInstance().updateMember(member.getUserId(), member.getLocation(), icon,
                member.isHeadIconSimple(), member.isOfflineState());
    }
}
