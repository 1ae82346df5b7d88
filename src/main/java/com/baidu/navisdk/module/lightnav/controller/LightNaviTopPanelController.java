/*
 * Decides which banner occupies the light-navigation top panel: the simple junction guide,
 * overspeed warning, quick-route suggestion, jam-avoidance route, traffic restriction or yellow
 * tips. Each show path first asks the shared PanelStateManager whether its priority may appear. It
 * then shows the view, records its priority and dismisses yellow tips, and most paths also cancel
 * competing countdowns. Timed banners end through BannerTimeout tasks run on the main thread,
 * which hide the view, withdraw the native route choice and fall back to the shrunk idle panel.
 * Yellow tips are ranked inside YellowTipManager, which reports back through the listener
 * callbacks, and lifecycle callbacks force the panel back to idle.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.lightnav.contract.TopPanelContract;
import com.baidu.navisdk.module.lightnav.model.RouteGuideMode;
import com.baidu.navisdk.module.lightnav.model.SimpleGuideModel;
import com.baidu.navisdk.module.lightnav.utils.LightNaviDistanceUtils;
import com.baidu.navisdk.module.lightnav.utils.TurnIconUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.worker.TaskCenter;
import com.baidu.navisdk.util.worker.TaskConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

/**
 * Implements YellowTipListener so the YellowTipManager it owns can push tip text and visibility
 * changes back into this controller.
 */
public class LightNaviTopPanelController extends LightNaviBaseController implements YellowTipManager.YellowTipListener {

    private static final String TAG = "LightNaviTopPanelController";

    /**
     * 采用优先级控制遮挡
     *
     * 100：简单路口、超速、快速路应刷、规避拥堵
     * 50：限行
     * -50：黄条显示
     * -100：导航面板收起（空闲）
     *
     * 黄条模块较特殊，内部的模块进行了优先级控制
     */

    /**
     * 简单路口
     */
    //模块具体业务
    private TopPanelContract.View guideView;
    //简单路口模型
    private SimpleGuideModel simpleGuideModel;
    //计时任务
    private WorkerTask simpleGuideTask;
    /**
     * 黄条
     */
    //---------------------------------------------
    //快速路应刷
    private WorkerTask quickRouteTask;
    /**
     * Kept so the quick-route timeout withdraws the same route choice (push type and source type)
     * that was shown with it.
     */
    private RouteGuideMode quickRouteMode;
    //---------------------------------------------
    //规避拥堵
    private WorkerTask avoidJamTask;
    /**
     * Read by the avoid-jam timeout to withdraw the route choice shown with that banner.
     */
    private RouteGuideMode avoidJamMode;
    //---------------------------------------------
    //弹窗通用，本类中只做取消
    private WorkerTask guideTask;
    //---------------------------------------------
    //弹窗限行
    private WorkerTask limitInfoTask;
    /**
     * Read by the restriction timeout to withdraw the route choice shown with that banner.
     */
    private RouteGuideMode limitInfoMode;
    //---------------------------------------------
    //黄条管理器，其内部进行了黄条模块的优先级控制~
    private YellowTipManager yellowTipManager;

    /**
     * Holds the priority of whatever currently owns the panel. Every show path consults it before
     * touching the view, and the hide paths compare against it.
     */
    private PanelStateManager panelState;

    /**
     * Each countdown task gets a fixed index from 0 to 4, which BannerTimeout switches on.
     * guideTask's index 3 has no case, so when it fires it only resets the state and tries to go
     * idle.
     */
    public LightNaviTopPanelController(TopPanelContract.View guideView) {
        this.guideView = guideView;
        this.panelState = new PanelStateManager();
        this.yellowTipManager = new YellowTipManager(this);
        this.simpleGuideTask = new BannerTimeout("simpleGuide", 0);
        this.quickRouteTask = new BannerTimeout("quickRoute", 1);
        this.avoidJamTask = new BannerTimeout("avoidJam", 2);
        this.guideTask = new BannerTimeout("guide", 3);
        this.limitInfoTask = new BannerTimeout("limitInfo", 4);
    }

    /**
     * Ends a banner when its time is up: hides it, withdraws its route choice and returns the
     * panel to idle. The simple guide's panel state is already reset when its timer runs.
     */
    private class BannerTimeout extends WorkerTask<Integer, Boolean> {
        BannerTimeout(String name, int banner) {
            super(name, banner);
        }

