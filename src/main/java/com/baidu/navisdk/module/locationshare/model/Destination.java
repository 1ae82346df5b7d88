/*
 * Holds the destination fields given at construction, all final and never changed afterwards;
 * name, location and uid have getters, while ctime appears only in toString.
 */
package com.baidu.navisdk.module.locationshare.model;

/**
 * The group's destination: name, location ("x,y"), uid and the time it was set.
 */
public class Destination {

    private final String name;
    private final String location;
    private final String uid;
    private final String ctime;

    public Destination(String name, String location, String uid, String ctime) {
        this.name = name;
        this.location = location;
        this.uid = uid;
        this.ctime = ctime;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "Destination{" + name + ", " + location + ", " + uid + ", " + ctime + "}";
    }
}
