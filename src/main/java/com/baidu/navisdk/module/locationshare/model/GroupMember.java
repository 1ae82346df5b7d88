/*
 * Extends the server's member record with its map display state: a head icon drawable, whether it
 * is drawn in simple form, and focus and offline flags. Identity is the user id alone, so equals
 * and hashCode let members be found or deduplicated in collections by id, whatever their display
 * state.
 */
package com.baidu.navisdk.module.locationshare.model;

import android.graphics.drawable.Drawable;

/**
 * A member of the shared group with its display state (head icon, simple form, focus,
 * offline). Two members are equal when their user ids are.
 */
public class GroupMember extends MemberInfo {

    private Drawable headIcon;
    private boolean headIconSimple;
    private boolean headFocused;
    private boolean offlineState;

    public GroupMember() {
    }

    /**
     * Copies the five server fields. The display state keeps its defaults, a null icon and all
     * flags false, until it is set.
     */
    public GroupMember(MemberInfo info) {
        setUserId(info.getUserId());
        setNickName(info.getNickName());
        setAvatar(info.getAvatar());
        setLocation(info.getLocation());
        setLastActiveTime(info.getLastActiveTime());
    }

    public Drawable getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(Drawable headIcon) {
        this.headIcon = headIcon;
    }

    public boolean isHeadIconSimple() {
        return headIconSimple;
    }

    public void setHeadIconSimple(boolean headIconSimple) {
        this.headIconSimple = headIconSimple;
    }

    public void setHeadFocused(boolean headFocused) {
        this.headFocused = headFocused;
    }

    public boolean isOfflineState() {
        return offlineState;
    }

    public void setOfflineState(boolean offlineState) {
        this.offlineState = offlineState;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupMember && getUserId() != null && getUserId().equals(((GroupMember) o).getUserId());
    }

    @Override
    public int hashCode() {
        // Hashes only the user id, matching equals; a null id hashes to 0.
        return getUserId() == null ? 0 : getUserId().hashCode();
    }

    @Override
    public String toString() {
        return "GroupMember{" + getUserId() + ", " + getNickName() + ", " + getLocation() + ", offline=" + offlineState + "}";
    }
}