        @Override
        protected Boolean execute() {
            // inData is the index given in the constructor and identifies which banner this timer
            // closes.
            switch (inData) {
                case 0:
                    guideView.showSimpleGuide(false);
                    break;
                case 1:
                    guideView.showQuickRouteGuide(false);
                    showRouteChoose(false, quickRouteMode);
                    break;
                case 2:
                    guideView.showAvoidJam(false);
                    showRouteChoose(false, avoidJamMode);
                    break;
                case 4:
                    guideView.showLimitInfo(false);
                    showRouteChoose(false, limitInfoMode);
                    break;
                default:
                    break;
            }
            if (inData != 0) {
                panelState.reset();
            }
            // Runs for every index, so each expired timer tries to shrink the panel even when the
            // switch hid nothing.
            onGuidePanelIdle();
            return true;
        }
    }

    public void onGuidePanelIdle() {
        LogUtil.e(TAG,"onGuidePanlIdle");

        //优先级不允许时直接返回
        if (!panelState.canShow(-100)) {
            return;
        }

        //变为空闲状态
        panelState.setPriority(-100);
        guideView.showGuideShrink(true);
    }

    /**
     * 快速路应刷
     */
    public boolean updateQuickRouteGuide(RouteGuideMode mode) {
        //过滤
        if (!panelState.canShow(100)) {
            return false;
        }
        // Rejection here happens before anything is shown or recorded, so the current banner and
        // state are left untouched.
        if (TextUtils.isEmpty(mode.getContent())) {
            LogUtil.e(TAG, "updateQuickRouteGuide content empty");
            return false;
        }

        if (guideView == null) {
            LogUtil.e(TAG, "updateQuickRouteGuide error view is null");
            return false;
        }

        LogUtil.e(TAG, "updateQuickRouteGuide");

        //1、显示路线偏好选择器
        showRouteChoose(true, mode);


        //2、显示快速路面板
        guideView.showQuickRouteGuide(true);
        //3、更新模块状态
        panelState.setPriority(100);
        //4、关闭黄条
        yellowTipManager.dismissAll(true);
        //5、更新ui
        guideView.setQuickRouteContent(mode.getContent());
        // Stored only after the route choice is shown, but before the timer starts, so
        // BannerTimeout case 1 later hides the choice for this mode.
        this.quickRouteMode = mode;

        //6、倒数计时
        TaskCenter.getInstance().cancelTask(quickRouteTask, true);
        TaskCenter.getInstance().submitMainThreadTaskDelay(quickRouteTask, new TaskConfig(9, 0), 5000);

        //7、关闭其他类型
        cancelTasks(100);
        return true;
    }




    public void onSimpleGuideHide(){
        LogUtil.e(TAG,"onSimpleGuideHide");
        // Priority 100 is shared by the simple guide, speed, quick-route and avoid-jam banners, so
        // this check only tells that one of them holds the panel.
        if (panelState.getPriority() != 100) {
            return;
        }
        panelState.reset();
        // The state is freed at once, but the view is hidden a second later by simpleGuideTask
        // (case 0), which then calls onGuidePanelIdle.
        TaskCenter.getInstance().submitMainThreadTaskDelay(simpleGuideTask, new TaskConfig(9, 0), 1000);
    }

