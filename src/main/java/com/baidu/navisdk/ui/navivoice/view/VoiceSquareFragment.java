/*
 * Shows the official voice-package list in a RecyclerView and relays what the user does to a
 * VoiceSquarePresenter. initView builds the presenter and adapter, reads the page arguments,
 * starts the first load and registers for VoiceChangeEvent so that any voice change reloads the
 * list. The presenter answers through the SquareView callbacks: data loaded, error, empty or
 * content state, download progress and audition status. On the recommend page the data is reshaped
 * before display: the recommend and more lists are merged and sorted, filtered downloaded voices
 * are appended, and the normal voice goes first. onDestroy closes dialogs, unregisters the
 * listener and releases the presenter, then sets it to null.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.navivoice.abstraction.SquareView;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceSquareAdapter;
import com.baidu.navisdk.ui.navivoice.VoiceConstants;
import com.baidu.navisdk.ui.navivoice.control.VoiceSquarePresenter;
import com.baidu.navisdk.ui.navivoice.model.VoiceChangeEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.SquareViewBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceSquareBean;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ListenerRegistry;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @brief 广场一级页面
 */
public class VoiceSquareFragment extends VoiceBaseFragment implements SquareView {

    private final static String TAG = "voice_page-VoiceSquareFragment";

    private RecyclerView recyclerView;

    private VoiceSquareAdapter adapter;

    private VoiceSquarePresenter presenter;

    private BNLoadingView loadingView;

    /**
     * 当前是否为“推荐广场入口”
     */
    private int pageType = 2;
    /**
     * Entry source, overwritten by the VOICE_ENTER argument. It picks the third statistic field
     * ("1" only for "navi", otherwise "2") and is passed to the voice action as the voice_access
     * parameter.
     */
    private String enterSource = "navi";

