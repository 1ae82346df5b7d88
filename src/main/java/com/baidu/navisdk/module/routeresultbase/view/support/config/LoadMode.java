package com.baidu.navisdk.module.routeresultbase.view.support.config;

/**
 * How a page module is loaded: with the page, lazily when first needed, or never.
 */
public enum LoadMode {
    INVALID,
    /**
     * Loaded along with the page.
     */
    NORMAL_BUSINESS_MODULE,
    /**
     * Loaded lazily, when first needed.
     */
    LAZY_BUSINESS_MODE
}
