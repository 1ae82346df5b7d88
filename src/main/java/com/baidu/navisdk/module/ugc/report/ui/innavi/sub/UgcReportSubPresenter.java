package com.baidu.navisdk.module.ugc.report.ui.innavi.sub;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcLayoutData;
import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.UgcMainPresenter;

/**
 * Drives the sub-type page: the user may pick a sub-type, then sends the report through the
 * main presenter.
 */
public class UgcReportSubPresenter {

    /**
     * Sub-types are this page's primary list, and its event type becomes the report's.
     */
    private final UgcLayoutData layoutData;
    private UgcReportSubView view;
    private UgcMainPresenter parent;
    private final UgcReportInfo reportInfo;
    private final int comeFrom;
    /**
     * 0 until a sub-type is picked; a report sent before then carries sub-type 0.
     */
    private int subType;

    /**
     * @param showType   how the page was reached (2 from the mayi page)
     * @param fromMayi   whether the mayi page opened it
     * @param comeFrom   entry of the report
     * @param extra      unused further data of the entry
     */
    public UgcReportSubPresenter(Context context, UgcLayoutData layoutData, UgcReportSubView view,
                                 UgcMainPresenter parent, UgcReportInfo reportInfo, Handler handler,
                                 int showType, boolean fromMayi, int comeFrom, Object extra) {
        this.layoutData = layoutData;
        this.view = view;
        this.parent = parent;
        // A null report gets a fresh one, so submit always has one to fill.
        this.reportInfo = reportInfo != null ? reportInfo : new UgcReportInfo();
        this.comeFrom = comeFrom;
    }

    public void setView(UgcReportSubView view) {
        this.view = view;
    }

    /**
     * Redraws the whole page; used on start, rotation, a sub-type pick and a returning page.
     */
    public void start() {
        if (view != null) {
            // The title is null without a parent, including after onDestroy.
            String title = parent == null ? null : parent.getTypeTitle(layoutData.getEventType());
            view.show(title, layoutData.getPrimaryData(), subType);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        start();
    }

    void onSubTypeChosen(int type) {
        // Picking again replaces the choice, and the redraw moves the mark.
        subType = type;
        start();
    }

    /** Sends the report with the chosen sub-type. */
    void submit() {
        // Type and sub-type are set at send time, overwriting what the report held.
        reportInfo.eventType = layoutData.getEventType();
        reportInfo.subType = subType;
        if (parent != null) {
            // Sent as a new report, so the main presenter closes the panel.
            parent.uploadReport(null, reportInfo, false, comeFrom);
        }
    }

    /** Pages the sub page opens (a photo) answer here; it shows itself again. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        start();
    }

    public void onDestroy() {
        // After this, start does nothing and submit only sets the report's fields.
        parent = null;
        view = null;
    }
}
