/*
 * Row holder for a voice package item, which finds its views once when the row is created. Four
 * pairs of fields point at the same view, so binding code may use either name, and a change made
 * through one name shows through the other.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;

/**
 * 语音包行（nsdk_voice_download_item）。cover/coverImage、title/titleText、
 * subtitle/subTitleText、tagImage/auditionIcon 是同一个视图的两种叫法
 */
public class DownloadItemHolder extends BaseVoiceViewHolder {
    public ImageView cover;
    public ImageView coverImage;
    public TextView title;
    public TextView titleText;
    public TextView subtitle;
    public TextView subTitleText;
    public ImageView tagImage;
    public ImageView auditionIcon;
    public BNDownloadProgressButton downloadButton;
    public View tagView;
    public ImageView statusIcon;

    public DownloadItemHolder(View itemView) {
        super(itemView);
        // The chained assignment stores one lookup result in both fields, so a view missing from
        // the layout leaves both fields null.
        cover = coverImage = itemView.findViewById(R.id.nsdk_voice_item_cover);
        title = titleText = itemView.findViewById(R.id.nsdk_voice_item_title);
        subtitle = subTitleText = itemView.findViewById(R.id.nsdk_voice_item_subtitle);
        tagImage = auditionIcon = itemView.findViewById(R.id.nsdk_voice_item_audition_icon);
        // The download button, tag view and status icon have a single name each.
        downloadButton = itemView.findViewById(R.id.nsdk_voice_item_download);
        tagView = itemView.findViewById(R.id.nsdk_voice_item_tag);
        statusIcon = itemView.findViewById(R.id.nsdk_voice_item_status);
    }
}
