package com.baidu.navisdk.model.datastruct;

/**
 * A POI found by a search: its name.
 */
public class PoiInfo2 {
    public String name;
}
