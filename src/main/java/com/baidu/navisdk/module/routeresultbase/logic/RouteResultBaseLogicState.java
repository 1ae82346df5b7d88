package com.baidu.navisdk.module.routeresultbase.logic;

/**
 * State every route result page keeps while it runs; pages add their own flags.
 */
public class RouteResultBaseLogicState extends LogicModel {
}
