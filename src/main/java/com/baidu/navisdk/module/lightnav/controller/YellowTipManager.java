package com.baidu.navisdk.module.lightnav.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.text.SpannedString;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * The yellow tips of the top panel. One tip shows at a time; a tip of higher priority replaces a
 * lower one, and a tip with a delay dismisses itself after it.
 */
public class YellowTipManager {
    /** Priority of the road-condition tip. */
    static final int ROAD_CONDITION = 1;
    /** Priority of the GPS tip. */
    static final int GPS = 2;

    public interface YellowTipListener {
        void showSpannedTip(android.text.Spanned spanned, String everLastMsg);

        void onYellowTipVisibleChange(int ylwPriority, boolean show, boolean disByHigher);
    }

    private final YellowTipListener listener;
    /**
     * Bound to the main looper, so the auto-dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Priority of the tip showing, or 0 when none shows. */
    private int current;

    public YellowTipManager(YellowTipListener listener) {
        this.listener = listener;
    }

    public void showTip(final int priority, String msg, int delayTime, int routeID) {
        // Empty text is ignored. A tip of lower priority than the one showing is refused, while an
        // equal or higher priority replaces it.
        if (TextUtils.isEmpty(msg) || (current != 0 && priority < current)) {
            return;
        }
        // A tip of another priority that is being replaced is reported as dismissed by a higher
        // one. The same priority simply refreshes its text.
        if (current != 0 && current != priority) {
            listener.onYellowTipVisibleChange(current, false, true);
        }
        // Drops the previous tip's pending dismiss, so it cannot hide the new tip early.
        handler.removeCallbacksAndMessages(null);
        current = priority;
        listener.showSpannedTip(new SpannedString(msg), msg);
        listener.onYellowTipVisibleChange(priority, true, false);
        // A delay of 0 or less keeps the tip until it is dismissed, as with the GPS tip.
        if (delayTime > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismisses by priority, so it does nothing if a tip of another priority has
                    // taken over.
                    dismiss(priority);
                }
            }, delayTime);
        }
    }

    /** Shows the engine's road-condition text of the current route, if it has one. */
    public void updateRoadConditionTip() {
        Bundle b = new Bundle();
        // Shown only when the engine reports success. A missing text is then dropped by showTip's
        // empty check.
        if (BNRouteGuider.getInstance().getRouteInfoInUniform(18, b)) {
            showTip(ROAD_CONDITION, b.getString("strRoadConditionInfo"), 5000, 0);
        }
    }

    /** Tells of a weak GPS signal; the tip goes once the position is fixed. */
    public void showGpsTip(boolean gpsFixed) {
        if (gpsFixed) {
            dismiss(GPS);
        } else {
            showTip(GPS, JarUtils.getResources().getString(R.string.nsdk_light_navi_gps_weak), 0, 0);
        }
    }

    public void dismiss(int priority) {
        // Only the tip that is showing can be dismissed. A stale priority is ignored.
        if (current == 0 || current != priority) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        current = 0;
        listener.onYellowTipVisibleChange(priority, false, false);
    }

    /** Hides the tip showing; {@code disByHigher} tells that another banner takes its place. */
    public void dismissAll(boolean disByHigher) {
        // With no tip showing, the listener is not called.
        if (current == 0) {
            return;
        }
        int priority = current;
        handler.removeCallbacksAndMessages(null);
        current = 0;
        listener.onYellowTipVisibleChange(priority, false, disByHigher);
    }
}
