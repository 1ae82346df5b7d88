package com.baidu.navisdk.module.ugc.report.data.datarepository;

/**
 * A report type of the report grid.
 */
public class UgcReportDataModel {
    public final int type;
    public final String title;

    /**
     * Immutable: type and title are fixed at construction.
     */
    public UgcReportDataModel(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
