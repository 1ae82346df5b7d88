package com.baidu.navisdk.ui.routeguide.mapmode.iview;

import android.view.View;

/**
 * A panel that reports the views it shows, so the map keeps its content clear of them.
 */
public interface UiBoundProvider {
    /**
     * Each returned view marks an area for the map to keep clear.
     */
    View[] addUiBound();
}
