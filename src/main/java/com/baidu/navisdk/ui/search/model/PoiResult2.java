/*
 * Holds one place returned by a search (name, id, address, category, city, district, distance and
 * coordinates) and converts it, singly or as a list, into PoiInfo2 objects. toSearchPois runs each
 * entry through toSearchPoi. toSearchPoi copies the location, name, address and uid, and builds a
 * Chinese distance label using StringUtils.formatDistance followed by the private formatDistance.
 */
package com.baidu.navisdk.ui.search.model;

import android.text.TextUtils;

import com.baidu.navisdk.model.datastruct.PoiInfo2;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Poi信息
 */
public class PoiResult2 {

	/** 名称 */
	public String name;

	/** 唯一id */
	public String uid;

	/** 地址 */
	public String address;

	/** poi类别 */
	public int type;

	/** 城市名 */
	public String cityName;

	/** 地点所在的区 */
	public String district;

	/**
	 * 与我的位置的距离
	 */
	public double distance;

	/**
	 * 经纬度信息
	 */
	public GeoPoint location;

	@Override
	public String toString() {
		return "n: " + name + "a: "
				+ address + "c: " + type + "cn: " + cityName + "d: "
				+ district + "dv: " + distance;
	}

	public static List<PoiInfo2> toSearchPois(List<PoiResult2> poiResultList) {
		// A null list gives null rather than an empty list, and null entries are skipped, so the
		// result can be shorter than the input.
		if (poiResultList == null) {
			return null;
		}
		List<PoiInfo2> searchPois = new ArrayList<PoiInfo2>();
		for (PoiResult2 poiResult : poiResultList) {
			PoiInfo2 poi = toSearchPoi(poiResult);
			if (poi != null) {
				searchPois.add(poi);
			}
		}
		return searchPois;
	}

	public static PoiInfo2 toSearchPoi(PoiResult2 poiResult) {
		if (poiResult == null) {
			return null;
		}
		PoiInfo2 poi = new PoiInfo2();
		poi.location = poiResult.location;
		poi.name = poiResult.name;
		poi.address = poiResult.address;
		StringBuffer dist = new StringBuffer();
		// The distance is truncated to whole units before formatting, so any fraction is lost;
		// type, cityName and district are not copied to the PoiInfo2.
		StringUtils.formatDistance((int)poiResult.distance, StringUtils.UnitType.ZH, dist);
		poi.distanceText = "距离" + formatDistance(dist.toString());
		poi.uid = poiResult.uid;
		return poi;
	}
	
	/** 去掉距离文字中的 ".0" */
	private static String formatDistance(String distence) {
		if (TextUtils.isEmpty(distence)) {
			return distence;
		}
		
		// Every occurrence of ".0" is removed, not just a trailing one; for example, "1.0" becomes
		// "1".
		if (distence.contains(".0")) {
			return distence.replace(".0", "");
		}

		return distence;
	}
    
}
