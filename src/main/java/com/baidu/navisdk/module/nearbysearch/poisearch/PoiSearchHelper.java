package com.baidu.navisdk.module.nearbysearch.poisearch;

public class PoiSearchHelper {
}
