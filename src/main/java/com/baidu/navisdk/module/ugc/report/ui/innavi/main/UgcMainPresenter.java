/*
 * Runs the in-navigation report panel through four modes kept in showMode: the grid (0), a chosen
 * type counting down to its upload (1), the mayi page (2) and a verification panel (3). Grid
 * clicks, back presses, rotations and upload calls move between these modes. The static
 * sharedReportInfo holds the report being put together, and one main-looper Handler ticks the
 * countdown. Every new report goes through uploadReport, which closes the panel unless it is a
 * replenish. A report made offline is kept until finishReport sends it.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.baidu.navisdk.module.ugc.https.UgcReportRequest;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsInterface;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcLayoutData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportDataModel;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcRepositoryFactory;
import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;
import com.baidu.navisdk.module.ugc.report.ui.innavi.ReportResultHandler;
import com.baidu.navisdk.module.ugc.report.ui.innavi.mayi.MayiMainView;
import com.baidu.navisdk.module.ugc.report.ui.innavi.mayi.MayiPresenter;
import com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent.VerifyEventData;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

import java.util.ArrayList;

/**
 * Drives the in-navigation report panel: the grid of report types, a chosen type counting down
 * to its upload, the mayi page, verifications and offline reports kept until they can go.
 */
public class UgcMainPresenter implements UgcNaviMainContract.UgcNaviMainPresenterContract {

    /** Seconds a chosen type waits before it is sent by itself. */
    static final int COUNTDOWN_SECONDS = 10;
    /**
     * What-code of countdown ticks; removeMessages on it cancels a running countdown.
     */
    private static final int MSG_COUNT = 1;

    /** The report being put together, shared by the panel's pages. */
    public static UgcReportInfo sharedReportInfo;

    /** Told how the panel's flow ends and asked for the host's state. */
    public abstract static class OnMayiFinishListener {
        public abstract void onNeedAnimChanged(boolean isNeedAnim);

        /**
         * Hosts that do not override this report state 0.
         */
        public int getState() {
            return 0;
        }

        /** The flow ended (closed); the host no longer animates for it. */
        public void onFinish(boolean closed) {
            // A closed flow (true) turns host animation off; false would turn it on.
            onNeedAnimChanged(!closed);
        }
    }

    /** Told of the type picked on the mayi page. */
    public interface OnMayiClickListener {
        void onMayiClick(int eventType);
    }

    private UgcNaviMainContract.UgcNaviMainViewContract view;
    /**
     * Never null: the constructor falls back to the main page.
     */
    private final UgcLayoutData layout;
    private UgcLayoutData truckLayout;
    private final OnMayiFinishListener listener;
    private final int comeFrom;
    private final boolean gotoSelectPointPage;
    /**
     * True once a view has shown the grid or a verify panel, false after closeReport; back
     * handling and setContainer do nothing while it is false.
     */
    private boolean showing;
    /**
     * 0 grid, 1 chosen event, 2 mayi page, 3 verification panel.
     */
    private int showMode;
    /**
     * Kept so setContainer can show the same event panel again after a rotation.
     */
    private int chosenType;
    private Object pendingOffline;
    /**
     * Set on every offline submit, even when the kept object is null.
     */
    private boolean hasPendingOffline;
    private MayiPresenter mayiPresenter;
    private ReplenishDetailsInterface replenishInterface;

