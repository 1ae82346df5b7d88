/*
 * Entry point for in-navigation UGC reporting. The constructor builds a UgcReportNaviMainView and
 * a UgcMainPresenter, links them both ways, and gives the presenter a private listener that relays
 * its callbacks to the external ReportCallback. Most interface methods forward to the presenter
 * when it exists and otherwise return false or do nothing. rebuildView swaps in a new view while
 * keeping the same presenter and its report state, and dismissDialog acts on the shared
 * UgcDialogManager instead of this instance.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.interfaces.UgcReportInterface;
import com.baidu.navisdk.module.ugc.dialog.UgcDialogManager;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsInterface;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcLayoutData;
import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.UgcMainPresenter;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.UgcReportNaviMainView;
import com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent.VerifyEventData;

/**
 * UGC上报的入口
 */

public class UgcReportImpl implements UgcReportInterface {
    private ReportCallback callback;
    /**
     * Reads callback on every call. With a null callback, animation changes are ignored and the
     * state reported is 0.
     */
    private UgcMainPresenter.OnMayiFinishListener listener = new UgcMainPresenter.OnMayiFinishListener() {
        @Override
        public void onNeedAnimChanged(boolean isNeedAnim) {
            if (callback!=null){
                callback.onNeedAnimChanged(isNeedAnim);
            }
        }

        @Override
        public int getState() {
            if (callback!=null){
              return callback.getState();
            }
            return 0;
        }
    };

    /**
     * External callback: only onNeedAnimChanged must be implemented, and getState defaults to 0.
     */
    public static abstract class ReportCallback{

        public abstract void onNeedAnimChanged(boolean anim);

        public int getState() {
            return 0;
        }
    }

    private UgcMainPresenter reportPresenter;
    private UgcReportNaviMainView reportView;


    /**
     * The view is created first because the presenter takes it as an argument. The view then gets
     * the presenter back, and the truck layout is set last.
     */
    public UgcReportImpl(Activity activity, ReportCallback callback, int orientation, int comeFrom,
                         ViewGroup viewGroup, UgcLayoutData ugcLayout, boolean isGotoSelectPointPage, UgcLayoutData truckUgcLayout) {
        this.callback = callback;
        // 1.初始化页面
        reportView = new UgcReportNaviMainView(activity, orientation, viewGroup);
        // 2.初始化presener
        reportPresenter = new UgcMainPresenter(reportView, ugcLayout, listener, comeFrom, isGotoSelectPointPage);
        reportView.setPresenter(reportPresenter);
        reportPresenter.setTruckLayout(truckUgcLayout);
    }

    @Override
    public void dismissDialog() {
        //2.移除弹窗
        UgcDialogManager.getInstance().dismiss();
    }

    @Override
    public void closeReport() {
        if (reportPresenter!=null){
            reportPresenter.closeReport();
        }
    }

    @Override
    public boolean consumeBack(int requestCode) {
        if (reportPresenter!=null){
            return  reportPresenter.handleBack(requestCode);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (reportPresenter!=null){
            reportPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isReportShowing() {
        if (reportPresenter!=null){
          return  reportPresenter.isReportShowing();
        }
        return false;
    }

    /**
     * The old view is released before it is replaced. The new view is attached to the existing
     * presenter, so the report's state survives a rotation or a container change.
     */
    @Override
    public void rebuildView(Activity activity, int orientation, ViewGroup viewGroup) {
        if (reportView != null) {
            reportView.release();
        }
        reportView = new UgcReportNaviMainView(activity, orientation, viewGroup);
        if (reportPresenter != null) {
            reportPresenter.setView(reportView);
        }
        // The view gets the presenter even when the presenter is null.
        reportView.setPresenter(reportPresenter);
        // The presenter's container is updated only when a ViewGroup is supplied.
        if (viewGroup != null) {
            if (reportPresenter != null) {
                reportPresenter.setContainer(orientation, reportView.getRootContainer());
            }
        }
    }

    @Override
    public boolean hasUnsavedData() {
        if (reportPresenter!=null){
          return  reportPresenter.hasUnsavedData();
        }
        return false;
    }

    @Override
    public void finishReport() {
        if (reportPresenter!=null){
            reportPresenter.finishReport();
        }
    }

    @Override
    public void reset() {
        if (reportPresenter!=null){
            reportPresenter.reset();
        }
    }

    @Override
    public void showVerifyEvent(String eventId,int eventType, int iconId, String eventName, String address) {
        if (reportPresenter!=null){
            // VerifyEventData takes the name before the icon id, the reverse of this method's
            // parameter order.
            VerifyEventData verifyEventData=new VerifyEventData(eventId,eventType,eventName,iconId,address);
            reportPresenter.showVerify(verifyEventData, false);
        }
    }

    @Override
    public void uploadPackage(String eventId, Object uploadPackage) {
        if (reportPresenter!=null){
            // Packages that are not UgcReportInfo are dropped without notice. The other two
            // arguments are fixed values.
            if (uploadPackage instanceof UgcReportInfo){
                reportPresenter.uploadReport(eventId, (UgcReportInfo) uploadPackage, false,3);
            }
        }
    }

    @Override
    public void setReplenishInterface(Object ugcReplenishInterface) {
        if (reportPresenter!=null){
            // The cast is unchecked: an object of any other type throws ClassCastException, while
            // null passes through.
            reportPresenter.setReplenishInterface((ReplenishDetailsInterface) ugcReplenishInterface);
        }
    }

    @Override
    public void submitPackage(String eventId, Object ugcUploadPackageInfo, boolean isOffline) {
        if (reportPresenter!=null){
            // Submits a UgcReportInfo package, or a null package when offline. Anything else is
            // dropped, so null with isOffline false does nothing.
            if (ugcUploadPackageInfo instanceof UgcReportInfo) {
                reportPresenter.submitReport(eventId, ugcUploadPackageInfo, isOffline);
            } else if (isOffline && ugcUploadPackageInfo == null) {
                reportPresenter.submitReport(eventId, ugcUploadPackageInfo, isOffline);

            }
        }
    }
}
