package com.baidu.navisdk.module.yellowtips;

/**
 * Yellow tips that a route calculation's results bring to the page.
 */
public class YellowTipsModel {
}
