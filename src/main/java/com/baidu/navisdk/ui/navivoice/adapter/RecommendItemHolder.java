/*
 * Row holder for a recommended voice, which finds every view once when the row is created. Unlike
 * DownloadItemHolder, each field has one name. This row also has a blurred background, a level
 * icon, an audition button, a title area and a badge.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;

/**
 * 推荐语音行（nsdk_voice_recommend_item）
 */
public class RecommendItemHolder extends BaseVoiceViewHolder {
    public ImageView cover;
    public ImageView blurBackground;
    public TextView title;
    public TextView subtitle;
    public ImageView levelIcon;
    public BNDownloadProgressButton downloadButton;
    public View auditionButton;
    public ImageView tagImage;
    public View titleArea;
    public View badge;

    public RecommendItemHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.nsdk_voice_item_cover);
        blurBackground = itemView.findViewById(R.id.nsdk_voice_item_blur);
        title = itemView.findViewById(R.id.nsdk_voice_item_title);
        subtitle = itemView.findViewById(R.id.nsdk_voice_item_subtitle);
        levelIcon = itemView.findViewById(R.id.nsdk_voice_item_level);
        downloadButton = itemView.findViewById(R.id.nsdk_voice_item_download);
        auditionButton = itemView.findViewById(R.id.nsdk_voice_item_audition);
        // Uses the same id as DownloadItemHolder's audition icon, so in this row that view is
        // reached as tagImage.
        tagImage = itemView.findViewById(R.id.nsdk_voice_item_audition_icon);
        titleArea = itemView.findViewById(R.id.nsdk_voice_item_title_area);
        badge = itemView.findViewById(R.id.nsdk_voice_item_badge);
    }
}
