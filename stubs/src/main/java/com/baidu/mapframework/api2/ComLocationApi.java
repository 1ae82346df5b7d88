/*
 * Stands in for the host map app's locator: holds the last fix that the host's location
 * source handed in.
 */
package com.baidu.mapframework.api2;

public class ComLocationApi {

    private LocData current;

    /** The last fix, or null when none has been given. */
    public synchronized LocData getCurrentLocation() {
        return current;
    }

    /** Takes a new fix from the location source. */
    public synchronized void setCurrentLocation(LocData locData) {
        current = locData == null ? null : locData.clone();
    }
}
