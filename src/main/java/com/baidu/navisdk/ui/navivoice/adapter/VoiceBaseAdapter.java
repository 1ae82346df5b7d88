/*
 * Shared base for the voice list adapters. It holds the Context and the download, audition and
 * title-area listeners that subclasses fill in, and routes every bind call to one VoiceButtonUtils
 * created in the constructor.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceButtonUtils;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.ui.navivoice.widget.VoiceButton;
import com.baidu.navisdk.util.jar.JarUtils;

public abstract class VoiceBaseAdapter extends RecyclerView.Adapter<BaseVoiceViewHolder> {

    protected Context context;

    public Context getContext() {
        return context;
    }

    public VoiceBaseAdapter(Context context) {
        this.context = context;
        // Created here, so the bind helpers are usable as soon as a subclass constructor returns.
        this.adapterHelper = new VoiceButtonUtils();
    }

    // 下载
    protected DownloadListener downloadListener = null;
    // 试听
    protected AuditionListener auditionListener = null;
    // 标题区点击
    protected TipListener tipListener = null;

    /**
     * The null initializer runs before the constructor body, so the helper assigned there stays in
     * place.
     */
    private VoiceButtonUtils adapterHelper = null;

    protected void bindDownloadButton(BNDownloadProgressButton downloadBtn, VoiceItemDataBean inDataBean, DownloadListener downloadListener) {
        // The bind methods pass their arguments unchanged to the helper, which owns the button and
        // title logic.
        adapterHelper.bindDownloadButton(downloadBtn, inDataBean, downloadListener);
    }

    protected void bindDataButton(VoiceItemDataBean inDataBean, VoiceButton voiceButton) {
        adapterHelper.updateButtonState(inDataBean, voiceButton);
    }

    protected void bindAuditionButton(View auditionBtn, VoiceItemDataBean inDataBean, AuditionListener auditionListener) {
        adapterHelper.bindAuditionButton(auditionBtn, inDataBean, auditionListener);
    }

    protected void bindItemTitle(VoiceItemDataBean inDataBean, ImageView auditionIcon, TextView titleText, TextView subTitleText, int originTitleColor,
                                 int originSubtitleColor, boolean isChangeTitleColor) {
        adapterHelper.updateAuditionState(inDataBean, auditionIcon, titleText, subTitleText, originTitleColor, originSubtitleColor, isChangeTitleColor);
    }

    protected void bindTitleArea(View title, VoiceItemDataBean inDataBean, TipListener titleAreaOnClickeListener, final int showType) {
        adapterHelper.bindTitleClick(title, inDataBean, titleAreaOnClickeListener, showType);
    }

    protected int dpToPx(float value) {
        // Uses the density from JarUtils resources, not from context.
        final float scale = JarUtils.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: at density 1.5, 5dp gives 7.5 + 0.5 =
        // 8.0, so 8px.
        return (int) (value * scale + 0.5f);
    }

}
