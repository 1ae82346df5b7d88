package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Bottom bar of the route tabs: a row of buttons whose clicks go to one listener.
 */
public class AbsRRBottomBar extends LinearLayout {

    public AbsRRBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands clicks on each of the bar's buttons to the listener; null stops them.
     */
    public void setBtnClickListener(final BottomBarClickListener clickListener) {
        // Only the children present now get the listener; buttons added later get none.
        for (int i = 0; i < getChildCount(); i++) {
            // One wrapper per child, each passing the clicked view to the same listener.
            getChildAt(i).setOnClickListener(clickListener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onBtnClick(v);
                }
            });
        }
    }

    /**
     * Click on a bottom bar button.
     */
    public interface BottomBarClickListener {
        void onBtnClick(View button);
    }
}
