/*
 * Stand-in for the map SDK's location options (the map SDK is not served): the settings the app
 * makes, read by LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {

    /** How positions are found: high accuracy uses satellites and the network. */
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    /** Coordinate system of the positions; the device's positions are passed on as they come. */
    String coorType;
    /** Milliseconds between positions; under 1000 asks for one position only. */
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    boolean needLocationDescribe;
    boolean needLocationPoiList;
    boolean needAltitude;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    /** Whether positions from a mock provider are accepted. */
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
