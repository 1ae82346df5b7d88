package com.baidu.navisdk.module.locationshare.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A page of the location-share screen, shown over the page it was opened from.
 */
public class PageView extends FrameLayout {

    /** The page ("0" to "4") this one was opened from while shown. */
    protected String source = "-1";

    /**
     * source is "-1" until the first show. hide keeps the last source.
     */
    public PageView(Context context) {
        super(context);
    }

    public void show(String source) {
        this.source = source;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
