package com.baidu.navisdk.module.ugc.report.data.datarepository;

/**
 * A report type offered on the mayi page.
 */
public class UgcMayiItem {
    public final int eventType;
    public final String title;

    /**
     * Immutable: both fields are set once here.
     */
    public UgcMayiItem(int eventType, String title) {
        this.eventType = eventType;
        this.title = title;
    }
}
