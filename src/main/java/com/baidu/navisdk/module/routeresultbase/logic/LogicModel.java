package com.baidu.navisdk.module.routeresultbase.logic;

/**
 * Base of the state a logic controller keeps while the page runs.
 */
public abstract class LogicModel {
}
