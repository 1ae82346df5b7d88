/*
 * Shows one group of voice items, taken from `userTypeBean`, as a two-column grid with paging,
 * downloads and audition playback. `initView` passes the group to a `VoiceUserController`, so
 * `setUserTypeBean` must run before the view is created. The controller supplies the adapter's
 * listeners and calls back through `VoiceDataCallback` and `VoiceUserCallback`. Those callbacks
 * append pages, stamp download state, update progress and audition buttons, and set the footer
 * load status. More data is requested when scrolling stops on the last row or when the footer
 * retry is pressed. A `VoiceChangeEvent` reloads everything, and `onDestroy` unregisters that
 * listener and releases the controller.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceDataCallback;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceUserCallback;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceListAdapter;
import com.baidu.navisdk.ui.navivoice.control.VoiceUserController;
import com.baidu.navisdk.ui.navivoice.model.VoiceChangeEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;
import com.baidu.navisdk.ui.navivoice.widget.BNVoiceLoadingButton;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceUserGridFragment extends VoiceBaseFragment implements VoiceDataCallback, VoiceUserCallback {

    private BNLoadingView loadingView;
    private VoiceUserController controller;
    private RecyclerView recyclerView;
    private VoiceRecordBean userTypeBean;
    /**
     * Set through `setVoiceCallback`; `notifyLoadMore` forwards to it when it is present.
     */
    private VoiceUserFragment.AuditionListener auditionListener;
    /**
     * When true, `appendDataBeans` ranks the first three items with tag levels 1 to 3 and clears
     * every other item's tag.
     */
    private boolean needLoadMore = false;
    private GridLayoutManager layoutManager;

    private VoiceListAdapter adapter;
    // 加载更多
    private BNVoiceLoadingButton.LoadFailListener loadMoreListener = new BNVoiceLoadingButton.LoadFailListener() {
        @Override
        public void onRetry() {
            loadMore();
        }
    };

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected View createView() {
        return JarUtils.inflate(getContext(), R.layout.bnav_voice_user_grid_fragment, null);
    }

    @Override
    protected void initView(View rootView) {
        // The controller receives the current group through `getPageParams`. It must exist before
        // the adapter, because the adapter takes its click, download and audition listeners.
        controller = new VoiceUserController(getContext(), getPageParams(), this);
        controller.init();
        recyclerView = rootView.findViewById(R.id.nav_voice_user_guide_recycle);
        loadingView = rootView.findViewById(R.id.nsdk_voice_user_guide_loading);

        adapter = new VoiceListAdapter(getContext(), controller.clickListener, controller.downloadListener,
                controller.auditionListener, loadMoreListener);

        // The grid has two columns. For example, with 7 items, positions 0 and 6 take both spans
        // and positions 1 to 5 take one each.
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 第一个和最后一个item占满整行
                if (position == 0 || position == adapter.getItemCount() - 1) {
                    return 2;
                }
                return 1;
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets an 11dp left offset and a 13dp top offset, except position 0,
                // which has no top offset.
                outRect.left = (int) JarUtils.getResources().getDimension(R.dimen.navi_dimens_11dp);
                outRect.top = (int) JarUtils.getResources().getDimension(R.dimen.navi_dimens_13dp);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = 0;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // With no item animator, the frequent `notifyItemChanged` calls for progress and audition
        // updates rebind rows without change animations.
        recyclerView.setItemAnimator(null);

        // The first load starts before the scroll listener and event registration are added.
        controller.loadData();

        // 添加滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isSlidingUp = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (layoutManager == null) {
                    return;
                }
                // 只在静止时才去判断
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checked only when scrolling settles. For example, with 21 items and position
                    // 20 last visible, `loadMore` runs unless the footer status is 1.
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_pageVoiceUserGridFragment", "init(), isSlidingUpWard = "
                                    + isSlidingUp + " lastItemPosition = " + lastItemPosition + " itemCount = " + itemCount);
                    }
                    // 判断是否滑动到了最后一个item
                    if (lastItemPosition == (itemCount - 1) && getStatus() != 1) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 大于0表示，正在向下滚动
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_pageVoiceUserGridFragment", "init(), dy = " + dy);
                }
                // Records the direction of the last scroll step; only the log above reads it.
                isSlidingUp = dy > 0;
            }
        });

        // Any `VoiceChangeEvent`, such as the one posted on the main page's retry, triggers a full
        // reload here; `onDestroy` removes the registration.
        MessageCenter.getInstance().register(messageListener, VoiceChangeEvent.class);
    }

    private void loadMore() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_pageVoiceUserGridFragment", "toLoadMore()");
        }
        // 处理加载更多
        if (null != controller) {
            controller.loadMore();
        }
    }

    @Override
    public void onPause() {
        // The controller is created only in `initView`, so lifecycle calls that come before the
        // view exists are ignored.
        if (!isCreated()) {
            return;
        }
        super.onPause();
        controller.onPause();
    }

    @Override
    public void onResume() {
        if (!isCreated()) {
            return;
        }
        super.onResume();
        controller.onResume();
    }

    @Override
    public void updateDataBeans() {
        // Stamps the group's type name onto every item, lets the controller refresh each item's
        // download state, and then redraws everything in a single notify.
        if (null == controller || null == adapter) {
            return;
        }
        // 更新下载状态
        List<VoiceItemDataBean> list = adapter.getDataBeans();
        if (list == null) {
            return;
        }

        for (VoiceItemDataBean itemDataBean : list) {
            if (userTypeBean != null) {
                itemDataBean.setTypeName(userTypeBean.getType());
            }
            controller.updateDownloadStatus(itemDataBean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTaskProgress(String taskId, int status, int progress) {
        List<VoiceItemDataBean> list = adapter.getDataBeans();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            VoiceItemDataBean itemDataBean = list.get(i);
            // Every item whose id equals the task id gets the new status and progress, and only
            // those rows are redrawn.
            if (TextUtils.equals(taskId, itemDataBean.getId())) {
                itemDataBean.getDownload().setStatus(status);
                itemDataBean.getDownload().setProgress(progress);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void updateTaskStatus(int status, String url) {
        List<VoiceItemDataBean> list = adapter.getDataBeans();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            VoiceItemDataBean itemDataBean = list.get(i);
            if (itemDataBean == null) {
                return;
            }

            // 播放时 其他的播放按键恢复
            if (itemDataBean.getAuditionStatus() != 0) {
                itemDataBean.setAuditionStatus(0);
                adapter.notifyItemChanged(i);
            }

            // 播放按键变化
            if (itemDataBean.getAudition() != null
                    && TextUtils.equals(itemDataBean.getAudition().getPlayUrl(), url)
                    && controller.getAuditionBean() != null && TextUtils.equals(controller.getAuditionBean()
                    .getId(), itemDataBean.getId())) {
                itemDataBean.setAuditionStatus(status);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public boolean isLoadingMore() {
        // Always reports false.
        return false;
    }

    @Override
    public void showLoadError() {
        loadingView.resetBottomLoadtab(3);
        loadingView.setErrorViewText("加载失败", true);
        loadingView.setErrorRepeatBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads only this page, unlike the main page's retry, which also posts
                // a change event.
                controller.loadData();
            }
        });
    }

    @Override
    public void showLoading() {
        loadingView.resetBottomLoadtab(1);
    }

    @Override
    public void showNoData() {
        loadingView.resetBottomLoadtab(2);
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed first, then the event listener is removed and the controller
        // released. Nulling the controller makes later `loadMore` calls and events do nothing.
        dismissDialog();
        dismissWaitingLoading();
        if (null != currentDialog && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        ((MessageCenterImpl) MessageCenter.getInstance()).unregister(messageListener);
        if (null != controller) {
            controller.release();
        }
        controller = null;
        super.onDestroy();
    }

    @Override
    public void appendDataBeans(List<VoiceItemDataBean> beans) {
        // Incoming beans already present in the adapter list, judged by `contains`, are removed
        // from the caller's list itself before the append. For example, an adapter list of [A, B]
        // plus an incoming [B, C] gives [A, B, C]. A null batch is ignored.
        if (beans == null) {
            return;
        }
        List<VoiceItemDataBean> list = adapter.getDataBeans();
        if (list == null) {
            list = new ArrayList<VoiceItemDataBean>();
        }
        Iterator<VoiceItemDataBean> iterator = beans.iterator();
        while (iterator.hasNext()) {
            VoiceItemDataBean newDataBean = iterator.next();
            if (list.contains(newDataBean)) {
                iterator.remove();
            }
        }
        list.addAll(beans);

        // Tag levels follow list position, not the batch, so each append re-ranks the whole list.
        if (needLoadMore) {
            for (int i = 0; i < list.size(); i++) {
                if (i < 3) {
                    // 每个前3个item分别设置标签
                    list.get(i).setTagLevel(i + 1);
                } else {
                    // 每个都不设置标签
                    list.get(i).setTagLevel(0);
                }
            }
        }
        // `updateDataBeans` already notifies the adapter when the controller is present; the extra
        // notify covers the case where it returns early.
        adapter.setDataBeans(list);
        updateDataBeans();
        adapter.notifyDataSetChanged();
    }

    @Override
    public VoiceRecordBean getUserTypeBean() {
        return userTypeBean;
    }

    @Override
    public void updateStatus(int status) {
        if (null != adapter) {
            adapter.setLoadStatus(status);
            // The load-status row sits at position `getDataCount()`, right after the data items,
            // and it is the full-width last row in the grid.
            adapter.notifyItemChanged(adapter.getDataCount());
        }
    }

    @Override
    public int getStatus() {
        // When the adapter is absent, the status reported is 2.
        return (null != adapter) ? adapter.getLoadStatus() : 2;
    }

    @Override
    public void notifyLoadMore() {
        if (auditionListener != null) {
            auditionListener.onLoadMore();
        }
    }

    public void setUserTypeBean(VoiceRecordBean userTypeBean) {
        this.userTypeBean = userTypeBean;
    }

    public String getUserTypeId() {
        // Without a group this returns an empty string instead of null.
        return (null != userTypeBean) ? userTypeBean.getType() : "";
    }

    private MessageCenter.MessageEventListener messageListener = new MessageCenter.MessageEventListener() {

        @Override
        public void onEvent(Object obj) {
            if (obj instanceof VoiceChangeEvent) {
                // Events that arrive after `onDestroy` has cleared the controller are ignored.
                if (controller != null) {
                    controller.loadData();
                }
            }
        }
    };

    public void setVoiceCallback(VoiceUserFragment.AuditionListener auditionListener) {
        this.auditionListener = auditionListener;
    }

    public void releaseAudition() {
        if (null != controller) {
            // Stops audition playback through the controller; this does nothing once the
            // controller has been released.
            controller.stopAudition();
        }
    }


    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    /** 本页展示的分组 */
    private VoiceRecordBean getPageParams() {
        return userTypeBean;
    }
}
