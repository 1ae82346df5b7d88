/*
 * Row holder for the auto update setting row; its one view, the auto update icon, is found once at
 * creation.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.view.View;
import android.widget.ImageView;

import com.baidu.navisdk.R;

/**
 * 自动更新设置行（nsdk_voice_setting_item）
 */
public class SettingItemHolder extends BaseVoiceViewHolder {
    public ImageView autoUpdateIcon;

    public SettingItemHolder(View itemView) {
        super(itemView);
        autoUpdateIcon = itemView.findViewById(R.id.nsdk_voice_setting_auto_update);
    }
}
