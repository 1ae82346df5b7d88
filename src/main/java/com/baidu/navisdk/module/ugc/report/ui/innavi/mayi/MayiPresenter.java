/*
 * Runs the mayi screen in two states: 1, a countdown over the selection grid, and 2, a sub-detail
 * page. In state 1 a ten-second countdown on the main looper sends each second to the view and
 * calls the finish listener when it reaches zero. Selecting an event writes its type into
 * reportInfo and the shared UgcMainPresenter.sharedReportInfo, stops the countdown, and replaces
 * the contents of the view's parent with a UgcReportSubView driven by a UgcReportSubPresenter. A
 * configuration change either restarts the countdown or rebuilds the sub view around the existing
 * sub presenter. Activity-result and destroy calls are passed on to the sub presenter.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcLayoutData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcMayiItem;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcRepositoryFactory;
import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.UgcMainPresenter;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.UgcReportSubPresenter;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.UgcReportSubView;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

import java.util.ArrayList;

public class MayiPresenter implements MayiContract.MayiPresenterContract {

    /**
     * Created lazily by startCountdown and set to null by stopCountdown. handleMessage returns at
     * once once it has been cleared.
     */
    private Handler countdownHandler;
    private MayiContract.MayiViewContract view = null;
    private ViewGroup containerView;
    private UgcReportSubPresenter subPresenter = null;
    private UgcReportInfo reportInfo = null;
    private UgcMainPresenter.OnMayiFinishListener listener;
    private int state = 1; // 当前状态（1：玛蚁倒计时 2：子详情界面）
    private UgcLayoutData ugcLayout;
    private UgcMainPresenter parentPresenter;
    private UgcMainPresenter.OnMayiClickListener mayiCallback;
    private int eventType;
    private Handler positionHandler;

    /**
     * Registers itself with mainView through setPresenter, so mainView must not be null.
     */
    public MayiPresenter(MayiContract.MayiViewContract mainView, UgcMainPresenter.OnMayiFinishListener listener, UgcLayoutData layoutData, UgcReportInfo reportInfo, UgcMainPresenter parentPresenter, UgcMainPresenter.OnMayiClickListener callback, Handler handler) {
        view = mainView;
        this.listener = listener;
        ugcLayout = layoutData;
        this.reportInfo = reportInfo;
        this.parentPresenter = parentPresenter;
        mayiCallback = callback;
        positionHandler = handler;
        mainView.setPresenter(this);
    }

    @Override
    public void onEventSelected(int eventType) {
        // Set first, so that a later configuration change rebuilds the sub page instead of
        // restarting the countdown.
        state = 2;
        // 跳转至子类型详情
        this.eventType = eventType;
        mayiCallback.onMayiClick(eventType);

        if (reportInfo != null) {
            reportInfo.eventType = eventType;
            reportInfo.reportType = 1;
        }
        // Copies the type into the shared static report info so the main presenter sees the same
        // selection.
        if (UgcMainPresenter.sharedReportInfo != null) {
            UgcMainPresenter.sharedReportInfo.eventType = reportInfo.eventType;
            // 保存上报类型
            UgcMainPresenter.sharedReportInfo.reportType = reportInfo.reportType;
        }
        showSubView(false);
    }

    /**
     * 展示子详情界面
     * @param isOrienceChange 是否是方向切换导致展示
     */
    private void showSubView(boolean isOrienceChange) {
        // Stops the countdown so the finish listener cannot fire while the sub page is shown.
        stopCountdown();
        if (UgcMainPresenter.sharedReportInfo == null) {
            UgcMainPresenter.sharedReportInfo = new UgcReportInfo();
        }
        UgcReportSubView reportSubView = new UgcReportSubView(view.getContext(),
                view.getOrientation(), 4);
        UgcLayoutData newLayoutData = UgcRepositoryFactory.getLayoutData(eventType);
        // On an orientation change the existing sub presenter is kept and only given the new view.
        // Otherwise a new one is built from the layout data for the selected eventType.
        if (isOrienceChange && subPresenter != null) {
            subPresenter.setView(reportSubView);
        } else {
            subPresenter = new UgcReportSubPresenter(
                    view.getContext(), newLayoutData,
                    reportSubView, parentPresenter,
                    reportInfo, positionHandler, 2, true, 4, null);
        }
        reportSubView.setPresenter(subPresenter);
        View subView =
                reportSubView.getRootView();

        // 清空所有View
        containerView = view.getParentView();
        // If the mayi view has no parent or the sub view is null, nothing is swapped and the sub
        // presenter is not started.
        if (containerView != null && subView != null) {
            containerView.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            containerView.addView(subView, lp);
            // On an orientation change the sub presenter is told about the configuration change
            // instead of being started, so the statistic below is not recorded again.
            if (isOrienceChange) {
                subPresenter.onConfigurationChanged((Configuration) null);
            } else {
                // 添加进入子类型页埋点
                UserOpStatistic.getInstance().addOpStat(
                        "3.u.4.2",
                        "2",
                        newLayoutData.getEventType() + "",
                        null);
                subPresenter.start();
            }
        }
    }

    @Override
    public ArrayList<UgcMayiItem> getItems() {
        // Returns an empty list when there is no layout data.
        if (ugcLayout != null) {
            return ugcLayout.getMayiItems();
        }
        return new ArrayList<>(0);
    }

    /**
     * 通知展示结束
     */
    public void notifyFinished() {
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    /**
     * Goes back to state 1 and refreshes the grid. The countdown is stopped before it is started,
     * so only one countdown runs and it starts again from 10.
     */
    public void resetCountdown() {
        state = 1;
        if (view != null) {
            view.refreshList();
        }
        stopCountdown();
        startCountdown();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        if (countdownHandler == null)  {
            // Uses the main looper, so the view updates happen on the UI thread.
            countdownHandler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    if (countdownHandler == null) {
                        return;
                    }
                    countdownHandler.removeMessages(1);
                    // For example: 10 is shown at once, and a message carrying 10 arrives one
                    // second later. It becomes 9, which is shown and sent again. When a message
                    // carrying 1 arrives it becomes 0, and notifyFinished runs about ten seconds
                    // after the start.
                    int time = msg.arg1;
                    time--;
                    if (time <= 0) {
                        // 通知展示结束
                        notifyFinished();
                    } else {
                        view.onCountChanged(time);
                        countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(1, time, 0), 1000);
                    }
                }
            };
        }
        // 10s倒计时
        int totalTime = 10;
        view.onCountChanged(totalTime);
        countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(1, totalTime, 0), 1000);
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        if (countdownHandler != null) {
            // Pending ticks are removed and the handler is dropped, so the next startCountdown
            // creates a new one.
            countdownHandler.removeMessages(1);
            countdownHandler = null;
        }
    }

    /**
     * 设置当前主界面
     * @param mainView 玛蚁主页view
     */
    public void setMainView(MayiMainView mainView) {
        this.view = mainView;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // State 1 restarts the countdown on the new view. Any other state rebuilds the sub page.
        if (state == 1) {
            resetCountdown();
        } else {
            showSubView(true);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (subPresenter != null) {
            subPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Always reports the back press as handled, after stopping the countdown.
     */
    public boolean onBackPressed() {
        stopCountdown();
        return true;
    }

    public void onDestroy() {
        if (subPresenter != null) {
            subPresenter.onDestroy();
        }
        stopCountdown();
    }

    public int getState() {
        return state;
    }
}
