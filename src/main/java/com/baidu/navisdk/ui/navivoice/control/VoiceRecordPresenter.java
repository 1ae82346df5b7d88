/*
 * Presents the user's recorded voices and their operations: fetching the list, deleting an entry,
 * sending update notices for items that can be updated, and reacting to publish or unpublish
 * results. registerListeners subscribes to PublishEvent messages and adds a voice listener, and
 * release removes both, so the two calls must be paired. Network results are pushed to the
 * VoiceRecordCallback held in view2. onPublishEvent records statistics and maps each publish or
 * unpublish outcome to a toast and an audit status passed to updatePublishStatus.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.framework.FrameworkHelper;
import com.baidu.navisdk.framework.interfaces.voice.VoiceListener;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceRecordCallback;
import com.baidu.navisdk.ui.navivoice.model.PublishEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceNetRequest;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.http.UrlProvider;
import com.baidu.navisdk.util.http.center.BasicRequestParam;
import com.baidu.navisdk.util.http.center.RequestParam;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音列表的展示与操作
 */
public class VoiceRecordPresenter extends VoiceBaseNormalPresenter {
    private static final String TAG = "VoiceRecordPresenter";

    /**
     * The callback also passed to the superclass, kept here with its record-specific type.
     */
    private VoiceRecordCallback view2;
    /**
     * Checked before requesting the list; both request callbacks reset it to false.
     */
    private boolean loadingRecords = false;

    public VoiceRecordPresenter(Context context, VoiceAction voiceAction, VoiceRecordCallback callback) {
        super(context, voiceAction, callback);
        this.view2 = callback;
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        MessageCenter.getInstance().registerListener(messageListener, PublishEvent.class, new Class[0]);
        getVoiceAction().addVoiceListener(voiceListener);
    }

    @Override
    public void release() {
        super.release();
        ((MessageCenterImpl) MessageCenter.getInstance()).unregisterListener(messageListener);
        getVoiceAction().removeVoiceListener(voiceListener);
    }

    private MessageCenter.MessageEventListener messageListener = new MessageCenter.MessageEventListener() {
        @Override
        public void onEvent(Object object) {
            // Other message types reaching this listener are ignored.
            if (object instanceof PublishEvent) {
                onPublishEvent((PublishEvent) object);
            }
        }
    };

