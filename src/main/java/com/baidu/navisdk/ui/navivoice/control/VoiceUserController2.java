/*
 * Loads the current user's records from the voiceMeRecordList URL and gives the view only the
 * first one, after merging its local download state through the base presenter. reload also asks
 * the view to refresh all grids. deleteVoice deletes through the voice action before telling the
 * view. Item clicks reach the base presenter's listeners through the public fields.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;

import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceUserView;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceNetRequest;
import com.baidu.navisdk.util.http.UrlProvider;

import java.util.List;

/**
 * 用户语音页：我最新的录音，列表项的下载、试听和操作交给通用 presenter
 */
public class VoiceUserController2 extends VoiceBaseNormalPresenter {
    private final VoiceUserView view;

    public DownloadListener downloadClickListener = operationListener;
    public AuditionListener auditionClickListener = playListener;
    public TipListener itemClickListener = itemListener;

    public VoiceUserController2(Context context, VoiceAction voiceAction, VoiceUserView view) {
        super(context, voiceAction, new VoicePageCallback(view, voiceAction));
        this.view = view;
    }

    /** 我最新的一条录音（分组由语音主页给出） */
    public void loadData() {
        VoiceNetRequest.request(UrlProvider.getInstance().getUrl("voiceMeRecordList"), new VoiceNetRequest.RequestListener2() {
            @Override
            public void onSuccess(String data) {
                List<VoiceItemDataBean> records = VoiceItemDataBean.listFromJson(data);
                // An empty list and a failed request both give the view null, so it cannot tell
                // them apart.
                VoiceItemDataBean selected = records.isEmpty() ? null : records.get(0);
                if (selected != null) {
                    applyDownloadState(selected);
                }
                view.setSelectedVoice(selected);
            }

            @Override
            public void onFailure(String responseString) {
                view.setSelectedVoice(null);
            }
        });
    }

    /** 重新取我的录音并刷新各分组 */
    public void reload() {
        loadData();
        // Called as soon as loadData returns rather than from its callback, so it does not depend
        // on the request's result.
        view.refreshAllGrids();
    }

    public void deleteVoice(String taskId) {
        getVoiceAction().deleteVoice(taskId);
        view.onVoiceRemoved(taskId);
    }
}
