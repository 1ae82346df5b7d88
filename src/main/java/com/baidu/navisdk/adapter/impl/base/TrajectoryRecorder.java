/*
 * Wraps the native trajectory control so a recording can be started, fed location points and
 * ended, then fills in its start and end names from reverse POI searches. startRecord resets the
 * remembered points and can register its own location listener, which passes each fix to
 * recordLocation and keeps the first and latest points. endRecord removes that listener, ends the
 * native record and asks for the end name from the last point. Each search gets its own
 * main-looper handler, mapped in startTrackIds or endTrackIds to the track id it must update, and
 * the handler drops that entry when the reply arrives.
 */
package com.baidu.navisdk.adapter.impl.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.logic.PoiSearchResponse;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.PoiInfo2;
import com.baidu.navisdk.module.nearbysearch.poisearch.PoiSearchHelper;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideConstants;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.logic.LocationManager2;
import com.baidu.navisdk.util.worker.DelayedTaskMessage;
import com.baidu.navisdk.util.worker.MainThreadTask;
import com.baidu.navisdk.util.worker.TaskExecutor;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.comapi.geolocate.LocationListener2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.HashMap;

/**
 * 轨迹记录：开始/结束记录、记录轨迹点，并通过检索补全轨迹的起点和终点名称。
 */
public class TrajectoryRecorder {

	private static TrajectoryRecorder instance = null;
	private LocationListener2 locationListener = null;
	private boolean enabled = true;

	// 为true时，由首个定位点作为起点并解析起点名
	private boolean deferStartEndGeo = false;
	/**
	 * First fix taken as the start in deferred mode; it stays null until then, so the start-name
	 * search is sent only once per recording.
	 */
	private GeoPoint startPoint = null;
	/**
	 * Latest fix seen by the self-registered listener; endRecord uses it to search for the end
	 * name.
	 */
	private GeoPoint lastPoint = null;

	private TrajectoryRecorder() {

	}

