/*
 * Pages through one user voice group, 20 items per request, against the group's own URL and type.
 * loadData restarts at page 1 behind a full-page loading state. loadMore asks for the page after
 * the last one that loaded, and the loading flag and status 2 stop it from stacking requests or
 * going past the end. Which page failed, or how many items came back, picks the footer status or
 * full-page error.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;

import com.baidu.navisdk.ui.navivoice.abstraction.VoiceUserCallback;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceNetRequest;
import com.baidu.navisdk.util.http.center.BasicRequestParam;
import com.baidu.navisdk.util.http.center.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个用户语音分组的分页列表。加载更多状态：1 加载中 2 没有更多 3 失败
 */
public class VoiceUserController extends VoiceBaseNormalPresenter {
    private static final int PAGE_SIZE = 20;
    private final VoiceUserCallback view;
    private final VoiceRecordBean group;
    /**
     * Last page that loaded successfully; 0 before any success.
     */
    private int page = 0;
    private boolean loading;

    /** 适配器的试听、标题区域两个参数（下载用父类的 clickListener） */
    public AuditionListener downloadListener = playListener;
    public TipListener auditionListener = itemListener;

    public VoiceUserController(Context context, VoiceRecordBean group, VoiceUserCallback view) {
        super(context, view.getVoiceAction(), view);
        this.view = view;
        this.group = group;
    }

    /** 重新取第一页 */
    public void loadData() {
        page = 0;
        view.showLoading();
        request(1);
    }

    public void loadMore() {
        // Status 3 does not block, so after a failed page loadMore retries that same page number.
        if (loading || view.getStatus() == 2) {
            return;
        }
        view.updateStatus(1);
        request(page + 1);
    }

    private void request(final int pageNo) {
        // Checked before loading is set, so a group without a URL never leaves the flag stuck.
        if (group == null || group.getUrl() == null) {
            view.showLoadError();
            return;
        }
        loading = true;
        List<RequestParam> params = new ArrayList<>();
        params.add(new BasicRequestParam("page", String.valueOf(pageNo)));
        params.add(new BasicRequestParam("size", String.valueOf(PAGE_SIZE)));
        if (group.getType() != null) {
            params.add(new BasicRequestParam("type", group.getType()));
        }
        VoiceNetRequest.request(group.getUrl(), new VoiceNetRequest.RequestListener2() {
            @Override
            public void onSuccess(String data) {
                loading = false;
                List<VoiceItemDataBean> beans = VoiceItemDataBean.listFromJson(data);
                page = pageNo;
                view.showNoData();
                // An empty page adds no rows: the list (and its footer) stays as it is.
                if (!beans.isEmpty()) {
                    view.appendDataBeans(beans);
                    // A full page of 20 sets status 1 and a shorter one sets 2. For 45 items the
                    // pages return 20, 20 and 5, ending at status 2.
                    view.updateStatus(beans.size() < PAGE_SIZE ? 2 : 1);
                    view.notifyLoadMore();
                } else if (pageNo > 1) {
                    view.updateStatus(2);
                }
            }

            @Override
            public void onFailure(String responseString) {
                loading = false;
                // Only the first page turns into a full-page error; later pages just set the
                // footer to 3.
                if (pageNo == 1) {
                    view.showLoadError();
                } else {
                    view.updateStatus(3);
                }
            }
        }, params);
    }

    public void updateDownloadStatus(VoiceItemDataBean dataBean) {
        applyDownloadState(dataBean);
    }

    /** 正在试听的语音 */
    public VoiceItemDataBean getAuditionBean() {
        return getCurrentDataBean();
    }

    public void stopAudition() {
        stopPlayback();
    }
}
