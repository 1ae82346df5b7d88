package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
}
