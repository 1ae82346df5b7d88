package com.baidu.navisdk.ui.routeguide.control;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.TipView;

/**
 * Shows one tip at a time over the navigation map: a new tip replaces the shown one unless
 * that one has a higher priority; a shown tip hides by itself when its time runs out.
 */
public class TipManager {

    private static final TipManager INSTANCE = new TipManager();

    /**
     * The timers run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TipView current;

    public static TipManager getInstance() {
        return INSTANCE;
    }

    public TipView createNotificationTip(int type) {
        return new TipView(type, false);
    }

    public TipView createConfirmTip(int type) {
        return new TipView(type, true);
    }

    /** Shows the tip; false when a tip of higher priority is shown. */
    public synchronized boolean show(final TipView tip) {
        // An equal priority replaces the shown tip; only a strictly higher one blocks.
        if (current != null && current.getPriority() > tip.getPriority()) {
            return false;
        }
        current = tip;
        // Each shown tip gets its own timer. If the tip was replaced or hidden before the timer
        // fires, hide returns false and no auto-hide callback runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tip.autoHide();
            }
        }, tip.getDuration());
        return true;
    }

    /** Takes the tip off; false when it was not shown. */
    public synchronized boolean hide(TipView tip) {
        if (current != tip) {
            return false;
        }
        current = null;
        return true;
    }

    /** The tip shown now, or null. */
    public synchronized TipView getCurrentTip() {
        return current;
    }
}
