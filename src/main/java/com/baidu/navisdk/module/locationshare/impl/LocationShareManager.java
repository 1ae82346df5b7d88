/*
 * Holds the process-wide state of the in-navigation location-share feature and drives its start,
 * stop and group lookup. startLocationShare checks the using flag, the cached on/off switch and
 * login. It then either uses the group GroupInfoManager already holds or calls queryGroupInfo2,
 * whose HTTP callback parses the group list, registers the long-link callback and reports back
 * through QueryFinishCallback. stopLocationShare undoes a start by stopping location updates,
 * dropping the location listener and releasing the map layer. The two head-icon methods flip each
 * member's simple/detail flag and redraw only the members whose flag changed, skipping the current
 * user.
 */
package com.baidu.navisdk.module.locationshare.impl;

import android.text.TextUtils;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.baidunavis.maplayer.MapLayerListener;
import com.baidu.mapframework.api2.ComLongLinkDataCallback;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.GroupMessage;
import com.baidu.navisdk.module.locationshare.listener.LocationShareListenerImpl;
import com.baidu.navisdk.module.locationshare.listener.LocationShareLongLinkCallback;
import com.baidu.navisdk.module.locationshare.listener.QueryFinishCallback;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.network.ErrorCodeMap;
import com.baidu.navisdk.module.locationshare.network.LocationShareHttpRequestManager;
import com.baidu.navisdk.module.locationshare.network.LongLinkManager;
import com.baidu.navisdk.module.locationshare.view.MemberView;
import com.baidu.navisdk.module.routeresult.RouteResultManager;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.http.center.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance; all callers see the same flags and
 * listeners.
 */
public class LocationShareManager {

	/**
	 * Guards the lazy read in isLocationShareOpen2; once it is true, isOpen is no longer re-read
	 * from settings.
	 */
	private boolean isInited = false;
	private boolean isOpen;
	private WeakReference<LocationShareViewManager> viewManagerRef;
	/**
	 * Set only by registerLongLinkListener2 and cleared only by unRegisterLongLinkListener2, so it
	 * is non-null exactly while this manager has a callback registered with LongLinkManager.
	 */
	private LocationShareLongLinkCallback longLinkListener;
	/**
	 * Created lazily when sharing starts and set to null on stop; a repeated start reuses the
	 * existing instance instead of replacing it.
	 */
	private LocationShareListenerImpl locationListener;

	/**
	 * 单例静态内部类.
	 */
	private static class InstanceHolder {
		/**
		 * Built when InstanceHolder is first loaded, that is on the first getInstance call; JVM
		 * class initialisation makes this creation thread-safe without explicit locking.
		 */
		private static LocationShareManager instance = new LocationShareManager();
	}

	/**
	 * The default constructor
	 */
	private LocationShareManager(){}

