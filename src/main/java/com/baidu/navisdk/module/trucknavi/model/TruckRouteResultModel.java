package com.baidu.navisdk.module.trucknavi.model;

import com.baidu.navisdk.module.routeresultbase.model.ModelHolder;

/**
 * Models of the truck route result page.
 */
public class TruckRouteResultModel extends ModelHolder {
}
