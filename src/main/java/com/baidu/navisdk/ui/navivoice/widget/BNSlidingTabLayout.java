/*
 * Tab strip driven by a ViewPager. setViewPager stores the pager, listens for page changes and
 * builds one equally wide tab per adapter page. A tab click moves the pager, and the pager's
 * page-selected callback recolours every tab. Tabs are built only in notifyDataSetChanged, so it
 * must be called again when the adapter's pages change.
 */
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跟随 ViewPager 的标签栏：每页一个标签，点击切页，选中页高亮
 */
public class BNSlidingTabLayout extends LinearLayout {
    private ViewPager viewPager;

    public BNSlidingTabLayout(Context context) {
        this(context, null);
    }

    public BNSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        // The pager must not be null, since a listener is added to it at once.
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /** 按 adapter 的页标题重建标签 */
    public void notifyDataSetChanged() {
        // Old tabs go first, so a rebuild does not append duplicates; with no pager or no adapter
        // the strip stays empty.
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Zero width with weight 1 splits the strip evenly, e.g. three pages give each tab a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Building fires no onPageSelected, so the current page is highlighted here.
        updateSelection(viewPager.getCurrentItem());
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Every child is a TextView because only notifyDataSetChanged adds children. The
            // selected tab turns blue (51, 136, 255) and the others dark grey.
            tab.setSelected(i == position);
            ((TextView) tab).setTextColor(i == position ? Color.rgb(51, 136, 255) : Color.DKGRAY);
        }
    }
}
