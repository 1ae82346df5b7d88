package com.baidu.navisdk.model.datastruct;

public class PoiInfo2 {
}