    /**
     * Reloads the square whenever a VoiceChangeEvent arrives. The null check matters because
     * onDestroy sets presenter to null and an event could still be delivered.
     */
    private MessageCenter.MessageEventListener messageListener = new MessageCenter.MessageEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof VoiceChangeEvent) {
                if (presenter != null) {
                    presenter.loadData();
                }
            }
        }
    };

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected View createView() {
        return JarUtils.inflate(getContext(), R.layout.nsdk_layout_voice_square_fragment, null);
    }

    @Override
    protected void initView(View rootView) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "init->");
        }
        // The presenter must exist before the adapter, because the adapter is built with the
        // presenter's download, audition and item click listeners.
        presenter = new VoiceSquarePresenter(getContext(), this, getVoiceAction());
        presenter.init();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.voice_square_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoiceSquareAdapter(getContext(), presenter.downloadClickListener, presenter.auditionClickListener, presenter.itemClickListener,this);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);//需禁止动画
        loadingView = (BNLoadingView) contentView.findViewById(R.id.voice_square_loadingview);
        loadingView.setErrorViewText("加载失败,", true);
        loadingView.setErrorRepeatBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData();
            }
        });

        // Arguments are read before loadData and the statistic call, so isRecommendPage already
        // reflects PAGE_TYPE when onSquareDataLoaded and the statistic call check it.
        Bundle argument = getArguments();
        if (argument != null) {
            readArguments(argument);
        }

        presenter.loadData();

        // The second field is "3" on the recommend page and "1" otherwise. The third field depends
        // on whether enterSource equals "navi".
        UserOpStatistic.getInstance().add(
                "3.12.1.1",
                isRecommendPage() ? "3" : "1",
                TextUtils.equals(enterSource, "navi") ? "1" : "2", null);
        getVoiceAction().setParam("voice_access", enterSource);
        // Paired with the unregister call in onDestroy.
        MessageCenter.getInstance().register(messageListener,VoiceChangeEvent.class, new Class[0]);
    }

    private void readArguments(Bundle argument) {
        // Missing keys fall back to the same defaults as the fields, so a bundle without these
        // keys behaves like no bundle.
        enterSource = argument.getString("VOICE_ENTER", "navi");
        pageType = argument.getInt("PAGE_TYPE", 2);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onStart");
        }
    }

    @Override
    public void onSquareDataLoaded(VoiceSquareBean squareData, List<VoiceItemDataBean> downloadedVoices) {
        // A null squareData skips the merge but still reaches the adapter below.
        if (isRecommendPage() && squareData != null) {//推荐入口需要合并列表
            mergeVoices(squareData, downloadedVoices);
        }
        if (recyclerView != null && adapter != null) {
            adapter.setSquareData(squareData);
            // refreshVoiceList prunes the adapter's view beans and refreshes their state before
            // the final notify.
            refreshVoiceList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 合并推荐和更多列表并按排序列表排序，再加入已下载的语音
     */
    private void mergeVoices(VoiceSquareBean squareData, List<VoiceItemDataBean> downloadedVoices) {
        // Example: recommend [A,B], more [C,D], sort list ["D","A"]. more becomes [C,D,A,B], then
        // D and A are picked in sort order and the leftover [C,B] is appended, giving [D,A,C,B].
        // If any of the three lists is null, sortedVoices stays empty, yet activity and recommend
        // are still cleared.
        if (squareData == null) {
            return;
        }

        List<VoiceItemDataBean> recommendVoices = squareData.getRecommend();
        List<VoiceItemDataBean> moreVoices = squareData.getMore();
        List<String> sortArray = squareData.getSortList();
        List<VoiceItemDataBean> sortedVoices = new ArrayList<>();
        if (moreVoices != null && recommendVoices != null && sortArray != null) {
            for (int i = 0; i < recommendVoices.size(); i++) {
                recommendVoices.get(i).setRecommend(false);//去掉推荐位置的样式，保证合并后最后显示一样的样式
            }
            // Recommend items are appended to the more list so that the sort list can pick from
            // both.
            moreVoices.addAll(recommendVoices);
            for (int i = 0; i < sortArray.size(); i++) {
                String id = sortArray.get(i);
                VoiceItemDataBean temp = VoiceItemDataBean.findById(moreVoices, id);
                if (temp != null) {
                    sortedVoices.add(temp);
                    // Removing each picked item means a repeated id in the sort list matches only
                    // once. Ids with no matching item are skipped.
                    moreVoices.remove(temp);
                }
            }
            // Items not named in the sort list keep their relative order after the sorted ones.
            sortedVoices.addAll(moreVoices);
        }
        //删除活动
        squareData.setActivity(null);
        //合并排序
        squareData.setRecommend(null);
        squareData.setMore(sortedVoices);
        //过滤已下载列表，并补充广场中没有的语音
        if (downloadedVoices != null) {
            Iterator<VoiceItemDataBean> iterator = downloadedVoices.iterator();
            while (iterator.hasNext()) {
                VoiceItemDataBean one = iterator.next();
                if (one != null) {
                    // Drops the voice whose id equals the new global voice task id, any voice with
                    // the hidden voice name, and the two listed ids. None of these are appended to
                    // the square.
                    if (TextUtils.equals(one.getId(), BNSettingManager.getNewGlobalVoiceTaskId())
                            || TextUtils.equals(one.getName(), VoiceConstants.HIDDEN_VOICE_NAME)
                            || TextUtils.equals(one.getId(), "2-207545")
                            || TextUtils.equals(one.getId(), "2-207499"))
                    {
                        iterator.remove();
                        continue;
                    }
                }
                // When the cloud config disables custom voices, downloaded ids with the "4-"
                // prefix are removed too. Null entries survive both checks and are skipped by the
                // loop below.
                if (!CloudConfigManager.getInstance().getVoiceConfig().isCustomVoiceEnabled() && one != null && one.getId()
                        != null && one.getId().startsWith("4-")
                ) {
                    iterator.remove();
                }
            }
            // Downloaded voices that the square does not already contain (checked by containsTask)
            // go to the end of the more list.
            for (VoiceItemDataBean item : downloadedVoices) {
                if (item != null && !squareData.containsTask(item.getId())) {
                    squareData.getMore().add(item);
                }
            }
        }

        VoiceItemDataBean normalBean = getVoiceAction().getNormalVoice();
        // Inserted at index 0, so the normal voice heads the merged list ahead of every sorted
        // item.
        squareData.getMore().add(0, normalBean);
    }

    @Override
    public void refreshVoiceList() {
        if (presenter != null && adapter != null) {
            // Works only when both the presenter and the adapter exist; otherwise nothing is
            // pruned or refreshed.
            List<SquareViewBean> beans = adapter.getViewBeans();
            if (beans == null) {
                return;
            }
            Iterator<SquareViewBean> iterable = beans.iterator();
            while (iterable.hasNext()) {
                SquareViewBean one = iterable.next();
                // Beans with no data bean are left in place and are not refreshed.
                if (one != null && one.getDataBean() != null) {
                    if (!presenter.isLocalVoice(one.getDataBean().getId())
                            && !presenter.isOnlineVoice(one.getDataBean().getId())
                            && !TextUtils.equals(one.getDataBean().getId(), "putonghua99")) {//只保留本地、在线或普通话语音
                        iterable.remove();
                    } else {
                        // Kept items get their download and usage state refreshed from the
                        // presenter before the redraw.
                        presenter.updateVoiceState(one.getDataBean());
                    }
                }
            }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showErrorState() {
        // The error state hides the list and logs the same event as showContentState, but with a
        // third field of "2" instead of "1".
        loadingView.resetBottomLoadtab(3);
        recyclerView.setVisibility(View.GONE);
        UserOpStatistic.getInstance().add(
                "3.12.1.2",
                isRecommendPage() ? "2" : "1",
                "2", null);
    }

    @Override
    public void showEmptyState() {
        loadingView.resetBottomLoadtab(1);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContentState() {
        loadingView.resetBottomLoadtab(2);
        recyclerView.setVisibility(View.VISIBLE);
        UserOpStatistic.getInstance().add(
                "3.12.1.2",
                isRecommendPage() ? "2" : "1",
                "1", null);

    }

    @Override
    public void onDownloadProgress(String taskId, int status, int progress) {
        // One task id can map to several adapter positions. Each matching row gets the new status
        // and progress and is redrawn on its own.
        List<Integer> indexes = adapter.findPositionsByTaskId(taskId);
        if (indexes != null && indexes.size() != 0) {
            for (Integer position : indexes) {
                VoiceItemDataBean pVoice = adapter.getDataBean(position);
                if (pVoice == null) {
                    return;
                } else {
                    pVoice.getDownload().setStatus(status);
                    pVoice.getDownload().setProgress(progress);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onAuditionStatusChanged(int status, String playUrl) {
        LogUtil.e(TAG, "updateItemAuditionStatus : status = " + status + " url = " + playUrl);
        List<SquareViewBean> beans = adapter.getViewBeans();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                VoiceItemDataBean pVoice = beans.get(i).getDataBean();
                if (pVoice != null) {
                    // Example: row A is playing and an event arrives for B's URL. A is reset to 0,
                    // and B, whose URL matches, gets the new status, so only the matching rows
                    // keep a non-zero status.
                    if (pVoice.getAuditionStatus() != 0) {
                        //主要针对试听按钮的切换，当当前对象试听状态不是空而url对不上时，就需要清掉变更为空的
                        pVoice.setAuditionStatus(0);
                        adapter.notifyItemChanged(i);
                    }
                    if (pVoice.getAudition() != null && TextUtils.equals(pVoice.getAudition().getPlayUrl(), playUrl)) {
                        pVoice.setAuditionStatus(status);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onResume");
        }
        // Presenter lifecycle follows the fragment's resume and pause.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onPause");
        }
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onDestroy");
        }


        // Dialogs are closed before the presenter is released, so no dialog outlives the page.
        dismissDialog();
        dismissWaitingLoading();
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        ((MessageCenterImpl) MessageCenter.getInstance()).unregister(messageListener);
        presenter.release();
        // Setting the field to null makes the message listener's null check skip any event that
        // arrives late.
        presenter = null;
        ListenerRegistry.unregister(this);
    }

    @Override
    public boolean isRecommendPage() {
        // Only pageType 1 counts as the recommend page. The default of 2 and any other value do
        // not.
        return pageType == 1;
    }

    @Override
    public String getTitle() {
        return "官方出品";
    }
}
