package com.baidu.navisdk.module.ugc.report.data.datastatus;

/**
 * What a report says: the event (new, or one being verified or completed), its type and
 * sub-type, where it is and how it was reported.
 */
public class UgcReportInfo {
    /** Id of an event already known, null for a new one. */
    public String eventId;
    public int eventType;
    /**
     * Stays 0, the int default, when no sub-type was picked.
     */
    public int subType;
    /** 0 from the grid, 1 from the mayi page, 2 a verification, 3 a completion. */
    public int reportType;
    public String address;
    public int sceneType;
    /** For a verification: 1 the event is still there, 2 it is gone. */
    public int verifyResult;

    /**
     * Lists every field; eventId and address print as null when unset.
     */
    @Override
    public String toString() {
        return "UgcReportInfo{eventId=" + eventId + ", eventType=" + eventType + ", subType=" + subType
                + ", reportType=" + reportType + ", address=" + address + ", sceneType=" + sceneType
                + ", verifyResult=" + verifyResult + "}";
    }
}
