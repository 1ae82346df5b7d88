package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportDataModel;

import java.util.ArrayList;

/**
 * What the report grid asks of its presenter.
 */
public interface ReportMainContract {

    interface Presenter {
        /** The main report types, shown first. */
        ArrayList<UgcReportDataModel> getPrimaryData();

        /** The further report types, shown after a divider. */
        ArrayList<UgcReportDataModel> getSecondaryData();

        /**
         * The type comes from the presenter's own lists; the main presenter starts the countdown
         * for it.
         */
        void onItemClick(int type);
    }
}
