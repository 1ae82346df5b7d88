package com.baidu.navisdk.module.locationshare.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A member list split into sections; in mode 1 (removal) its rows can be picked.
 */
public class ClassifiedView extends RecyclerView {

    /**
     * 0 until set; 1 is the removal mode. It is only stored here.
     */
    private int mode;
    private List<String> sections = new ArrayList<>();

    public ClassifiedView(Context context) {
        super(context);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The section title of each row. */
    public void setSections(List<String> sections) {
        // Null becomes an empty list. A given list is kept, not copied, so later changes to it
        // show here.
        this.sections = sections == null ? new ArrayList<String>() : sections;
    }
}
