/*
 * Binds the download tab's list. Each VoiceItemDataBean becomes a row with title, optional
 * description, rounded cover, audition icon and download button, and the shared helpers in
 * VoiceBaseAdapter attach the click handling and button state. The list is held by reference and
 * set through setDataList, and row ids are simply positions.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.utils.RoundCornerUtils;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.RoundCornerTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * 下载Tab适配器
 */
public class VoiceDownloadAdapter extends VoiceBaseAdapter {

    public VoiceDownloadAdapter(Context context, DownloadListener downloadListener, AuditionListener auditionListener,
                                TipListener ttsListener) {
        // The base constructor creates the helper; the three listeners are stored in the base
        // fields that bindItemHolder passes to the helpers.
        super(context);
        this.downloadListener = downloadListener;
        this.auditionListener = auditionListener;
        this.tipListener = ttsListener;
    }

    private List<VoiceItemDataBean> dataList;

    /**
     * Every view type gets the same download row layout.
     */
    public BaseVoiceViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_download_item, parent, false);
        return new DownloadItemHolder(view);
    }

    /**
     * Holders of other types are left untouched. For a row, the texts and cover are set first,
     * then the title area is bound with show type 2. The download button and cover audition click
     * are wired next, title colours are updated, and the button state is refreshed last.
     */
    public void bindItemHolder(BaseVoiceViewHolder baseVoiceViewHolder, int position) {
        if (baseVoiceViewHolder instanceof DownloadItemHolder) {
            DownloadItemHolder viewHolder = (DownloadItemHolder) baseVoiceViewHolder;
            final VoiceItemDataBean itemDataBean = dataList.get(position);
            // 标题
            viewHolder.titleText.setText(itemDataBean.getTitle());
            // 底部描述
            String description = itemDataBean.getDescription();
            // Both branches set visibility because holders are recycled; an empty or null
            // description hides the line instead of leaving a blank row.
            if (TextUtils.isEmpty(description)) {
                viewHolder.subTitleText.setVisibility(View.GONE);
            } else {
                viewHolder.subTitleText.setVisibility(View.VISIBLE);
                viewHolder.subTitleText.setText(itemDataBean.getDescription());
            }
            // 封面
            if (TextUtils.equals(itemDataBean.getId(), "putonghua99")) {
                // 普通话
                Drawable bitmapDrawable = JarUtils.getResources().getDrawable(R.drawable.nsdk_voice_normal_head_view);
                // The bean with id putonghua99 uses a bundled image rounded by the 4dp dimension,
                // and only when that drawable is a BitmapDrawable.
                if (bitmapDrawable instanceof BitmapDrawable) {
                    viewHolder.coverImage.setImageDrawable(RoundCornerUtils.toRoundedDrawable(((BitmapDrawable) bitmapDrawable).getBitmap(),
                            (int) JarUtils.getResources().getDimension(R.dimen.navi_dimens_4dp)));
                }
            } else {
                // Other covers load through Glide with a rounded-corner transform of 4 and a
                // placeholder while loading. The audition icon below shows only when the audition
                // url is non-null.
                Glide.with(getContext()).load(itemDataBean.getCoverUrl()).transform(new BitmapTransformation[]{new RoundCornerTransformation(getContext(), 4)}).placeholder(R.drawable.nsdk_voice_icon_default_pic).into(viewHolder.coverImage);
            }

            // 试听icon
            viewHolder.auditionIcon.setVisibility(itemDataBean.getAuditionInfo().getUrl() == null ? View.GONE : View.VISIBLE);

            // 绑定标题区点击事件监听手势
            bindTitleArea(viewHolder.itemView, itemDataBean, tipListener, 2);

            // 设置下载按钮事件
            bindDownloadButton(viewHolder.downloadButton, itemDataBean, downloadListener);

            // 封面点击试听
            bindAuditionButton(viewHolder.coverImage, itemDataBean, auditionListener);

            // 设置标题文字颜色
            bindItemTitle(itemDataBean, viewHolder.auditionIcon, viewHolder.titleText, viewHolder.subTitleText,
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_normal_text_color),
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_subtitle_normal_text_color), true);

            // 更新控件
            bindDataButton(itemDataBean, viewHolder.downloadButton);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the row index rather than the item.
        return position;
    }

    public void setDataList(List<VoiceItemDataBean> datas) {
        // Stores the list reference without notifying; callers must trigger a refresh themselves.
        this.dataList = datas;
    }

    public List<VoiceItemDataBean> getDataList() {
        return this.dataList;
    }

    @Override
    public void onBindViewHolder(BaseVoiceViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public BaseVoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
