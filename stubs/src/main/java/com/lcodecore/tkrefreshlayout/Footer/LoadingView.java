/*
 * Stand-in for the TwinklingRefreshLayout library's load-more footer (not served): a spinning
 * progress indicator shown while the next page loads.
 */
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
