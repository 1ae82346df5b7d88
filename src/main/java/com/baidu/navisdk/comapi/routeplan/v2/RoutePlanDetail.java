package com.baidu.navisdk.comapi.routeplan.v2;

/**
 * 一次算路的详情，由 {@link RoutePlanHolder#getDetail()} 首次访问时创建并持有。
 */
public class RoutePlanDetail {
}
