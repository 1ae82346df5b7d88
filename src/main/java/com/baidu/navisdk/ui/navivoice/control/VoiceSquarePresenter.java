/*
 * Fetches the voice square from the voiceSquare URL and moves the view into an error, empty or
 * content state. A successful parse rebuilds the set of ids in this load. It also hands the full
 * id order to VoiceNewTagChecker and marks those ids seen at once. Item clicks go to the base
 * presenter's listeners through the public fields.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;

import com.baidu.navisdk.ui.navivoice.abstraction.SquareView;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceSquareBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceNetRequest;
import com.baidu.navisdk.util.http.UrlProvider;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音广场：取广场数据，列表项的下载、试听和操作交给通用 presenter
 */
public class VoiceSquarePresenter extends VoiceBaseNormalPresenter {
    private final SquareView view;
    /** 本次广场数据中的语音 id */
    private final Set<String> onlineIds = new HashSet<>();

    public DownloadListener downloadClickListener = operationListener;
    public AuditionListener auditionClickListener = playListener;
    public TipListener itemClickListener = itemListener;

    public VoiceSquarePresenter(Context context, SquareView view, VoiceAction voiceAction) {
        super(context, voiceAction, new VoicePageCallback(view, voiceAction));
        this.view = view;
    }

    /** 取广场数据：成功且有语音时展示，数据为空展示空态，失败展示错误态 */
    public void loadData() {
        VoiceNetRequest.request(UrlProvider.getInstance().getUrl("voiceSquare"), new VoiceNetRequest.RequestListener2() {
            @Override
            public void onSuccess(String data) {
                VoiceSquareBean bean;
                try {
                    // The raw body is wrapped as the value of a data key before parsing. A
                    // JSONException or NullPointerException here goes to the error state and
                    // leaves the previous ids in place.
                    bean = VoiceSquareBean.fromJson(new JSONObject().put("data", new JSONObject(data)).toString());
                } catch (JSONException | NullPointerException e) {
                    view.showErrorState();
                    return;
                }
                // Cleared only after a good parse. Because it is a set, an id found in both
                // recommend and more counts once.
                onlineIds.clear();
                for (VoiceItemDataBean item : bean.getRecommend()) {
                    onlineIds.add(item.getId());
                }
                for (VoiceItemDataBean item : bean.getMore()) {
                    onlineIds.add(item.getId());
                }
                // Setting and marking the same list right away means hasNewVoice on these ids
                // returns false after any successful square load.
                VoiceNewTagChecker.setLatestVoiceData(bean.getAllIdSort());
                VoiceNewTagChecker.markSeen(bean.getAllIdSort());
                // Empty means no recommend or more items and no activities; the id order list is
                // not consulted.
                if (onlineIds.isEmpty() && bean.getActivity().isEmpty()) {
                    view.showEmptyState();
                    return;
                }
                view.showContentState();
                view.onSquareDataLoaded(bean, getVoiceAction().getVoiceItemList());
            }

            @Override
            public void onFailure(String responseString) {
                view.showErrorState();
            }
        });
    }

    public boolean isLocalVoice(String taskId) {
        return getVoiceAction().isVoiceDownloaded(taskId);
    }

    public boolean isOnlineVoice(String taskId) {
        return onlineIds.contains(taskId);
    }
}
