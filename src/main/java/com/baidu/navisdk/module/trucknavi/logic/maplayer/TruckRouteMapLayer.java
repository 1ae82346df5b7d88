package com.baidu.navisdk.module.trucknavi.logic.maplayer;

/**
 * Map layers of the truck route result page.
 */
public class TruckRouteMapLayer {
}