    /**
     * 简单路口更新
     */
    public boolean onUpdateSimpleGuide(Message msg, boolean isYawing) {
        // Returns true when the update was accepted by the priority check, even if the bundle
        // turns out to be null.
        LogUtil.e(TAG,"onUpdateSimpleGuide");
        //当前是否偏离航线
        if (isYawing) {
            LogUtil.e(TAG,"onUpdateSimpleGuide yawing");
            return false;
        }

        //1、过滤
        if (!panelState.canShow(100,msg.arg1)) {
            LogUtil.e(TAG,"onUpdateSimpleGuide can not show");
            return  false;
        }

        if (guideView == null) {
            LogUtil.e(TAG, "onUpdateSimpleGuide error view is null");
            return false;
        }

        LogUtil.e(TAG,"onUpdateSimpleGuide will update now ");

        //1、设置数据
        Bundle bundle = (Bundle)msg.obj;
        if(bundle != null) {
            String nextRoadName = bundle.getString("road_name");
            if(nextRoadName == null || TextUtils.isEmpty(nextRoadName)) {
                LogUtil.e(TAG,"onUpdateSimpleGuide nextRoadName empty");
                return false;
            }
            String turnPng = bundle.getString("icon_name");//箭头icon名称
            int nextRoadDis = bundle.getInt("remain_dist");//路口距离
            int isStright = bundle.getInt("straightIcon");//路口接下来是否直行
            if(LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "onUpdateSimpleGuide turnPng=" + turnPng);
                LogUtil.e(TAG, "onUpdateSimpleGuidenextRoadDis=" + nextRoadDis);
                LogUtil.e(TAG, "onUpdateSimpleGuide isStright=" + isStright);
                LogUtil.e(TAG, "onUpdateSimpleGuide msg.arg1 = " + msg.arg1);
            }
            if (simpleGuideModel == null) {
                simpleGuideModel = new SimpleGuideModel();
            }
            simpleGuideModel.setRoadName(nextRoadName);
            simpleGuideModel.setTurnIcon(turnPng);
            simpleGuideModel.setStraightIcon(isStright);
            simpleGuideModel.setRemainDist(nextRoadDis);
            //2、更新界面
            guideView.showSimpleGuide(true);
            //2、更新模块控制状态，关闭黄条
            panelState.setPriority(100,msg.arg1);
            yellowTipManager.dismissAll(true);
            //3、取消倒计时
            TaskCenter.getInstance().cancelTask(simpleGuideTask, true);
            TaskCenter.getInstance().cancelTask(quickRouteTask, true);
            TaskCenter.getInstance().cancelTask(avoidJamTask, true);
            //4、关闭其他类型
            cancelTasks(100);
            String mainNaviTxtStr = "";

            Drawable mainNaviImage = null;
            String nextRoadDisStr;
            // For example, remain_dist 5 gives "现在", while 350 gives formatDistance(350) followed
            // by "后".
            if (nextRoadDis < 10) {
                nextRoadDisStr = "现在";
            } else {
                String remainDisInfo = LightNaviDistanceUtils.formatDistance(nextRoadDis);
                nextRoadDisStr = remainDisInfo + "后";
            }
            if (turnPng != null && turnPng.length() > 0) {
                // A resource id of zero or below leaves mainNaviImage null, so the guide is drawn
                // without an arrow.
                int naviImage = TurnIconUtils.getResId(turnPng);
                if (naviImage > 0) {
                    mainNaviImage = JarUtils.getResources().getDrawable(naviImage);
                }
            }

            // nextRoadName is already known to be non-empty here, so the text depends on turnPng.
            // "turn_dest.png" gives "到达" plus the name, any other icon gives "进入" plus the name,
            // and a missing icon leaves the text empty.
            if (!TextUtils.isEmpty(nextRoadName) && !TextUtils.isEmpty(turnPng)) {
                if (turnPng.equals("turn_dest.png")) {
                    mainNaviTxtStr = "到达" + nextRoadName + " ";
                } else {
                    mainNaviTxtStr = "进入" + nextRoadName + " ";
                }
            }
            guideView.updateSimpleGuide(nextRoadDisStr, mainNaviImage, mainNaviTxtStr);
        }else{
            LogUtil.e(TAG,"onUpdateSimpleGuide data null");
        }

