/*
 * Lists voice packages as recommend-style rows, followed by one trailing loading row. setDataBeans
 * supplies the list but does not notify the RecyclerView. getItemCount adds one row for the
 * footer, and getItemViewType gives the last position type 1, which becomes a LoadingItemHolder.
 * Types 0 and 2 both inflate a RecommendItemHolder, whose cover and icon are loaded by Glide and
 * whose buttons, title and tap area are wired through base-class helpers using the listeners from
 * the constructor. The footer shows loadStatus and reports failures to loadFailListener.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.ui.navivoice.widget.BNVoiceLoadingButton;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.RoundCornerTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

public class VoiceListAdapter extends VoiceBaseAdapter {

    /**
     * This is null until setDataBeans is called. While it is null the adapter reports zero rows,
     * so even the footer is hidden.
     */
    private List<VoiceItemDataBean> dataBeans;
    /**
     * This status is handed to the footer's loading button on every bind. It starts at 3 and
     * changes only through setLoadStatus.
     */
    private int loadStatus = 3;
    private BNVoiceLoadingButton.LoadFailListener loadFailListener;

    @Override
    public void onBindViewHolder(BaseVoiceViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public BaseVoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VoiceListAdapter(Context context, DownloadListener downloadListener,
                            AuditionListener auditionListener,
                            TipListener tipListener, BNVoiceLoadingButton.LoadFailListener loadFailListener) {
        super(context);
        // The download, audition and tip listeners are fields of VoiceBaseAdapter, which its bind
        // helpers read.
        this.downloadListener = downloadListener;
        this.auditionListener = auditionListener;
        this.tipListener = tipListener;
        this.loadFailListener = loadFailListener;
    }

    public BaseVoiceViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 share the recommend layout. Type 1, and any other value, gets the loading
        // row.
        if (viewType == 0 || viewType == 2) {
            return new RecommendItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nsdk_voice_recommend_item, parent, false));
        } else {
            return new LoadingItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nsdk_voice_item_loading, parent, false));
        }
    }

    public void bindItemHolder(BaseVoiceViewHolder viewHolder, int position) {
        if (viewHolder instanceof RecommendItemHolder) {
            RecommendItemHolder holder = (RecommendItemHolder) viewHolder;
            // The position indexes dataBeans directly. This holds because only positions before
            // the footer get a recommend type.
            VoiceItemDataBean data = dataBeans.get(position);
            Glide.with(context)
                    .load(data.getImageUrl())
                    .placeholder(R.drawable.nsdk_voice_recommend_default_pic)
                    .into(holder.cover);
            // The user icon is rounded with radius 17 and loaded into the view called
            // blurBackground.
            Glide.with(context)
                    .load(data.getUserIcon())
                    .placeholder(R.drawable.nsdk_voice_icon_default_pic)
                    .transform(new RoundCornerTransformation(context, 17))
                    .into(holder.blurBackground);
            holder.title.setText(data.getName());
            holder.subtitle.setText(data.getUserName());
            holder.levelIcon.setImageLevel(data.getTagLevel());
            BNDownloadProgressButton downloadProgressButton = holder.downloadButton;
            bindDataButton(data, downloadProgressButton);
            bindDownloadButton(downloadProgressButton, data, downloadListener);
            bindAuditionButton(holder.auditionButton, data, auditionListener);
            bindItemTitle(data, holder.tagImage, holder.title, holder.subtitle,
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_title_text_color),
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_subtitle_text_color),
                    false);

            bindTitleArea(holder.titleArea, data, tipListener, 1);
            // getAudition() must be non-null here. The tag image shows only when the audition has
            // an audio URL.
            holder.tagImage.setVisibility(data.getAudition().getAudioUrl() == null ? View.GONE : View.VISIBLE);
            // The badge is visible only for VIP packages.
            holder.badge.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
        } else if (viewHolder instanceof LoadingItemHolder) {
            LoadingItemHolder holder = (LoadingItemHolder) viewHolder;
            // The status is applied only when the footer is bound. A later setLoadStatus shows up
            // only after the footer row is rebound.
            holder.loadingButton.setStatus(loadStatus);
            holder.loadingButton.setLoadFailListener(loadFailListener);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 beans give 6 rows, with positions 0 to 4 as data and 5 as the footer. An
        // empty list gives 1 row, the footer alone, and a null list gives 0.
        return dataBeans == null ? 0 : dataBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position is checked first. If the list has a single row, it gets type 1 and
        // is inflated as the loading row.
        if (position == getItemCount() - 1) {
            return 1;
        } else if (position == 0) {
            // The first data row gets type 2 and later rows get 0. Both inflate the same layout
            // but are kept in separate recycle pools.
            return 2;
        } else {
            return 0;
        }
    }

    public void setDataBeans(List<VoiceItemDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public List<VoiceItemDataBean> getDataBeans() {
        return this.dataBeans;
    }

    public int getDataCount() {
        // This counts the data rows only, without the footer that getItemCount adds.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    public void setLoadStatus(int status) {
        loadStatus = status;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so an item's id changes whenever rows shift.
        return position;
    }
}
