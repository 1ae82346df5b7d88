/*
 * Row holder for the event banner row; it finds its pager once at creation, so binding does not
 * search the view tree again.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.navisdk.R;

/**
 * 活动横幅行（nsdk_voice_event_item）
 */
public class BannerItemHolder extends BaseVoiceViewHolder {
    public ViewPager bannerPager;

    public BannerItemHolder(View itemView) {
        super(itemView);
        bannerPager = itemView.findViewById(R.id.nsdk_voice_event_pager);
    }
}
