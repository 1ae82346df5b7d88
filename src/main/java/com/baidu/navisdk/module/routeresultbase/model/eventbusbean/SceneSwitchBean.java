package com.baidu.navisdk.module.routeresultbase.model.eventbusbean;

/**
 * Event posted when the route result page switches to another vehicle's scene.
 */
public class SceneSwitchBean {
    /**
     * Not checked; any int given to the constructor comes back unchanged from getType.
     */
    private final int type;

    /**
     * @param type the vehicle the page switches to (1 car, 3 truck)
     */
    public SceneSwitchBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
