package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model;

/**
 * One entry of the page's toolbox: what it is, the text it shows and whether it is on.
 */
public class ItemInfo {
    /** The location share entry, on while the user shares in a group. */
    public static final int TYPE_LOCATION_SHARE = 1;

    /**
     * Fields are final; to change an entry, build a new ItemInfo and pass it to update.
     */
    private final int type;
    private final String title;
    private final boolean selected;

    /**
     * Title is not checked for null; type may be any int.
     */
    public ItemInfo(int type, String title, boolean selected) {
        this.type = type;
        this.title = title;
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
