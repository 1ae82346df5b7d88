/*
 * Common base type of the voice list row holders shown here; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 语音列表行的基类
 */
public class BaseVoiceViewHolder extends RecyclerView.ViewHolder {
    public BaseVoiceViewHolder(View itemView) {
        super(itemView);
    }
}
