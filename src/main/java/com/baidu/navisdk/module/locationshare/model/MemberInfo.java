/*
 * Plain holder for one member as the server sends it: user id, nickname, avatar, location and last
 * active time. All five are kept as strings with no parsing or checks, setters accept null, and
 * GroupMember copies every field from it.
 */
package com.baidu.navisdk.module.locationshare.model;

/**
 * A group member as the server describes it.
 */
public class MemberInfo {

    /**
     * The identity key: GroupMember's equals and hashCode use only this field.
     */
    private String userId;
    private String nickName;
    private String avatar;
    private String location;
    private String lastActiveTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }
}
