package com.baidu.navisdk.module.routeresult.logic.maplayer.model;

/**
 * Which map layers the car route result page shows.
 */
public class MapLayerModel {
}
