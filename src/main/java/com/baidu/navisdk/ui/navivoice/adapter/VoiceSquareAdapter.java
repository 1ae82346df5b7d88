/*
 * Builds the voice square page as a flat list of typed rows and binds each type to its own holder.
 * setSquareData turns a VoiceSquareBean into SquareViewBean entries in a fixed order: recommend
 * items, one banner row, a "more" text row in non-simple mode, then the voice list items.
 * getItemViewType reads each entry's type back, createItemHolder picks the matching layout, and
 * bindItemHolder sends the holder to a per-type binder. Those binders pass the constructor's
 * listeners to base-class helpers. findPositionsByTaskId and getDataBean let callers map a package
 * id back to the rows they need to refresh.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.ui.navivoice.abstraction.SquareView;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.SquareViewBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceSquareBean;
import com.baidu.navisdk.ui.navivoice.utils.RoundCornerUtils;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.RoundCornerTransformation;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VoiceSquareAdapter extends VoiceBaseAdapter {

    /**
     * This is null until setSquareData receives a non-null bean, and each such call replaces the
     * whole list. While it is null the adapter reports zero rows.
     */
    private List<SquareViewBean> viewBeans;
    /**
     * When true, download rows pass tip-area mode 3 instead of 2.
     */
    private boolean largeTitle;
    /**
     * It is dereferenced without a null check in setSquareData and bindDownloadHolder, so it must
     * be non-null before either runs.
     */
    private SquareView squareView;

    @Override
    public void onBindViewHolder(BaseVoiceViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public BaseVoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VoiceSquareAdapter(Context context, DownloadListener downloadListener, AuditionListener auditionListener,
                              TipListener tipListener, SquareView squareView) {
        super(context);
        this.downloadListener = downloadListener;
        this.auditionListener = auditionListener;
        this.tipListener = tipListener;
        this.squareView = squareView;
    }

    /**
     * A null bean keeps the previous rows. Neither case notifies the RecyclerView.
     */
    public void setSquareData(VoiceSquareBean squareBean) {
        if (squareBean == null) {
            return;
        }
        List<SquareViewBean> viewBeans = new ArrayList<>();
        if (squareBean.getRecommendList() != null) {
            for (int i = 0; i < squareBean.getRecommendList().size(); i++) {
                VoiceItemDataBean dataBean = squareBean.getRecommendList().get(i);
                // 第一项为推荐项(0)，其余为下载列表项(2)
                int viewType = i == 0 ? 0 : 2;
                viewBeans.add(new SquareViewBean(viewType, dataBean));
            }
        }
        // All banners share one row. The first banner is its main bean and the rest, taken as a
        // subList view, are the extra pages. Example: 3 banners give one type-1 row with 3 pages.
        if (squareBean.getBannerList() != null && squareBean.getBannerList().size() != 0) {
            viewBeans.add(new SquareViewBean(1,
                    squareBean.getBannerList().get(0), squareBean.getBannerList().subList(1, squareBean.getBannerList().size())));
        }
        // getVoiceList() is dereferenced here and below, so it must be non-null. Example: 2
        // recommends, 1 banner and 3 voices in non-simple mode give types [0,2,1,3,2,2,2], which
        // is 7 rows.
        if (!squareView.isSimpleMode() && squareBean.getVoiceList().size() != 0) {
            viewBeans.add(new SquareViewBean(3));
        }
        for (VoiceItemDataBean dataBean : squareBean.getVoiceList()) {
            viewBeans.add(new SquareViewBean(2, dataBean));
        }
        this.viewBeans = viewBeans;
    }

    /**
     * Returns null before any data is set; otherwise it returns every row index whose bean id
     * equals dataId. One package can match twice, once as a recommend row and once as a voice list
     * row. Rows without a bean are skipped.
     */
    public List<Integer> findPositionsByTaskId(String dataId) {
        if (viewBeans == null) {
            return null;
        }
        List<Integer> positionList = new ArrayList<>();
        for (int i = 0; i < viewBeans.size(); i++) {
            VoiceItemDataBean dataBean = viewBeans.get(i).getDataBean();
            if (dataBean != null && dataBean.getId().equals(dataId)) {
                positionList.add(i);
            }
        }
        return positionList;
    }

    /**
     * Returns null for out-of-range positions or when no data has been set.
     */
    public VoiceItemDataBean getDataBean(int position) {
        if (viewBeans != null && position >= 0 && position < viewBeans.size()) {
            return viewBeans.get(position).getDataBean();
        }
        return null;
    }

    /**
     * Unknown types return null. Type 3 uses a plain BaseVoiceViewHolder, which bindItemHolder
     * never fills with data.
     */
    public BaseVoiceViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RecommendItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nsdk_voice_recommend_item, parent, false));
        } else if (viewType == 1) {
            return new BannerItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_event_item, parent, false));
        } else if (viewType == 2) {
            return new DownloadItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nsdk_voice_download_item, parent, false));
        } else if (viewType == 3) {
            return new BaseVoiceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nsdk_voice_item_text_more, parent, false));
        } else {
            return null;
        }
    }

    public void bindItemHolder(BaseVoiceViewHolder holder, int position) {
        if (position == 0) {
            // In non-simple mode the first row gets a 15dp top margin. The params object is
            // changed in place and then set back.
            if (squareView != null && !squareView.isSimpleMode() && holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) (holder.itemView.getLayoutParams());
                params.topMargin = dpToPx(15);
                holder.itemView.setLayoutParams(params);
            }
        }

        // The casts rely on createItemHolder having produced the holder that matches each type.
        // Type 3 falls through to default and needs no binding.
        switch (getItemViewType(position)) {
            case 0: // 推荐项
                bindRecommendHolder((RecommendItemHolder) holder, position);
                break;
            case 1: // 活动横幅
                bindBannerHolder((BannerItemHolder) holder, position);
                break;
            case 2: // 下载列表项
                bindDownloadHolder((DownloadItemHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void bindDownloadHolder(DownloadItemHolder holder, int position) {
        final VoiceItemDataBean viewBean = viewBeans.get(position).getDataBean();
        if (TextUtils.equals(viewBean.getId(), "putonghua99")) {
            // 普通话没有封面，需要特别设定
            Drawable drawable = JarUtils.getResources().getDrawable(R.drawable.nsdk_voice_normal_head_view);
            // The rounded cover is built only when the resource is a BitmapDrawable. Otherwise the
            // cover keeps whatever it showed before.
            if (drawable instanceof BitmapDrawable) {
                holder.cover.setImageDrawable(RoundCornerUtils.toRoundedDrawable(
                        ((BitmapDrawable) drawable).getBitmap(), (int) JarUtils.getResources().getDimension(R.dimen.navi_dimens_4dp)));
            }
        } else {
            // Other packages load their cover through Glide, rounded with radius 4.
            Glide.with(context)
                    .load(viewBean.getImageUrl())
                    .placeholder(R.drawable.nsdk_voice_icon_default_pic)
                    .transform(new RoundCornerTransformation(context, 4))
                    .into(holder.cover);
        }
        holder.title.setText(viewBean.getName());
        holder.subtitle.setText(viewBean.getDescription());
        BNDownloadProgressButton downloadProgressButton = holder.downloadButton;
        // Here the download button is bound before bindDataButton, which is the reverse of the
        // order in bindRecommendHolder.
        bindDownloadButton(holder.downloadButton, viewBean, downloadListener);
        bindDataButton(viewBean, downloadProgressButton);
        // Simple mode hides the tag image and skips title styling and audition wiring. In
        // non-simple mode bindItemTitle controls the tag instead.
        if (squareView.isSimpleMode()) {
            holder.tagImage.setVisibility(View.GONE);
        }
        if (!squareView.isSimpleMode()) {
            // 广场页展示正常的数据项信息
            bindItemTitle(viewBean, holder.tagImage, holder.title, holder.subtitle,
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_normal_text_color),
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_subtitle_normal_text_color),
                    true);
            // On the square page the cover image itself acts as the audition button.
            bindAuditionButton(holder.cover, viewBean, auditionListener);
        }
        // The whole row is the tip area, using mode 3 when largeTitle is set and 2 otherwise.
        bindTitleArea(holder.itemView, viewBean, tipListener, largeTitle ? 3 : 2);
    }

    private void bindBannerHolder(final BannerItemHolder holder, int position) {
        final SquareViewBean viewBean = viewBeans.get(position);
        // Each bind installs a fresh PagerAdapter whose pages are built from the captured
        // viewBean.
        holder.bannerPager.setAdapter(new PagerAdapter() {
            private List<View> pageViews = new ArrayList<>();

            @Override
            public int getCount() {
                // Example: with a main banner and 3 more, the count is 1 + 3 = 4.
                return (viewBean.getDataBean() == null ? 0 : 1) +
                        (viewBean.getDataBeans() == null ? 0 : viewBean.getDataBeans().size());
            }

            @Override
            public float getPageWidth(int position) {
                // A single page fills the width. With more than one page, each is 80% wide so the
                // neighbouring page shows at the edge.
                return getCount() == 1 ? 1f : 0.8f;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final VoiceItemDataBean dataBean;
                // Page 0 maps to the main bean, and page n maps to entry n-1 of the remaining
                // list.
                if (position == 0) {
                    dataBean = viewBean.getDataBean();
                } else {
                    dataBean = viewBean.getDataBeans().get(position - 1);
                }
                String url = dataBean == null ? null : dataBean.getPic();

                View view = JarUtils.inflate(context, R.layout.nsdk_voice_event_item_main_view, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.voice_event_main_imageview);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The statistic is logged on every click. The page is opened through
                        // BNMapProxy, with the link under the "url" key, only when the link is
                        // non-empty.
                        UserOpStatistic.getInstance().addOp("3.12.1.3", "1", "7", null);
                        String link = dataBean.getLink();
                        if (!StringUtils.isEmpty(link)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", link);
                            BNMapProxy.callFunction(15, bundle);
                        }
                    }
                });

                Glide.with(getContext())
                        .load(url)
                        .transform(new RoundCornerTransformation(getContext(), 6))
                        .placeholder(R.drawable.nsdk_voice_banner_default_pic)
                        .into(imageView);
                pageViews.add(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This removes the exact view that instantiateItem returned, which
                // isViewFromObject matches by identity.
                container.removeView((View) object);
            }
        });
        // The pages are 30 pixels apart, and up to two pages on each side are kept alive off
        // screen.
        holder.bannerPager.setPageMargin(30);
        holder.bannerPager.setOffscreenPageLimit(2);
    }

    private void bindRecommendHolder(RecommendItemHolder holder, int position) {
        VoiceItemDataBean dataBean = viewBeans.get(position).getDataBean();

        // Square recommend rows hide the badge and the blurred background that VoiceListAdapter
        // uses.
        holder.badge.setVisibility(View.INVISIBLE);
        holder.blurBackground.setVisibility(View.INVISIBLE);
        // 手动调整边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.subtitle.getLayoutParams();
        // The cast assumes the subtitle sits inside a RelativeLayout.
        layoutParams.leftMargin = 0;
        holder.subtitle.setLayoutParams(layoutParams);

        // An animated GIF URL is preferred when present; otherwise the recommend image is loaded.
        if (!TextUtils.isEmpty(dataBean.getGifUrl())) {
            Glide.with(getContext())
                    .load(dataBean.getGifUrl())
                    .placeholder(R.drawable.nsdk_voice_recommend_default_pic)
                    .into(holder.cover);
        } else {
            Glide.with(getContext())
                    .load(dataBean.getRecommendImageUrl())
                    .placeholder(R.drawable.nsdk_voice_recommend_default_pic)
                    .into(holder.cover);
        }

        holder.title.setText(dataBean.getName());
        holder.subtitle.setText(dataBean.getDescription());
        // The level is fixed at 4 here, while VoiceListAdapter takes it from each bean's tag
        // level.
        holder.levelIcon.setImageLevel(4);
        BNDownloadProgressButton downloadProgressButton = holder.downloadButton;
        bindDataButton(dataBean, downloadProgressButton);
        bindDownloadButton(downloadProgressButton, dataBean, downloadListener);
        bindAuditionButton(holder.auditionButton, dataBean, auditionListener);
        bindItemTitle(dataBean, holder.tagImage, holder.title, holder.subtitle,
                JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_title_text_color),
                JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_subtitle_text_color),
                false);
        // Recommend rows use tip-area mode 2 on their title area.
        bindTitleArea(holder.titleArea, dataBean, tipListener, 2);
    }

    @Override
    public int getItemCount() {
        return viewBeans == null ? 0 : viewBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This needs viewBeans to be non-null. The RecyclerView only asks for positions below
        // getItemCount.
        return viewBeans.get(position).getViewType();
    }

    public List<SquareViewBean> getViewBeans() {
        return viewBeans;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row position, so it changes whenever setSquareData reorders the rows.
        return position;
    }
}
