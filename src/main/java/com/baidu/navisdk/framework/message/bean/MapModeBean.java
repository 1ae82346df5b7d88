package com.baidu.navisdk.framework.message.bean;

/**
 * Event posted when the map switches to another mode.
 */
public class MapModeBean {
    /**
     * Final with only a getter, so the mode cannot change after construction.
     */
    private final int mapMode;

    public MapModeBean(int mapMode) {
        this.mapMode = mapMode;
    }

    public int getMapMode() {
        return mapMode;
    }
}
