package com.baidu.navisdk.commute.context;

import android.content.Context;

/**
 * What the commute page's components share: the Android context they run in.
 */
public class CommuteContext {
    private final Context context;

    /**
     * Kept as given; a null context is returned as null.
     */
    public CommuteContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
