/*
 * Binds the status tab's list, using the download row layout but switching what it shows on each
 * item's produce status. Status 4 shows the download button, the description and an icon chosen by
 * isPublished. Status 3 shows a remaining-time text and status 2 a queue-position text, each with
 * its own status icon. Every other status hides the button and tag and is given no status text.
 * The list is held by reference and row ids are positions.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.logic.support.utils.TimeFormatUtils;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.RoundCornerTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * 状态Tab的适配器
 */
public class VoiceStatusAdapter extends VoiceBaseAdapter {

    public VoiceStatusAdapter(Context context, DownloadListener downloadListener, AuditionListener auditionListener, TipListener tipListener) {
        // Listeners go into the base fields that the shared bind helpers receive below.
        super(context);
        this.downloadListener = downloadListener;
        this.auditionListener = auditionListener;
        this.tipListener = tipListener;
    }

    private List<VoiceItemDataBean> dataList = null;

    /**
     * Same layout and holder as the download tab, so both tabs share DownloadItemHolder's views.
     */
    public BaseVoiceViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_download_item, parent, false);
        return new DownloadItemHolder(view);
    }

    /**
     * Runs the common bind, with title-area show type 0, before the status switch, so the switch's
     * visibility and text settings override anything the helpers set on those views.
     */
    public void bindItemHolder(BaseVoiceViewHolder baseVoiceViewHolder, int position) {
        if (baseVoiceViewHolder instanceof DownloadItemHolder) {
            DownloadItemHolder viewHolder = (DownloadItemHolder) baseVoiceViewHolder;
            final VoiceItemDataBean itemDataBean = dataList.get(position);
            // 标题
            viewHolder.titleText.setText(itemDataBean.getTitle());
            // 封面
            Glide.with(getContext()).load(itemDataBean.getCoverUrl()).transform(new BitmapTransformation[]{new RoundCornerTransformation(
                    getContext(), 4)}).placeholder(R.drawable.nsdk_voice_icon_default_pic).into(viewHolder.coverImage);
            // 试听icon
            viewHolder.auditionIcon.setVisibility(itemDataBean.getAuditionInfo().getUrl() == null ? View.GONE : View.VISIBLE);
            // 绑定标题区点击事件监听手势
            bindTitleArea(viewHolder.itemView, itemDataBean, tipListener, 0);
            // 设置下载按钮事件
            bindDownloadButton(viewHolder.downloadButton, itemDataBean, downloadListener);
            // 试听点击
            bindAuditionButton(viewHolder.coverImage, itemDataBean, auditionListener);
            // 设置标题文字颜色
            bindItemTitle(itemDataBean, viewHolder.auditionIcon, viewHolder.titleText, viewHolder.subTitleText,
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_normal_text_color),
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_subtitle_normal_text_color), true);
            // 更新控件
            bindDataButton(itemDataBean, viewHolder.downloadButton);

            // 控制button 和 tagview 的显隐
            if (itemDataBean.getProduceStatus() != 4) {
                // Hides button and tag for every status but 4 up front, since a recycled holder
                // may still show them from a previous row.
                viewHolder.downloadButton.setVisibility(View.GONE);
                viewHolder.tagView.setVisibility(View.GONE);
            }

            switch (itemDataBean.getProduceStatus()) {
                case 4:
                    // 制作成功，显示下载按钮和审核状态图标
                    viewHolder.downloadButton.setVisibility(View.VISIBLE);
                    // The tag stays hidden even for finished items; only the download button
                    // reappears.
                    viewHolder.tagView.setVisibility(View.GONE);
                    String desc = itemDataBean.getDescription();
                    // An empty description hides the subtitle, as in the download tab.
                    if (TextUtils.isEmpty(desc)) {
                        viewHolder.subTitleText.setVisibility(View.GONE);
                    } else {
                        viewHolder.subTitleText.setVisibility(View.VISIBLE);
                        viewHolder.subTitleText.setText(itemDataBean.getDescription());
                    }
                    // isPublished is an int: 0 clears the icon, 1 to 3 pick the published,
                    // checking and checking-failed tags, and any other value keeps the current
                    // icon.
                    switch (itemDataBean.isPublished()) {
                        case 0:
                            viewHolder.statusIcon.setImageDrawable(null);
                            break;
                        case 1:
                            viewHolder.statusIcon.setImageDrawable(JarUtils.getResources()
                                    .getDrawable(R.drawable.nsdk_voice_item_tag_published));
                            break;
                        case 2:
                            viewHolder.statusIcon.setImageDrawable(JarUtils.getResources()
                                    .getDrawable(R.drawable.nsdk_voice_item_tag_checking));
                            break;
                        case 3:
                            viewHolder.statusIcon.setImageDrawable(JarUtils.getResources()
                                    .getDrawable(R.drawable.nsdk_voice_item_tag_checking_fail));
                            break;
                    }
                    break;
                case 3:
                    // 正在制作
                    viewHolder.downloadButton.setVisibility(View.GONE);
                    viewHolder.tagView.setVisibility(View.GONE);
                    // Forced visible because a making text is always set below.
                    viewHolder.subTitleText.setVisibility(View.VISIBLE);
                    // 处理底部文字
                    if (itemDataBean.getRemainTime() <= 60) {
                        // At 60 or below the will-finish text is shown, so 60 gives that text,
                        // while 61 is passed to TimeFormatUtils.formatTime and inserted into the
                        // making string.
                        viewHolder.subTitleText.setText(JarUtils.getResources().getString(R.string.nsdk_voice_item_making_will_finish));
                    } else {
                        String timeStr = TimeFormatUtils.formatTime(itemDataBean.getRemainTime());
                        String part1 = JarUtils.getResources().getString(R.string.ndsk_voice_item_making, timeStr);
                        // The resource string is parsed as HTML, so markup in it, or in the
                        // formatted time, is rendered rather than shown as text.
                        viewHolder.subTitleText.setText(Html.fromHtml(part1));
                    }
                    // 状态图标
                    viewHolder.statusIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_voice_item_tag_making));
                    break;
                case 2:
                    // 正在排队
                    viewHolder.downloadButton.setVisibility(View.GONE);
                    viewHolder.tagView.setVisibility(View.GONE);
                    viewHolder.subTitleText.setVisibility(View.VISIBLE);
                    // 处理底部文字
                    if (itemDataBean.getQueueNum() < 1) {
                        // A queue number below 1, including 0 or a negative value, shows the
                        // will-finish text; 3 would be inserted as the string 3 into the queuing
                        // text.
                        viewHolder.subTitleText.setText(JarUtils.getResources().getString(R.string.ndsk_voice_item_queuing_will_finish));
                    } else {
                        String part1 = JarUtils.getResources().getString(R.string.ndsk_voice_item_queuing, String.valueOf(itemDataBean.getQueueNum()));
                        // Parsed as HTML like the making text.
                        viewHolder.subTitleText.setText(Html.fromHtml(part1));
                    }
                    // 状态图标
                    viewHolder.statusIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_voice_item_tag_queuing));
                    break;
                // Any other status keeps the hidden button and tag from above and gets no status
                // text or icon.
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not item identities.
        return position;
    }

    public void setDataList(List<VoiceItemDataBean> datas) {
        // Stores the reference only; refreshing the list is left to the caller.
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
