package com.baidu.navisdk.module.lightnav.model;

import android.os.Bundle;

/**
 * A route suggestion pushed to the top panel (quick route, avoiding a jam, restriction): its
 * text, the business that pushed it and where it came from.
 */
public class RouteGuideMode {
    private String content;
    private int pushType;
    private int sourceType;

    /** Reads "content", "pushType" and "sourceType"; missing keys give "" and 0. */
    public static RouteGuideMode fromBundle(Bundle bundle) {
        RouteGuideMode mode = new RouteGuideMode();
        // A null bundle leaves content null and both types 0. This differs from a missing key,
        // which gives "" for content.
        if (bundle != null) {
            mode.content = bundle.getString("content", "");
            mode.pushType = bundle.getInt("pushType", 0);
            mode.sourceType = bundle.getInt("sourceType", 0);
        }
        return mode;
    }

    public String getContent() {
        return content;
    }

    public int getPushType() {
        return pushType;
    }

    public int getSourceType() {
        return sourceType;
    }
}
