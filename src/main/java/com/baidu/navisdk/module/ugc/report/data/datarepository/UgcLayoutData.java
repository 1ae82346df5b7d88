package com.baidu.navisdk.module.ugc.report.data.datarepository;

import java.util.ArrayList;

/**
 * The report types a report page offers: for the main page (event type 0) the main and further
 * types, for an event type its sub-types.
 */
public class UgcLayoutData {

    private final int eventType;
    /**
     * Both lists keep the order types were added. A type may sit in both lists, and lookups then
     * find the primary entry.
     */
    private final ArrayList<UgcReportDataModel> primary = new ArrayList<>();
    private final ArrayList<UgcReportDataModel> secondary = new ArrayList<>();

    public UgcLayoutData(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * Returns this so a page can be built in one chained expression, as the factory does.
     */
    public UgcLayoutData addPrimary(int type, String title) {
        primary.add(new UgcReportDataModel(type, title));
        return this;
    }

    public UgcLayoutData addSecondary(int type, String title) {
        secondary.add(new UgcReportDataModel(type, title));
        return this;
    }

    /**
     * Returns a new list each call, so callers may change it without changing the page; the models
     * themselves are shared but immutable.
     */
    public ArrayList<UgcReportDataModel> getPrimaryData() {
        return new ArrayList<>(primary);
    }

    public ArrayList<UgcReportDataModel> getSecondaryData() {
        return new ArrayList<>(secondary);
    }

    /** All types of the page, as the mayi page lists them. */
    public ArrayList<UgcMayiItem> getMayiItems() {
        // Primary types come first, then secondary, each in the order added.
        ArrayList<UgcMayiItem> items = new ArrayList<>();
        for (UgcReportDataModel m : primary) {
            items.add(new UgcMayiItem(m.type, m.title));
        }
        for (UgcReportDataModel m : secondary) {
            items.add(new UgcMayiItem(m.type, m.title));
        }
        return items;
    }

    /** Title of a type of the page, null when the page has no such type. */
    public String getTitle(int type) {
        // Primary is searched first, so it wins when a type is in both lists.
        for (UgcReportDataModel m : primary) {
            if (m.type == type) {
                return m.title;
            }
        }
        for (UgcReportDataModel m : secondary) {
            if (m.type == type) {
                return m.title;
            }
        }
        return null;
    }
}
