package com.baidu.navisdk.module.locationshare.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The entry page ("0"): what the user typed into it (a group code or name) is cleared when
 * the page is left for another one.
 */
public class ContentView extends PageView {

    public ContentView(Context context) {
        super(context);
    }

    public void resetContent() {
        // Clears only direct TextView children, EditText included. Views nested deeper are not
        // reached.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText("");
            }
        }
    }
}
