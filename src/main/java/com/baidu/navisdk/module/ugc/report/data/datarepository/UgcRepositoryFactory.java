package com.baidu.navisdk.module.ugc.report.data.datarepository;

/**
 * The report pages that the SDK offers while navigating: the main page (event type 0), the
 * truck page (3100) and the sub-types of each event type.
 */
public class UgcRepositoryFactory {

    public static final int MAIN = 0;
    public static final int TRUCK = 3100;

    /** The page of the event type; an event type without sub-types gets an empty page. */
    public static UgcLayoutData getLayoutData(int eventType) {
        // Each call builds a new page, so callers never share one.
        switch (eventType) {
            case MAIN:
                return new UgcLayoutData(MAIN).addPrimary(1, "拥堵").addPrimary(2, "事故").addPrimary(3, "施工")
                        .addPrimary(4, "封路").addSecondary(5, "测速").addSecondary(6, "积水").addSecondary(7, "路障");
            case TRUCK:
                return new UgcLayoutData(TRUCK).addPrimary(3104, "限高").addPrimary(3105, "限宽")
                        .addPrimary(3106, "限重").addSecondary(3107, "禁止货车");
            case 1:
                return new UgcLayoutData(1).addPrimary(101, "缓行").addPrimary(102, "拥堵").addPrimary(103, "严重拥堵");
            case 2:
                return new UgcLayoutData(2).addPrimary(201, "追尾").addPrimary(202, "车辆故障");
            case 3:
                return new UgcLayoutData(3).addPrimary(301, "占道施工").addPrimary(302, "封闭施工");
            // Any other type gets a page with both lists empty, so getTitle on it returns null.
            default:
                return new UgcLayoutData(eventType);
        }
    }
}
