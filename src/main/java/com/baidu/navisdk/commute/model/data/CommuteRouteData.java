package com.baidu.navisdk.commute.model.data;

/**
 * The route shown by one commute route tab.
 */
public class CommuteRouteData {
}
