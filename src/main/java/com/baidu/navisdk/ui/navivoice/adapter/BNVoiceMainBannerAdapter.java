/*
 * Pages banner entries into a PagerAdapter. Each page is a VoiceBannerView built from one
 * BannerBean, showing its title, a 1-based position indicator and an image loaded through Glide.
 * Clicking a type 2 bean forwards its url through BNMapProxy, while other types report their
 * target to the BannerClickListener.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.ui.navivoice.listener.BannerClickListener;
import com.baidu.navisdk.ui.navivoice.model.BannerBean;
import com.baidu.navisdk.ui.navivoice.widget.VoiceBannerView;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;
import com.bumptech.glide.Glide;

import java.util.List;

public class BNVoiceMainBannerAdapter extends PagerAdapter {

    private Context context;
    private List<BannerBean> beanList = null;
    private BannerClickListener bannerClickListener = null;

    public void setBeanList(List<BannerBean> bannerBeans) {
        this.beanList = bannerBeans;
    }

    @Override
    public int getCount() {
        // A null list, including before setBeanList is called, shows no pages.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View banner = createBannerView(position);
        if (banner != null) {
            container.addView(banner);
        }
        return banner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    private View createBannerView(int position) {
        VoiceBannerView bannerView = new VoiceBannerView(context);
        // A null bean gives a null view, which instantiateItem does not add.
        final BannerBean bean = beanList.get(position);
        if (bean == null) {
            return null;
        }
        bannerView.setTitle(bean.getTitle());
        // The indicator is 1-based: position 0 of a 3-item list shows 1 of 3.
        bannerView.setIndicatorCur(position+1);
        bannerView.setIndicatorAll(beanList.size());
        // The placeholder is shown while the image loads.
        Glide.with(context)
                .load(bean.getImageUrl())
                .placeholder(R.drawable.nsdk_voice_recommend_default_pic)
                .into(bannerView.getImageView());
        // 链接类型隐藏视频控件
        if (bean.getType() == 2) {
            bannerView.setVideoViewVisible(false);
        }
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded on every click, before the type is checked.
                UserOpStatistic.getInstance().addOp("3.12.2.2");
                if (bean.getType() == 2) {
                    // A link with an empty url does nothing beyond the statistic; the url travels
                    // in the bundle under the key url.
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bean.getUrl());
                        BNMapProxy.dispatch(15, bundle);
                    }
                } else {
                    // Non-link banners need a non-empty image url and a listener; only the target
                    // is passed, with null as the second argument.
                    if (!TextUtils.isEmpty(bean.getImageUrl()) && bannerClickListener != null) {
                        bannerClickListener.onBannerClick(bean.getTarget(), null);
                    }
                }
            }
        });
        return bannerView;
    }


    public BNVoiceMainBannerAdapter(Context context, BannerClickListener bannerClickListener) {
        this.context = context;
        this.bannerClickListener = bannerClickListener;
    }
}
