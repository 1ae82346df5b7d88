/*
 * Stands in for the host map app's account: who is signed in, if anyone.
 */
package com.baidu.mapframework.api2;

public class ComAccountApi {

    private String uid;
    private String userName;

    public synchronized void login(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }

    public synchronized void logout() {
        uid = null;
        userName = null;
    }

    public synchronized boolean isLogin() {
        return uid != null && !uid.isEmpty();
    }

    /** The signed-in user's id, or null. */
    public synchronized String getUid() {
        return uid;
    }

    /** The signed-in user's name, or null. */
    public synchronized String getUserName() {
        return userName;
    }
}
