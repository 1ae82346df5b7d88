/*
 * Stand-in for the map SDK's location listener (the map SDK is not served): told each position
 * the LocationClient gets.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
