package com.baidu.navisdk.module.routeresult.logic.maplayer;

/**
 * Controls the map layers the car route result page shows.
 */
public class MapLayerController {
}
