package com.baidu.navisdk.module.lightnav.contract;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

/**
 * Contract between the top panel controller and its view: one banner of each kind, shown or
 * hidden, and its content.
 */
public interface TopPanelContract {

    interface View {
        void showGuideShrink(boolean show);

        void showSimpleGuide(boolean show);

        void updateSimpleGuide(String distance, Drawable turnIcon, String roadText);

        void showQuickRouteGuide(boolean show);

        void setQuickRouteContent(String content);

        void showOverSpeed(boolean show);

        void updateOverSpeed(String tip, boolean overSpeed);

        void showAvoidJam(boolean show);

        void setAvoidJamContent(String content);

        void showLimitInfo(boolean show);

        void setLimitInfoContent(String content);

        void showYellowTip(boolean show);

        /**
         * everLastMsg is the plain text of the tip. YellowTipManager passes the same message as
         * both the spanned text and this string.
         */
        void showSpannedTip(Spanned spanned, String everLastMsg);
    }
}
