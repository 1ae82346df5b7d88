/*
 * Row holder for the load-more row at the end of a list; it finds its loading button once at
 * creation.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.widget.BNVoiceLoadingButton;

/**
 * 加载更多行（nsdk_voice_item_loading）
 */
public class LoadingItemHolder extends BaseVoiceViewHolder {
    public BNVoiceLoadingButton loadingButton;

    public LoadingItemHolder(View itemView) {
        super(itemView);
        loadingButton = itemView.findViewById(R.id.nsdk_voice_item_loading_button);
    }
}
