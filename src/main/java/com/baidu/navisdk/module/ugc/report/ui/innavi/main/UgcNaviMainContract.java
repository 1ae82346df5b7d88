package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsInterface;
import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;
import com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent.VerifyEventData;

/**
 * Contract between the in-navigation report panel and its presenter.
 */
public interface UgcNaviMainContract {

    interface UgcNaviMainViewContract {
        int getOrientation();

        /** Shows the panel; entry 2 adds the mayi button. */
        void show(int comeFrom);

        void setReplenishInterface(ReplenishDetailsInterface replenishInterface);

        void setPresenter(UgcNaviMainPresenterContract presenter);

        void dismissTips();

        void refreshAdapter();

        /**
         * May return null; closeReport checks before clearing it.
         */
        ViewGroup getRootContainer();

        void initRecycler();

        Activity getActivity();

        /**
         * Seconds left on the chosen event's countdown.
         */
        void onCountChanged(int count);

        Context getContext();

        void showEventPanel(int eventType);

        /**
         * Returns whether the panel was shown; the main presenter changes state only on true.
         */
        boolean showVerifyPanel(VerifyEventData verifyEventData);
    }

    interface UgcNaviMainPresenterContract extends ReportMainContract.Presenter {
        /**
         * Entry of the report, passed on to uploads and statistics.
         */
        int getComeFrom();

        int getPanelTopMargin();

        /** 0 the grid, 1 a chosen event with its countdown, 2 the mayi page. */
        int getShowMode();

        /**
         * True moves the existing mayi page state onto a new view; false starts it afresh.
         */
        void showMayiPage(boolean isOrientationChange, ViewGroup container);

        /** Title of a report type. */
        String getTypeTitle(int type);

        /** Sends the chosen event now. */
        void submitChosenEvent();

        /** Leaves the chosen event and goes back to the grid. */
        void cancelChosenEvent();

        /**
         * Sent as a replenish, which keeps the panel open.
         */
        void uploadReplenish(String eventId, UgcReportInfo uploadPackage);

        void uploadWithAddress(String eventId, int sceneType, String address, boolean isReplenish, int comeFrom);

        /** Verifies an event: 1 it is still there, 2 it is gone, 0 a plain report of it. */
        void uploadEvent(String eventId, int eventType, int verifyResult);
    }
}