	public static TrajectoryRecorder getInstance() {
		if (instance == null) {
			instance = new TrajectoryRecorder();
		}
		return instance;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * 取当前记录的trackid，未启用时返回null
	 * */
	public String getTrackId() {
		if (!isEnabled()) {
			return null;
		}
		return JNITrajectoryControl.sInstance.getCurrentUUID();
	}

	/**
	 * 开始记录轨迹
	 * 
	 * @param userID
	 *            用户ID
	 * @param startPointName
	 *            起点名称
	 * @return native层返回值，未启用时返回0
	 */
	public int startRecord(String userID, String startPointName, int fromType,
	        boolean selfRegisterLocation, boolean notInputStartEndGeo) {
		LogUtil.e("", "startRecord type=" + fromType);
		if (!isEnabled()) {
			return 0;
		}
		// Reset on every start so points from an earlier recording are never used for this track's
		// names.
		deferStartEndGeo = notInputStartEndGeo;
		startPoint = null;
		lastPoint = null;
		int ret = JNITrajectoryControl.sInstance.startRecord(userID, startPointName,
		        fromType, false);
		if (selfRegisterLocation) {
			// The listener is built once and reused if startRecord runs again before endRecord
			// clears it.
			if (locationListener == null) {
				locationListener = new LocationListener2() {
					@Override
					public void onLocationChange(LocationData locData) {
						recordLocation(locData.longitude, locData.latitude,
						        locData.speed, locData.bearing, locData.accuracy,
						        locData.time);

						// In deferred mode the first fix becomes the start point and starts a name
						// search with a null previous name, which always passes the name check in
						// requestStartName; later fixes only move lastPoint. Without deferral
						// every fix moves lastPoint.
						if (deferStartEndGeo) {
							if (startPoint == null) {
								startPoint = locData.toGeoPoint();
								requestStartName(startPoint, null, getTrackId());
							} else {
								lastPoint = locData.toGeoPoint();
							}
						} else {
							lastPoint = locData.toGeoPoint();
						}
					}

					@Override
					public void onWGS84LocationChange(LocationData locData,
					        LocationData locData2) {

					}
				};
			}
			LocationManager2.getInstance().addLocationListener(locationListener);
		}

		return ret;
	}

	/**
	 * 结束记录轨迹
	 * 
	 * @return native层返回值，出错时返回-1，未启用时返回0
	 */
	public int endRecord(String endName) {
		LogUtil.e("", "endRecord");
		if (!isEnabled()) {
			return 0;
		}
		// The listener is removed before the native record ends so no further fixes reach
		// recordLocation for this track.
		if (locationListener != null) {
			LocationManager2.getInstance().removeLocationListener(locationListener);
			locationListener = null;
		}
		// Stays -1 only if the native call throws; the error is swallowed and the name updates
		// below still run.
		int ret = -1;
		try {
			Bundle bundle = new Bundle();
			ret = JNITrajectoryControl.sInstance.endRecord(endName, "", RouteGuideConstants.recordType,
					bundle);
		} catch (Throwable e) {
		}

		// The caller's end name is written first; when a valid last point exists, the later search
		// reply overwrites it with the found POI name, or 未知路 if that name is empty.
		JNITrajectoryControl.sInstance.updateEndName(getTrackId(), endName);
		if (lastPoint != null && lastPoint.isValid()) {
			requestEndName(lastPoint, getTrackId());
		}

		return ret;
	}

	/**
	 * 记录一个轨迹点
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param speed
	 *            速度
	 * @param bearing
	 *            方向
	 * @param accuracy
	 *            精度
	 * @param time
	 *            时间
	 * @return 错误码，未启用时返回0
	 * */
	public int recordLocation(double longitude, double latitude,
	        float speed, float bearing, float accuracy, long time) {
		if (!isEnabled()) {
			return 0;
		}
		return JNITrajectoryControl.sInstance.recording(longitude, latitude, speed, bearing,
		        accuracy, time, 1);
	}

	public void requestStartName(GeoPoint startPoint, String prevName,
	        String trackId) {
		if (startPoint == null) {
			return;
		}
		if (trackId == null || trackId.length() == 0) {
			return;
		}
		// 已有具体的起点名，就不需要再次解析
		if (prevName != null && prevName.length() != 0
		        && !prevName.equals("我的位置")
		        && !prevName.equals("地图上的点")) {
			return;
		}

		// The handler instance is the key that ties the asynchronous reply to this track id, so
		// every request needs a fresh handler.
		PoiNameHandler searchHandler = new PoiNameHandler(Looper.getMainLooper());
		startTrackIds.put(searchHandler, trackId);
		searchPoiName(startPoint, searchHandler);
	}

	public void requestEndName(GeoPoint lastPoint, String trackId) {
		if (lastPoint == null) {
			return;
		}
		if (trackId == null || trackId.length() == 0) {
			return;
		}
		PoiNameHandler searchHandler = new PoiNameHandler(Looper.getMainLooper());
		endTrackIds.put(searchHandler, trackId);
		searchPoiName(lastPoint, searchHandler);
	}

	private void searchPoiName(GeoPoint geoPoint, PoiNameHandler handler) {
		PoiSearchHelper.searchByGeoPoint(geoPoint, 3, 120000, handler);
	}

	/**
	 * Pending searches keyed by handler; each handler is put in exactly one map, which tells
	 * handleMessage whether the reply names the start or the end.
	 */
	protected HashMap<Handler, String> startTrackIds = new HashMap<Handler, String>();
	protected HashMap<Handler, String> endTrackIds = new HashMap<Handler, String>();

	class PoiNameHandler extends Handler {
		public PoiNameHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			// 检索结果回调
			if (msg.what == PoiSearchHelper.MSG_SEARCH_BY_POINT) {
				Object rspObject = msg.obj;
				// An arg1 of 0 marks a successful search; for any other value no name is written,
				// but the handler's entry is still removed below.
				if (msg.arg1 == 0) {
					PoiSearchResponse rspData = (PoiSearchResponse) rspObject;
					final PoiInfo2 searchPoi = (PoiInfo2) rspData.data;

					if (searchPoi != null) {
						// A start entry is checked first; otherwise the reply is treated as an
						// end-name result if the handler is in endTrackIds.
						if (startTrackIds.containsKey(this)) {
							String trackId = startTrackIds.get(this);
							if (TextUtils.isEmpty(searchPoi.name)) {
								searchPoi.name = "未知路";
							}
							JNITrajectoryControl.sInstance.updateStartName(trackId, searchPoi.name);

							final String tmpName = searchPoi.name;
							// The toast is only a debug display of the resolved name, shown when
							// logging is enabled.
							if (LogUtil.LOGGABLE) {
								TaskExecutor.getInstance().submitMainThreadTask(
										new MainThreadTask("-"
														+ getClass()
																.getSimpleName(),
												null) {
											@Override
											protected Object execute() {
												return showTrackNameToast();
											}
											
											protected String showTrackNameToast(){
												Toast.makeText(
														AppContext.getInstance().getContext(),
														"trackStartName:"
																+ tmpName,
														Toast.LENGTH_SHORT)
														.show();
												return null;
											}
										},
										new DelayedTaskMessage(8, 0));
							}
						} else if (endTrackIds.containsKey(this)) {
							String trackId = endTrackIds.get(this);
							if (TextUtils.isEmpty(searchPoi.name)) {
								searchPoi.name = "未知路";
							}
							JNITrajectoryControl.sInstance.updateEndName(trackId, searchPoi.name);

							final String tmpName = searchPoi.name;
							if (LogUtil.LOGGABLE) {
								TaskExecutor.getInstance().submitMainThreadTask(
										new MainThreadTask("-"
														+ getClass()
																.getSimpleName(),
												null) {
											@Override
											protected Object execute() {
												return showTrackNameToast();
											}
											
											protected String showTrackNameToast(){
												Toast.makeText(
														AppContext.getInstance().getContext(),
														"trackEndName:"
																+ tmpName,
														Toast.LENGTH_SHORT)
														.show();
												return null;
											}
										},
										new DelayedTaskMessage(8, 0));
							}
						}
					}
				}

				// remove returns null when the handler was not a start request, so only then is
				// the end map cleared; this runs for every search-by-point reply, success or
				// failure.
				if (startTrackIds.remove(this) == null) {
					endTrackIds.remove(this);
				}
			}
		}
	}
}
