/*
 * Holds the display values for one event's fixed panel as public mutable fields. reset returns
 * them to their defaults so an instance can be reused, and toString renders them all as a single
 * line of text.
 */
package com.baidu.navisdk.module.ugc.eventdetails.model;

import java.util.Arrays;

public class FixedPanelDataModel {
	/**标题前图标的id */
	public int titleIconId;
	/**标题前图标url  */
	public String titleIconUrl;
	/**事件类型 */
	public int eventType;
	/**事件标题 */
	public String title;
	/**事件时间 */
	public String time;
	/**是否显示避开拥堵按钮 */
	public boolean isShowAvoidCongestionBtn;
	/**事件详细地址 */
	public String address;
	/**距离信息  */
	public String distance;
	/**拥堵时长相关信息 */
	public String congestionTime;
	/**详情标签 */
	public String[] detailLabels;
	
	/**
	 * Unlike the other fields, reset keeps this object and clears it through its own reset instead
	 * of setting it to null.
	 */
	public EventDetailsModel.EventSource source;
	
	/**
	 * Restores every field to its Java default (0, null or false), except source, which is kept
	 * and reset in place.
	 */
	public void reset() {
		titleIconId = 0;
		titleIconUrl = null;
		eventType = 0 ;
		title = null ;
		time = null ;
		isShowAvoidCongestionBtn = false;
		address = null ;
		distance = null;
		congestionTime = null;
		detailLabels = null;
		// A null source stays null; nothing is created here.
		if(source != null) {
			source.reset();
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("BNFixedPanelDataModel{");
		sb.append("titleIconId=");
		sb.append(titleIconId);
		sb.append(", titleIconUrl='");
		sb.append(titleIconUrl);
		sb.append('\'');
		sb.append(", eventType=");
		sb.append(eventType);
		sb.append(", title='");
		sb.append(title);
		sb.append('\'');
		sb.append(", time='");
		sb.append(time);
		sb.append('\'');
		sb.append(", isShowAvoidCongestionBtn=");
		sb.append(isShowAvoidCongestionBtn);
		sb.append(", address='");
		sb.append(address);
		sb.append('\'');
		sb.append(", distance='");
		sb.append(distance);
		sb.append('\'');
		sb.append(", congestionTime='");
		sb.append(congestionTime);
		sb.append('\'');
		sb.append(", detailLabels=");
		// Arrays.toString prints each label, or the text null when the array is null, rather than
		// the array's identity.
		sb.append(Arrays.toString(detailLabels));
		// Both branches emit the same quoted wrapper, so a missing source appears as
		// source='null'.
		if(source != null){
			sb.append(", source='");
			sb.append(source.toString());
			sb.append('\'');
		}else{
			sb.append(", source='");
			sb.append("null");
			sb.append('\'');
		}
		sb.append('}');
		return sb.toString();
	}
}