        return true;
    }

    /**
     * 超速关闭
     */
    public void onOverSpeedHide(){
        LogUtil.e(TAG,"onOverSpeedHide ");
        if(panelState.getPriority() != 100) {
            return;
        }
        panelState.reset();
    }

    /**
     * 更新超速情况
     */
    public boolean onUpdateSpeed(boolean isShow, Message msg){
        //1、模块优先级过滤
        if (!panelState.canShow(100)) {
            return false;
        }
        if (guideView == null) {
            LogUtil.e(TAG, "onUpdateSpeed error view is null");
            return false;
        }

        if (msg != null && isShow) {
            LogUtil.e(TAG,"onUpdateSpeed show");
            int speed = SpeedInfoProvider.getInstance().getCurrentSpeed();
            int limit0Speed = msg.arg2;
            // msg.arg2 is divided by 1000 before display and comparison; for example, 80000
            // becomes 80.
            int limitSpeed = limit0Speed / 1000;

            LogUtil.e(TAG,"onUpdateSpeed speed="+speed+",speedLimit="+limitSpeed);

            String currSpeedTip = JarUtils.getResources().getString(R.string.nsdk_light_navi_over_speed_tip, speed, limitSpeed);
            // If the formatted tip is empty, the speed banner is hidden and the panel state is
            // left as it was.
            if (TextUtils.isEmpty(currSpeedTip)) {
                guideView.showOverSpeed(false);
                LogUtil.e(TAG,"onUpdateSpeed hide ");
                return false;
            } else {
                //1、取消其他倒计时
                cancelTasks(100);
                TaskCenter.getInstance().cancelTask(quickRouteTask, true);
                TaskCenter.getInstance().cancelTask(avoidJamTask, true);
                //2、显示界面
                guideView.showOverSpeed(true);
                panelState.setPriority(100);
                yellowTipManager.dismissAll(true);
                //是否超速
                guideView.updateOverSpeed(currSpeedTip, speed > limitSpeed);
                return true;
            }

        }else{
            guideView.showOverSpeed(false);
            LogUtil.e(TAG,"onUpdateSpeed hide ");
            return false;
        }

    }


    /**
     * 设置调路线偏好
     */
    private void showRouteChoose(boolean show,RouteGuideMode mode) {
        if (mode == null) {
            LogUtil.e(TAG,"setShowRouteChoose mode null");
            return;
        }
        // The native call receives 1 to show and 2 to hide, together with the mode's push type and
        // source type.
        int showStatus = show ? 1 : 2;
        try {
            int businessId = mode.getPushType();
            int routeGuideModeType = mode.getSourceType();
            JNIGuidanceControl.getInstance().setShowRouteChoose(showStatus, businessId, routeGuideModeType);
        } catch (Exception e) {
            //出现异常则只打印异常
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "setShowRouteChoose error = " + e);
                LogUtil.printException(TAG, e);
            }
        }
    }

    /**
     * 有解回调
     */
    public boolean onAvoidJamHasRoute() {
        //过滤
        if (!panelState.canShow(100)) {
            return false;
        }
        Bundle b = new Bundle();
        // The same bundle filled here feeds both the RouteGuideMode and the displayed text.
        BNRouteGuider.getInstance().getRouteInfoInUniform(17, b);
        LogUtil.e(TAG,"onAvoidJamHasRoute");
        RouteGuideMode mode = RouteGuideMode.fromBundle(b);
        String mContent = "";
        if (b.containsKey("strAvoidJamRouteInfo")) {
            mContent = b.getString("strAvoidJamRouteInfo");
        }
        if(LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onAvoidJamHasRoute mContent = " + mContent);
            if(TextUtils.isEmpty(mContent)) {
                mContent = "test info";
            }
        }
        if(TextUtils.isEmpty(mContent)) {
            return false;
        }
        //1、设置数据
        this.avoidJamMode = mode;
        //2、显示
        yellowTipManager.dismissAll(true);
        panelState.setPriority(100);
        guideView.setAvoidJamContent(mContent);
        guideView.showAvoidJam(true);
        //3、显示路线偏好选择器
        showRouteChoose(true, mode);
        // The avoid-jam banner closes itself 5 s later through avoidJamTask.
        TaskCenter.getInstance().submitMainThreadTaskDelay(avoidJamTask, new TaskConfig(9, 0), 5000);
        return true;
    }


    /**
     * 限行黄条
     */
    public boolean onUpdateLimitInfo(Bundle bundle) {
        // Restriction uses priority 50, between the priority-100 banners and the -50 yellow tip
        // state.
        if(!panelState.canShow(50)) {
            return false;
        }

        if (bundle == null) {
            return false;
        }
        String interveneId = "";
        String limitInfo = "";
        if (bundle.containsKey("interveneId")) {
            interveneId = bundle.getString("interveneId", "");
        }
        if (bundle.containsKey("limitInfo")) {
            limitInfo = bundle.getString("limitInfo", "");
        }

        if(LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onUpdateLimitInfo，interveneId:" + interveneId + " ,limitInfo:" + limitInfo);
        }
        if(TextUtils.isEmpty(limitInfo)) {
            return false;
        }

        //1、数据
        RouteGuideMode mode = RouteGuideMode.fromBundle(bundle);
        this.limitInfoMode = mode;
        //2、显示限行黄条，20秒后执行倒计时任务
        yellowTipManager.dismissAll(true);
        panelState.setPriority(50);
        guideView.setLimitInfoContent(limitInfo);
        guideView.showLimitInfo(true);
        showRouteChoose(true, mode);
        // The restriction banner stays for 20 s before limitInfoTask hides it and withdraws its
        // route choice.
        TaskCenter.getInstance().submitMainThreadTaskDelay(limitInfoTask, new TaskConfig(9, 0), 20000);
        return true;
    }


    /**
     * 黄条更新方法
     */
    //用于路况变化的黄条，要求其他元素存在时，不能更新该类型数据
    public void updateYlwOnRoadConditionUpdate() {
        //使用黄条专用的过滤接口
        if(!panelState.canShowYellowTip(1)) {
            return;
        }
        LogUtil.e(TAG,"updateYlwOnRoadConditionUpdate ");
        yellowTipManager.updateRoadConditionTip();
    }

    //用于GPS黄条优先级判断
    public void showGpsYlwMsg(boolean msgFromEngine,boolean gpsFixed) {
        //使用黄条专用的过滤接口
        if(!panelState.canShowYellowTip(2)) {
            return;
        }
        LogUtil.e(TAG,"showGpsYlwMsg ");
        yellowTipManager.showGpsTip(gpsFixed);
    }



    //普通用途黄条，要求其他元素存在时，不能更新该类型数据
    public void showYlwMsg(int priority,String msg,int delayTime,int routeID) {
        // The caller's priority is checked against the panel first and then handed to
        // YellowTipManager for its own ranking.
        if(!panelState.canShowYellowTip(priority)) {
            return;
        }
        LogUtil.e(TAG,"showYlwMsg ");
        yellowTipManager.showTip(priority, msg, delayTime, routeID);
    }

    //关闭指定类型，仅在黄条显示时生效
    public void dismissYlwMsg(int priority) {
        // -50 is set only in onYellowTipVisibleChange when a tip appears, so dismiss requests that
        // arrive while another banner holds the panel are dropped.
        if (panelState.getPriority() != -50) {
            return;
        }
        yellowTipManager.dismiss(priority);
    }



    /*************需要关闭所有其他类型场景*************/

    //取消除当前类型外的倒计时任务
    private void cancelTasks(int priority) {
        // Cancels every countdown except the one belonging to the caller's priority, so the banner
        // being shown keeps its own timer. With 100, guideTask is cancelled and quickRouteTask is
        // kept, because guideTask is skipped only for -200 and quickRouteTask only for 100.
        if (priority != -200) {
            //关闭通用弹窗倒计时
            TaskCenter.getInstance().cancelTask(guideTask, true);
        }
        //快速路应刷
        if (priority != 100) {
            TaskCenter.getInstance().cancelTask(quickRouteTask, true);
        }
    }

    /**
     * 进行黄条更新
     */
    //黄条逻辑，业务内部进行了模块管理
    @Override
    public void showSpannedTip(Spanned spanned,String everLastMsg) {
        // Spanned text and the persistent message are forwarded to the view unchanged; the manager
        // has already chosen which tip wins.
        guideView.showSpannedTip(spanned,everLastMsg);
    }

    //黄条逻辑，业务内部进行了模块管理
    @Override
    public void onYellowTipVisibleChange(int ylwPriority, boolean show, boolean disByHigher) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onYellowTipVisibleChange show = " + show + ", disByHigher = " + disByHigher);
        }
        if (guideView == null) {
            LogUtil.e(TAG, "onYellowTipVisibleChange error view is null");
            return;
        }
        //黄条显示，被规避或关闭显示均需要关闭黄条控件
        if (show) {
            // The tip's own priority is stored with -50, so yellow-tip checks can compare against
            // the tip that is showing.
            panelState.setPriority(-50, ylwPriority);
            guideView.showYellowTip(true);
        } else {
            if (disByHigher) {
                // When a higher banner displaced the tip, only the view is hidden and the state is
                // left to the banner that took over.
                guideView.showYellowTip(false);
            } else {
                guideView.showYellowTip(false);
                // A tip that closed on its own frees the state before idling, otherwise
                // onGuidePanelIdle could be refused.
                panelState.reset();
                //回调收起
                onGuidePanelIdle();
            }
        }
    }

    //重置面板状态，关闭黄条并收起
    public void resetGuidePanel() {
        // Unlike onGuidePanelIdle, this path skips the priority check: it clears every module and
        // forces the shrunk state.
        if (guideView == null) {
            LogUtil.e(TAG, "resetGuidePanel error view is null");
            return;
        }
        //关闭模块控制
        panelState.reset();
        //关闭黄条
        yellowTipManager.dismissAll(true);
        //变为收起（空闲）状态
        panelState.setPriority(-100);
        //需收起状态
        guideView.showGuideShrink(true);
    }

    /*************目前暂时不感兴趣*************/
    @Override
    public void onPageStateChange(int pageState) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "");
        }
    }
    @Override
    public void onPanelShow() {
        super.onPanelShow();
        // Both showing and hiding the panel start from a clean idle state, so no banner survives a
        // panel toggle.
        resetGuidePanel();
    }
    @Override
    public void onPanelHide() {
        super.onPanelHide();
        resetGuidePanel();
    }

    @Override
    public void onSuccessChanged(boolean success) {
        super.onSuccessChanged(success);
        // A change in success or failure status also drops every banner and returns to idle.
        resetGuidePanel();
    }

    @Override
    public void onFailChanged(boolean success) {
        super.onFailChanged(success);
        resetGuidePanel();
    }

}