	public static LocationShareManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 判断导航中分享位置开关是否打开
	 *
	 * @return true or false
	 */
	public boolean isLocationShareOpen2() {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("BNLocationShareManager", "isLocationShareOpen() 111, mIsInited=" + isInited
					+ ", mIsOpen=" + isOpen + ", BNSettingManager.isPreferenceInited()=" + BNSettingManager.isPreferenceInited());
		}
		// First call only: preferences are initialised if needed before the setting is read, and
		// the result is cached in isOpen and returned by all later calls.
		if(!isInited) {
			if (!BNSettingManager.isPreferenceInited()) {
				BNSettingManager.init(AppContext.getInstance().getContext());
			}

			isOpen = BNSettingManager.isLocationShareOpen();
			isInited = true;
		}
		if (LogUtil.LOGGABLE) {
			LogUtil.e("BNLocationShareManager", "isLocationShareOpen() 222, mIsInited=" + isInited + ", mIsOpen=" + isOpen);
		}
		return isOpen;
	}

	/**
	 * 注册长链监听器.<br/>
	 * 仅在尚未注册、用户已登录且已创建或加入组时注册
	 */
	public void registerLongLinkListener2() {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("BNLocationShareManager", "registerLongLinkListener(), mLongLinkListener=" + longLinkListener +
					",  BNMapProxy.userIsLogin()=" + BNMapProxy.userIsLogin() +
					", GroupInfoManager.getInstance().hasCreateOrAddGroup()=" + GroupInfoManager.getInstance().hasCreateOrAddGroup2());
		}
		// All three conditions must hold; a call while a callback is already held does nothing, so
		// this method never registers a second callback.
		if (longLinkListener == null
				&& BNMapProxy.userIsLogin()
				&& GroupInfoManager.getInstance().hasCreateOrAddGroup2()) {
			longLinkListener = new LocationShareLongLinkCallback();
			LongLinkManager.getInstance().registerCallback(longLinkListener);
		}
	}

	/**
	 * 将长链监听器注销掉.<br/>
	 * 主要用于注销对应的长链监听器
	 */
	public void unRegisterLongLinkListener2() {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("BNLocationShareManager", "unRegisterLongLinkListener(), mLongLinkListener=" + longLinkListener);
		}
		// Clearing the field afterwards lets registerLongLinkListener2 register a fresh callback
		// later.
		if (longLinkListener != null) {
			LongLinkManager.getInstance().unregisterCallback(longLinkListener);
			longLinkListener = null;
		}
	}

	public ComLongLinkDataCallback getLongLinkListener() {
		return longLinkListener;
	}

	public WeakReference<LocationShareViewManager> getViewManagerRef() {
		return viewManagerRef;
	}

	public LocationShareListenerImpl getLocationListener() {
		return locationListener;
	}

	public void startLocationShare() {
		// Checks run in order: not-using and switched-off return quietly, while a logged-out user
		// also triggers stopLocationShare so leftover sharing state is torn down.
		if (!BNSettingManager.isLocationShareUsing()) {
			return;
		}
		if (!LocationShareManager.getInstance().isLocationShareOpen2()) {
			return;
		}
		if (!BNMapProxy.userIsLogin()) {
			stopLocationShare();
			return;
		}
		// 分享位置模块开启，用户已登录
		if (GroupInfoManager.getInstance().hasCreateOrAddGroup2()) {
			// Known group: start location updates and clear the map-layer listener, then reset
			// every member's focus and redraw the head icons of members other than the current
			// user.
			LocationChangeManager.getInstance().start();
			MapLayerManager.getInstance().setListener((MapLayerListener) null);
			if (locationListener == null) {
				locationListener = new LocationShareListenerImpl();
			}
			ArrayList<GroupMember> groupMemberList = GroupInfoManager.getInstance().getGroupMembers();
			for (GroupMember member : groupMemberList) {
				member.setHeadFocused(false);
				if (!GroupInfoManager.isSelfUser(member.getUserId())) {
					MemberView.updateHeadIcon(member.getHeadIcon(), member);
				}
			}
		}
		else {
			// No group is held yet, so the server is asked first; the start steps run only for
			// error 0 with at least one member, a GroupMessage(0) is posted before them, and
			// unlike the other branch focus flags are not reset.
			queryGroupInfo2(new QueryFinishCallback() {
				@Override
				public void onQueryFinish(int errorCode) {
					if (errorCode == 0) {
						ArrayList<GroupMember> groupMemberList = GroupInfoManager.getInstance().getGroupMembers();
						if (groupMemberList != null && groupMemberList.size() > 0) {
							MessageCenter.getInstance().post(new GroupMessage(0));
							LocationChangeManager.getInstance().start();
							MapLayerManager.getInstance().setListener((MapLayerListener) null);
							if (locationListener == null) {
								locationListener = new LocationShareListenerImpl();
							}
							for (GroupMember member : groupMemberList) {
								if (!GroupInfoManager.isSelfUser(member.getUserId())) {
									MemberView.updateHeadIcon(member.getHeadIcon(), member);
								}
							}
						}
					}
					else {
						// A failed query shows up only as a toast in loggable builds, with
						// ErrorCodeMap's text added when it has an entry for the code.
						if (LogUtil.LOGGABLE) {
							String errorContent = ErrorCodeMap.errorMessages.get(errorCode);
							if (!TextUtils.isEmpty(errorContent)) {
								TipTool.onCreateToastDialog(AppContext.getInstance().getActivity(),
										"errorCode=" + errorCode + ", " + errorContent);
							}
							else {
								TipTool.onCreateToastDialog(AppContext.getInstance().getActivity(),
										"errorCode=" + errorCode);
							}
						}
					}
				}

				@Override
				public void onQueryFailure() {

				}
			});
		}
	}

	public void stopLocationShare() {
		// Head icons are set back to detail without a redraw; the long-link callback is not
		// unregistered by this method.
		LocationChangeManager.getInstance().stop();
		locationListener = null;
		MapLayerManager.getInstance().release();
		ArrayList<GroupMember> memberList = GroupInfoManager.getInstance().getGroupMembers();
		if (memberList != null && memberList.size() > 0) {
			for (GroupMember member : memberList) {
				member.setHeadIconSimple(false);
			}
		}
	}

	/**
	 * 查询自己所在的组信息<br/>
	 * 有创建的组则使用创建的组信息，否则使用加入的第一个组信息
	 * @param queryFinishCallback 查询完毕回调
	 */
	public void queryGroupInfo2(final QueryFinishCallback queryFinishCallback) {
		// Returns without calling the callback when the switch is off, the user is logged out or
		// there is no network, so callers get no answer in those cases.
		if (!LocationShareManager.getInstance().isLocationShareOpen2()) {
			return;
		}
		if (!BNMapProxy.userIsLogin()) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance().getContext())) {
			return;
		}
        LocationShareHttpRequestManager.getInstance().performHttpRequest(
				"user/getmygroups/",
				null,
				new HttpCallback() {

					@Override
					public void onSuccess(int statusCode, String responseString) {
						if (LogUtil.LOGGABLE) {
							LogUtil.e("BNLocationShareManager", "queryGroupInfo, onSuccess(), statusCode = " + statusCode +
									", responseString=" + responseString);
						}
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							JSONObject result = jsonObject.getJSONObject("result");
							// Missing fields default to -1, which the check below treats as
							// invalid; such responses are dropped without a callback.
							int errorCode = result.optInt("error", -1);
							int type = result.optInt("type", -1);
							if (LogUtil.LOGGABLE) {
								LogUtil.e("BNLocationShareManager", "queryGroupInfo(), errorCode=" + errorCode +
										", type=" + type);
							}

							// 合法性校验
							if (errorCode == -1 || type == -1) {
								return;
							}

							// 请求类型
							if (type == 3000) { // 群组查询
								if (errorCode == 0) { // 成功
									JSONObject myGroupListObj = jsonObject.getJSONObject("my_group_list");
									JSONArray createdGroups = myGroupListObj.getJSONArray("created_groups");
									JSONArray joinedGroups = myGroupListObj.getJSONArray("joined_groups");
									// A created group wins over joined ones, only index 0 of
									// either array is parsed, and only the created case refreshes
									// the route-result page; when both arrays are empty the using
									// flag is turned off.
									if (createdGroups != null && createdGroups.length() > 0) { // 创建组信息
										GroupInfoManager.getInstance().parseGroupInfo(createdGroups.getJSONObject(0));
										BNSettingManager.setLocationShareUsing(true);
										RouteResultManager.getInstance().refreshLocationShare(null);
									}
									else if (joinedGroups != null && joinedGroups.length() > 0) { // 默认加入第1个组信息
										GroupInfoManager.getInstance().parseGroupInfo(joinedGroups.getJSONObject(0));
										BNSettingManager.setLocationShareUsing(true);
									}
									else { // 无创建组信息 和 加入组信息
										BNSettingManager.setLocationShareUsing(false);
									}
								}

								// Runs for every error code: if GroupInfoManager holds a group,
								// from this parse or an earlier one, the long link is registered
								// and the map entry request is sent, and then the callback
								// receives the server's error code.
								if (GroupInfoManager.getInstance().hasCreateOrAddGroup2()) {
									registerLongLinkListener2();
									LocationShareHttpRequestManager.getInstance().performMapEntryRequest(null, null);
								}
								if (queryFinishCallback != null) {
									queryFinishCallback.onQueryFinish(errorCode);
								}
							}
						} catch (JSONException e) {
							// Malformed JSON, for example a missing my_group_list object, is only
							// logged and the callback is not called.
							LogUtil.printException("BNLocationShareManager, queryGroupInfo", e);
						}
					}

					@Override
					public void onFailure(int statusCode, String responseString, Throwable throwable) {
						if (LogUtil.LOGGABLE) {
							LogUtil.e("BNLocationShareManager", "queryGroupInfo, onFailure(), statusCode = " + statusCode +
									", responseString=" + responseString);
						}
						// Transport failures go to onQueryFailure instead of onQueryFinish, so
						// callers can tell them apart from server error codes.
						if (queryFinishCallback != null) {
							queryFinishCallback.onQueryFailure();
						}
					}
				}
		);
	}

	/**
	 * Simple all the head icon.
	 */
	public void simpleHeadIcon2() {
		ArrayList<GroupMember> memberList = GroupInfoManager.getInstance().getGroupMembers();
		if (memberList != null && memberList.size() > 0) {
			if (LogUtil.LOGGABLE) {
				LogUtil.e("BNLocationShareManager", "simpleHeadIcon(), memberList=" + memberList);
			}
			for (GroupMember member : memberList) {
				if (!GroupInfoManager.isSelfUser(member.getUserId())) {
					// Example: a member already in simple state keeps preSimpleState true and is
					// not redrawn, while one in detail state is switched and redrawn once.
					boolean preSimpleState = member.isHeadIconSimple();
					member.setHeadIconSimple(true);
					if (!preSimpleState) {
						MemberView.updateHeadIcon(member.getHeadIcon(), member);
					}
				}
			}
		}
	}

	/**
	 * Mirror of simpleHeadIcon2: clears the simple flag for members other than the current user
	 * and redraws only those that were simple before.
	 */
	public void detailHeadIcon2() {
		ArrayList<GroupMember> memberList = GroupInfoManager.getInstance().getGroupMembers();
		if (memberList != null && memberList.size() > 0) {
			if (LogUtil.LOGGABLE) {
				LogUtil.e("BNLocationShareManager", "detailHeadIcon(), memberList=" + memberList);
			}
			for (GroupMember member : memberList) {
				if (!GroupInfoManager.isSelfUser(member.getUserId())) {
					boolean preSimpleState = member.isHeadIconSimple();
					member.setHeadIconSimple(false);
					if (preSimpleState) {
						MemberView.updateHeadIcon(member.getHeadIcon(), member);
					}
				}
			}
		}
	}
	
}
