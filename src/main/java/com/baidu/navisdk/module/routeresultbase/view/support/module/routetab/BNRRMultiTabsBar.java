/*
 * Horizontal bar with one equal-width tab per route that keeps track of which tab is selected.
 * setRoutes rebuilds every tab from a route list, selects the first one and reports the tab count
 * to the TabCallback. setCurrentIndex marks only the tab at the given index as selected. A click
 * reads the tab's index from the view tag and, only when a TabClickListener is set, selects that
 * tab and passes the index on.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.List;

/**
 * 多Tab组合
 */
public class BNRRMultiTabsBar extends LinearLayout implements View.OnClickListener {

    private BNRRMultiTabsBar.TabClickListener tabClickListener;
    private TabCallback tabCallback;
    /**
     * Null until the first setRoutes call; the index of each holder matches the tag on its view.
     */
    private TabItem[] tabItems;
    /**
     * Last index passed to setCurrentIndex while tabs existed. It is stored even when out of
     * range.
     */
    private int currentIndex;

    public BNRRMultiTabsBar(Context context) {
        super(context);
        init();
    }

    public BNRRMultiTabsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BNRRMultiTabsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors so that tabs are laid out side by side and centred
     * vertically.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Replaces the tabs with one per route, each tagged with its index, selects the first and
     * tells the tab callback how many there are.
     */
    public void setRoutes(List<Bundle> routes) {
        // Drops the old tab views first, so repeated calls replace the tabs rather than append to
        // them.
        removeAllViews();
        // routes must not be null. An empty list gives zero tabs, so nothing is selected and the
        // callback receives 0.
        tabItems = new TabItem[routes.size()];
        for (int i = 0; i < tabItems.length; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.nsdk_layout_rr_tab_item, this, false);
            // The tag is the tab's index, which onClick reads back to find out which route was
            // tapped.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar evenly: three routes give each tab a third of
            // the width.
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabItems[i] = new TabItem(itemView);
            tabItems[i].update(i, routes.get(i));
        }
        // Runs after every holder has been filled in, because setCurrentIndex updates all of them.
        setCurrentIndex(0);
        if (tabCallback != null) {
            tabCallback.onTabsUpdated(tabItems.length);
        }
    }

    public void setTabCallback(final TabCallback tabCallback) {
        this.tabCallback = tabCallback;
    }


    public void setTabClickListener(BNRRMultiTabsBar.TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setCurrentIndex(final int index) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNRRMultiTabsBar", "setCurrentIndex index = " + index);
        }
        // Guards calls made before the first setRoutes; currentIndex is left unchanged.
        if (tabItems == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("BNRRMultiTabsBar", "setCurrentIndex: mTabItemHolders == null ");
            }
            return;
        }
        currentIndex = index;
        // An index outside the range, such as 5 with three tabs, leaves every tab unselected.
        for (int i = 0; i < tabItems.length; i++) {
            tabItems[i].setSelectedState(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in setRoutes.
        int index = (int) v.getTag();
        // Without a listener, a click does not even change the selection.
        if (tabClickListener != null) {
            setCurrentIndex(index);
            tabClickListener.onTabClick(v, index);
        }
    }

    /**
     * 点击 Tab 的监听
     */
    public interface TabClickListener {
        /**
         * click tab
         */
        void onTabClick(View v, int index);
    }
}
