package com.baidu.navisdk.commute.ui.widgets.scroll;

import com.baidu.navisdk.model.datastruct.ScrollStatus;

/**
 * Tells a scrolling tab what state the page's scroll view is in.
 */
public interface SceneScrollAdapter {
    /**
     * Returns the state of the page's scroll view for the tab.
     */
    ScrollStatus getScrollStatus();
}
