package com.baidu.navisdk.module.lightnav.model;

/**
 * The next junction of the simple guide: road, turn icon, whether it goes straight on, distance.
 */
public class SimpleGuideModel {
    private String roadName;
    private String turnIcon;
    private int straightIcon;
    private int remainDist;

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setTurnIcon(String turnIcon) {
        this.turnIcon = turnIcon;
    }

    public void setStraightIcon(int straightIcon) {
        this.straightIcon = straightIcon;
    }

    public void setRemainDist(int remainDist) {
        this.remainDist = remainDist;
    }

    @Override
    public String toString() {
        // For logs only. remainDist is in metres, e.g. "SimpleGuideModel{Main Rd, turn_left.png,
        // straight=0, 250m}".
        return "SimpleGuideModel{" + roadName + ", " + turnIcon + ", straight=" + straightIcon + ", " + remainDist + "m}";
    }
}
