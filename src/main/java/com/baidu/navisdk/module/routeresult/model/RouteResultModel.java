package com.baidu.navisdk.module.routeresult.model;

import com.baidu.navisdk.module.routeresultbase.model.ModelHolder;

/**
 * Models of the car route result page.
 */
public class RouteResultModel extends ModelHolder {
}
