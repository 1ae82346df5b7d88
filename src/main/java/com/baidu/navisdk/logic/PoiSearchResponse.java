/*
 * Wraps one search result as an untyped Object that readers must cast.
 */
package com.baidu.navisdk.logic;

/**
 * 检索应答，data 为检索结果（如逆地理检索的 PoiInfo2）。
 */
public class PoiSearchResponse {
    public Object data;

    public PoiSearchResponse(Object data) {
        this.data = data;
    }
}