    /**
     * 处理发布或取消发布的结果
     */
    private void onPublishEvent(PublishEvent event) {
        if (event == null) {
            return;
        }
        // Starts at 0 and is overwritten by whichever outcome branch below matches.
        int auditStatus = 0;
        // A publish records one statistic with "1" for success or "2" for failure; an unpublish
        // records two statistics.
        if (event.isPublish) {
            // 返回示例 {"errno":0,"errmsg":"...","data":{"is_published":1}}
            UserOpStatistic.getInstance().addOp("3.12.2.4.3", event.id, VoiceDownloadController3.sourceType, event.success ? "1" : "2");
        } else {
            UserOpStatistic.getInstance().addOp("3.12.2.4.4", event.id, "", "");
            // 发布 成功 1 失败 2
            UserOpStatistic.getInstance().addOp("3.12.2.4.5", event.id, "1", event.success ? "1" : "2");
        }

        if (view2 != null) {
            // Status mapping: publish success gives 1, publish failure gives is_published from the
            // response (or 2 if it cannot be parsed), unpublish success gives 0, unpublish failure
            // gives 1.
            if (event.isPublish && event.success) {
                view2.showToast("发布成功");
                auditStatus = 1;
            } else if (event.isPublish && !event.success) {
                try {
                    // A response missing errmsg, data or is_published throws JSONException and
                    // ends in the catch with status 2; an empty errmsg falls back to the generic
                    // toast.
                    JSONObject jsonObject = new JSONObject(event.response);
                    String errMsg = jsonObject.getString("errmsg");
                    int isPublished = jsonObject.getJSONObject("data").getInt("is_published");
                    auditStatus = isPublished;
                    if (!TextUtils.isEmpty(errMsg)) {
                        view2.showToast(errMsg);
                    } else {
                        view2.showToast("审核中");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view2.showToast("审核中");
                    auditStatus = 2;
                }
            } else if (!event.isPublish && event.success) {
                view2.showToast("取消发布成功");
                auditStatus = 0;
            } else if (!event.isPublish && !event.success) {
                auditStatus = 1;
                view2.showToast("取消发布失败");
            }

            // Reached for every event while view2 is set, passing the event's success flag along
            // unchanged.
            view2.updatePublishStatus(event.id, auditStatus, event.success);
        }
    }

    private VoiceListener voiceListener = new VoiceListener() {
    };

    /**
     * Retries by reloading the list with the loading indicator shown.
     */
    public void showConfigError() {
        requestRecordList(true);
    }

    /**
     * 请求录音列表
     */
    public void requestRecordList(final boolean needShowLoading) {
        // A logged-out user gets the empty view with argument 0, and no request is made.
        if (!FrameworkHelper.isLoggedIn()) {
            view2.showEmptyView(0);
            return;
        }

        if (loadingRecords) {
            return;
        }

        // When needShowLoading is false, no loading view is shown and a failure shows nothing
        // either, so a silent refresh also fails silently.
        if (needShowLoading) {
            view2.showLoading();
        }

        String url = UrlProvider.getInstance().getUrl("voiceMeRecordList");
        VoiceNetRequest.request(url, new VoiceNetRequest.RequestListener2() {
            @Override
            public void onSuccess(String data) {
                loadingRecords = false;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page" + TAG, "requestNet() ,success data = " + data);
                }
                view2.hideLoading();
                // After the parsed list is displayed, notifyUpdates sends an update request for
                // each item in it that can be updated.
                List<VoiceItemDataBean> list = VoiceItemDataBean.listFromJson(data);
                view2.showRecordList(list);
                notifyUpdates(list);
            }

            @Override
            public void onFailure(String responseString) {
                loadingRecords = false;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page" + TAG, "requestNet() , fail data = " + responseString);
                }
                if (needShowLoading) {
                    view2.showLoadFailed();
                }
            }
        });
    }

    /**
     * 删除录音
     */
    public void startDownload(final String taskId) {
        // The taskId goes to the voiceMeRecordDel URL as the "id" parameter; the progress dialog
        // opens before the request and is hidden in both callbacks.
        List<RequestParam> params = new ArrayList<>();
        RequestParam p = new BasicRequestParam("id", taskId);
        params.add(p);
        view2.showProgress("正在删除");
        String url = UrlProvider.getInstance().getUrl("voiceMeRecordDel");
        VoiceNetRequest.requestWithParams(url, new VoiceNetRequest.RequestListener2() {
            @Override
            public void onSuccess(String data) {
                // The raw server response goes to the voice action before the row is removed from
                // the view.
                getVoiceAction().onRecordDeleted(data);
                view2.removeRecord(taskId);
                view2.showToast("删除成功");
                view2.hideProgress();
            }

            @Override
            public void onFailure(String responseString) {
                view2.showToast("删除失败");
                view2.hideProgress();
            }
        }, params);
    }

    /**
     * 对可更新的资料发送更新通知
     */
    public void notifyUpdates(List<VoiceItemDataBean> data) {
        // A null list does nothing; an empty list sends no requests.
        if (data == null) {
            return;
        }
        // One request per item whose canUpdate is true, each carrying the item's id and type "2".
        for (int i = 0; i < data.size(); i++) {
            //更新资料 {type: 2, id: id}
            List<RequestParam> params = new ArrayList<>();
            final VoiceItemDataBean dataBean = data.get(i);
            RequestParam p = new BasicRequestParam("id", dataBean.getId());
            RequestParam p2 = new BasicRequestParam("type", "2");
            params.add(p);
            params.add(p2);
            if (!dataBean.canUpdate()) {
                continue;
            }
            String url = UrlProvider.getInstance().getUrl("voiceUpdate");
            // Each callback captures its own dataBean, so the statistic records that item's id
            // with "1" on success and "2" on failure.
            VoiceNetRequest.requestWithParams(url, new VoiceNetRequest.RequestListener2() {
                @Override
                public void onSuccess(String s) {
                    UserOpStatistic.getInstance().addOp("3.12.3.6", dataBean.getId(), "2", "1");
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("null", "notifyUpdate(), success id = " + dataBean.getId());
                    }
                }

                @Override
                public void onFailure(String s) {
                    UserOpStatistic.getInstance().addOp("3.12.3.6", dataBean.getId(), "2", "2");
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("null", "notifyUpdate(), fail id = " + dataBean.getId());
                    }
                }
            }, params);
        }
    }

    /** 未登录时去宿主登录 */
    public void login() {
        // Hands login to the host framework; the list is not reloaded here.
        FrameworkHelper.login();
    }
}