    /**
     * Each message carries the seconds left in arg1 and is taken as a tick whatever its what.
     * Starting from 10, ticks show 9 down to 1, one second apart, and the tick that finds 0 left
     * sends the report, ten seconds after the click.
     */
    private final Handler countdown = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int left = msg.arg1 - 1;
            if (left <= 0) {
                submitChosenEvent();
            } else {
                if (view != null) {
                    view.onCountChanged(left);
                }
                sendMessageDelayed(obtainMessage(MSG_COUNT, left, 0), 1000);
            }
        }
    };

    /**
     * Passes animation and state calls through to the host listener, but turns a mayi finish into
     * closeReport, which tells the host itself.
     */
    private final OnMayiFinishListener mayiFinishListener = new OnMayiFinishListener() {
        @Override
        public void onNeedAnimChanged(boolean isNeedAnim) {
            if (listener != null) {
                listener.onNeedAnimChanged(isNeedAnim);
            }
        }

        @Override
        public int getState() {
            return listener == null ? 0 : listener.getState();
        }

        @Override
        public void onFinish(boolean closed) {
            closeReport();
        }
    };

    /**
     * Logs which type was picked on the mayi page and from which entry.
     */
    private final OnMayiClickListener mayiClickListener = new OnMayiClickListener() {
        @Override
        public void onMayiClick(int eventType) {
            UserOpStatistic.getInstance().addOpStat("3.u.4.1", String.valueOf(comeFrom), String.valueOf(eventType), null);
        }
    };

    /** Shows the panel's grid at once. */
    public UgcMainPresenter(UgcNaviMainContract.UgcNaviMainViewContract view, UgcLayoutData layout,
                            OnMayiFinishListener listener, int comeFrom, boolean isGotoSelectPointPage) {
        this.view = view;
        this.layout = layout != null ? layout : UgcRepositoryFactory.getLayoutData(UgcRepositoryFactory.MAIN);
        this.listener = listener;
        this.comeFrom = comeFrom;
        this.gotoSelectPointPage = isGotoSelectPointPage;
        // The panel shows as soon as the presenter is built.
        showGrid();
    }

    private void showGrid() {
        // Cancels a chosen event's pending auto-upload before returning to the grid.
        stopCountdown();
        showMode = 0;
        // Without a view nothing is shown and showing stays false.
        if (view != null) {
            view.setPresenter(this);
            view.show(comeFrom);
            view.initRecycler();
            view.setReplenishInterface(replenishInterface);
            showing = true;
        }
    }

    /** The truck types, used while the vehicle is a truck. */
    public void setTruckLayout(UgcLayoutData truckLayout) {
        this.truckLayout = truckLayout;
        if (view != null) {
            view.refreshAdapter();
        }
    }

    private UgcLayoutData currentLayout() {
        // The truck page is used only when it has been set and the vehicle is currently a truck.
        if (truckLayout != null && VehicleManager.getInstance().getVehicleType() == VehicleManager.VEHICLE_TRUCK) {
            return truckLayout;
        }
        return layout;
    }

    @Override
    public ArrayList<UgcReportDataModel> getPrimaryData() {
        return currentLayout().getPrimaryData();
    }

    @Override
    public ArrayList<UgcReportDataModel> getSecondaryData() {
        return currentLayout().getSecondaryData();
    }

    @Override
    public String getTypeTitle(int type) {
        String title = currentLayout().getTitle(type);
        // Falls back to the main page's titles, and is null when neither page has the type, for
        // example 3104 while the truck page is not in use.
        return title != null ? title : UgcRepositoryFactory.getLayoutData(UgcRepositoryFactory.MAIN).getTitle(type);
    }

    /** A type picked on the grid counts down to its upload. */
    @Override
    public void onItemClick(int type) {
        chosenType = type;
        // Replaces any report already in progress; reportType 0 marks it as coming from the grid.
        sharedReportInfo = new UgcReportInfo();
        sharedReportInfo.eventType = type;
        sharedReportInfo.reportType = 0;
        showMode = 1;
        if (view != null) {
            view.showEventPanel(type);
            view.onCountChanged(COUNTDOWN_SECONDS);
        }
        // Drops earlier ticks so a second click does not run two countdowns at once.
        countdown.removeMessages(MSG_COUNT);
        countdown.sendMessageDelayed(countdown.obtainMessage(MSG_COUNT, COUNTDOWN_SECONDS, 0), 1000);
    }

    @Override
    public void submitChosenEvent() {
        stopCountdown();
        if (sharedReportInfo != null) {
            // A non-replenish upload, so the panel closes afterwards.
            uploadReport(null, sharedReportInfo, false, comeFrom);
        }
    }

    @Override
    public void cancelChosenEvent() {
        sharedReportInfo = null;
        showGrid();
    }

    private void stopCountdown() {
        countdown.removeMessages(MSG_COUNT);
    }

    @Override
    public int getComeFrom() {
        return comeFrom;
    }

    /** The panel keeps clear of the status bar. */
    @Override
    public int getPanelTopMargin() {
        return ScreenUtil.getInstance().getStatusBarHeight();
    }

    @Override
    public int getShowMode() {
        return showMode;
    }

    @Override
    public void showMayiPage(boolean isOrientationChange, ViewGroup container) {
        if (view == null || container == null) {
            return;
        }
        // The grid's countdown must not fire while the mayi page is open.
        stopCountdown();
        MayiMainView mayiView = new MayiMainView(view.getContext(), view.getOrientation());
        container.removeAllViews();
        container.addView(mayiView.getRootView());
        // After a rotation, the existing mayi presenter is moved to the new view and keeps its
        // state. Otherwise a new presenter starts with an empty report and shares this countdown
        // handler.
        if (isOrientationChange && mayiPresenter != null) {
            mayiPresenter.setMainView(mayiView);
            mayiView.setPresenter(mayiPresenter);
            mayiPresenter.onConfigurationChanged((Configuration) null);
        } else {
            mayiPresenter = new MayiPresenter(mayiView, mayiFinishListener, currentLayout(), new UgcReportInfo(),
                    this, mayiClickListener, countdown);
            mayiPresenter.resetCountdown();
        }
        showMode = 2;
    }

    /** Sends a report; a new report (not a completion) closes the panel. */
    public void uploadReport(String eventId, UgcReportInfo info, boolean isReplenish, int from) {
        if (info == null) {
            return;
        }
        if (eventId != null) {
            info.eventId = eventId;
        }
        // The result handler gets the entry, the replenish flag and the type's title, which may be
        // null.
        UgcReportRequest.upload(info, new ReportResultHandler(from, isReplenish, getTypeTitle(info.eventType)) {
        });
        // Compared by identity, so the shared report is cleared only when it is the one just sent.
        if (info == sharedReportInfo) {
            sharedReportInfo = null;
        }
        // Replenishes, such as verifications and address completions sent with the flag, leave the
        // panel open.
        if (!isReplenish) {
            closeReport();
        }
    }

    @Override
    public void uploadReplenish(String eventId, UgcReportInfo uploadPackage) {
        uploadReport(eventId, uploadPackage, true, comeFrom);
    }

    @Override
    public void uploadWithAddress(String eventId, int sceneType, String address, boolean isReplenish, int from) {
        UgcReportInfo info = new UgcReportInfo();
        info.eventId = eventId;
        info.sceneType = sceneType;
        info.address = address;
        // reportType 3 marks a completion.
        info.reportType = 3;
        uploadReport(eventId, info, isReplenish, from);
    }

    @Override
    public void uploadEvent(String eventId, int eventType, int verifyResult) {
        UgcReportInfo info = new UgcReportInfo();
        info.eventId = eventId;
        info.eventType = eventType;
        // A verification: sent as a replenish so the panel stays open, then the grid is shown
        // again.
        info.reportType = 2;
        info.verifyResult = verifyResult;
        uploadReport(eventId, info, true, comeFrom);
        showGrid();
    }

    /** Sends the report now, or keeps it (or the one being put together) while offline. */
    public void submitReport(String eventId, Object info, boolean isOffline) {
        if (isOffline) {
            // With a null argument, the report being put together is kept instead.
            pendingOffline = info != null ? info : sharedReportInfo;
            hasPendingOffline = true;
            return;
        }
        // Online, only a UgcReportInfo is sent; any other object is ignored.
        if (info instanceof UgcReportInfo) {
            uploadReport(eventId, (UgcReportInfo) info, false, comeFrom);
        }
    }

    public boolean hasUnsavedData() {
        // True while an offline report is kept, or while a chosen event is counting down with its
        // report.
        return hasPendingOffline || (showMode == 1 && sharedReportInfo != null);
    }

    /** Sends a report kept offline, then closes. */
    public void finishReport() {
        // The kept report is cleared before the upload. That upload already closes the panel, so
        // the closeReport below finds showing false and does not tell the host a second time.
        if (hasPendingOffline && pendingOffline instanceof UgcReportInfo) {
            UgcReportInfo info = (UgcReportInfo) pendingOffline;
            pendingOffline = null;
            hasPendingOffline = false;
            uploadReport(info.eventId, info, false, comeFrom);
        }
        closeReport();
    }

    /**
     * Clears every report in progress and ends the mayi page, then redraws the grid only if the
     * panel is showing.
     */
    public void reset() {
        sharedReportInfo = null;
        pendingOffline = null;
        hasPendingOffline = false;
        if (mayiPresenter != null) {
            mayiPresenter.onDestroy();
            mayiPresenter = null;
        }
        if (showing) {
            showGrid();
        }
    }

    public void closeReport() {
        stopCountdown();
        if (mayiPresenter != null) {
            mayiPresenter.onDestroy();
            mayiPresenter = null;
        }
        // The host hears onFinish only once for each time the panel is shown.
        boolean wasShowing = showing;
        showing = false;
        showMode = 0;
        if (view != null) {
            view.dismissTips();
            ViewGroup container = view.getRootContainer();
            if (container != null) {
                container.removeAllViews();
            }
        }
        if (wasShowing && listener != null) {
            listener.onFinish(true);
        }
    }

    /** Back goes from a page to the grid, and from the grid closes the panel. */
    public boolean handleBack(int requestCode) {
        // False tells the caller that back was not used here.
        if (!showing) {
            return false;
        }
        // From any page (event, mayi or verify), back drops the report in progress and returns to
        // the grid.
        if (showMode != 0) {
            sharedReportInfo = null;
            if (mayiPresenter != null) {
                mayiPresenter.onBackPressed();
            }
            showGrid();
        } else {
            closeReport();
        }
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mayiPresenter != null) {
            mayiPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isReportShowing() {
        return showing;
    }

    public void setView(UgcNaviMainContract.UgcNaviMainViewContract view) {
        this.view = view;
    }

    /** Shows the panel again in a new container, as after a rotation. */
    public void setContainer(int orientation, ViewGroup container) {
        if (!showing || view == null) {
            return;
        }
        // For example, mode 2 rebuilds the mayi page in the new container and reuses its
        // presenter. Any other mode, including 3, falls back to the grid.
        if (showMode == 2) {
            view.show(comeFrom);
            showMayiPage(true, container);
        } else if (showMode == 1) {
            view.show(comeFrom);
            view.showEventPanel(chosenType);
        } else {
            showGrid();
        }
    }

    public void showVerify(VerifyEventData data, boolean isOrientationChange) {
        // Mode and showing change only when the view accepts the panel.
        if (view != null && view.showVerifyPanel(data)) {
            showing = true;
            showMode = 3;
        }
    }

    public void setReplenishInterface(ReplenishDetailsInterface replenishInterface) {
        // Stored so each later showGrid hands it to the view again.
        this.replenishInterface = replenishInterface;
        if (view != null) {
            view.setReplenishInterface(replenishInterface);
        }
    }
}
