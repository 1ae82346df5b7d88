package com.baidu.navisdk.module.locationshare.view;

import android.content.Context;
import android.view.View;

/**
 * The group page ("4"): the members listed by section, for picking whom to remove.
 */
public class GroupView extends ClassifiedView {

    public GroupView(Context context) {
        super(context);
    }

    /**
     * Unlike PageView.show, this does not record the source: this is a RecyclerView, not a page.
     */
    public void show(String source) {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
