/*
 * Drives the location-share panel as a small state machine of page codes and passes group events
 * on to registered listeners. switchContentView moves from a source code to a target code. It
 * calls one handler per target, which shows the target's view and hides the view belonging to the
 * source, and then stores the target as currentPage. onContentClick reads currentPage to decide
 * whether a tap goes to the click listener or changes the page. Code "0" is contentView, "1"
 * navigationView, "2" memberView, "3" queryView and "4" groupView, while "-1" is the initial state
 * before any page was shown.
 */
package com.baidu.navisdk.module.locationshare.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.interfaces.ProNaviManager;
import com.baidu.navisdk.framework.interfaces.pronavi.ProNaviView;
import com.baidu.navisdk.module.locationshare.listener.LocationShareListener;
import com.baidu.navisdk.module.locationshare.model.Destination;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.view.ContentView;
import com.baidu.navisdk.module.locationshare.view.GroupView;
import com.baidu.navisdk.module.locationshare.view.MemberView;
import com.baidu.navisdk.module.locationshare.view.NavigationView;
import com.baidu.navisdk.module.locationshare.view.QueryView;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;

public class LocationShareViewManager {

	// 当前显示的页面编号
	private String currentPage = "-1";
	private ContentView contentView;
	private QueryView queryView;
	private NavigationView navigationView;
	private MemberView memberView;
	private GroupView groupView;
	/**
	 * Static, so one dialog slot is shared by all instances; setDialog replaces it without
	 * dismissing the dialog it held before.
	 */
	private static BNDialog currentDialog;
	private View tipsContainer;
	private TextView tipsText;
	private View.OnClickListener clickListener;
	/**
	 * Plain list: adding the same listener twice makes it notified twice per event, and
	 * removeListener drops only one occurrence.
	 */
	private ArrayList<LocationShareListener> listeners =
			new ArrayList<LocationShareListener>();

	/**
	 * Returns to the content view: contentView is shown with the source code, and from "-1" every
	 * optional page is hidden; otherwise only the views tied to the source are hidden, for example
	 * leaving "3" hides both queryView and memberView.
	 */
	private void onDismissPage(String source) {
		if (contentView != null) {
			contentView.show(source);
		}
		if ("-1".equals(source)) {
			if (memberView != null) {
				memberView.hide();
			}
			if (queryView != null) {
				queryView.hide();
			}
			if (groupView != null) {
				groupView.hide();
			}
		}

		if ("1".equals(source)) {
			if (navigationView != null) {
				navigationView.hide();
			}
		}
		else if ("3".equals(source)) {
			if (queryView != null) {
				queryView.hide();
			}
			if (memberView != null) {
				memberView.hide();
			}
		}
		else if ("2".equals(source)) {
			if (memberView != null) {
				memberView.hide();
			}
		}
		else if ("4".equals(source)) {
			if (groupView != null) {
				groupView.hide();
			}
		}
	}

	/** Closes the given page and goes back to the entry page "0". */
	public void onDismissPage(MemberView page) {
		if (page != null) {
			page.hide();
		}
		// If currentPage is already "0" the switch is a no-op, so only the given page gets hidden.
		switchContentView(currentPage, "0");
	}

	private void onTipPage(String source) {
		// The content view is hidden only when coming from "0"; views of other source pages are
		// left as they are.
		if ("0".equals(source)) {
			if (contentView != null) {
				contentView.hide();
			}
		}
		if (navigationView != null) {
			navigationView.show(source);
		}
	}

	private void onDetailPage(String source) {
		if (memberView != null) {
			memberView.show(source);
		}
		// Coming from "0" also clears the content before hiding it, and from "3" the query view is
		// closed; other sources leave their view showing.
		if ("0".equals(source)) {
			if (contentView != null) {
				contentView.resetContent();
				contentView.hide();
			}
		}
		else if ("3".equals(source)) {
			if (queryView != null) {
				queryView.hide();
			}
		}
	}
	
	private void onMapPage(String source) {
		if (queryView != null) {
			queryView.show(source);
		}
		// Hides the view of whichever page the map was opened from, for sources "0", "2" or "4".
		if ("0".equals(source)) {
			if (contentView != null) {
				contentView.resetContent();
				contentView.hide();
			}
		}
		if ("2".equals(source)) {
			if (memberView != null) {
				memberView.hide();
			}
		}
		if ("4".equals(source)) {
			if (groupView != null) {
				groupView.hide();
			}
		}
	}

	private void onGroupPage(String source) {
		if (groupView != null) {
			groupView.show(source);
		}
		// Only a switch from "3" hides another view; from other sources their view stays visible
		// under the group page.
		if ("3".equals(source)) {
			if (queryView != null) {
				queryView.hide();
			}
		}
	}

	public void switchContentView(String source, String dest) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("BNLocationShareViewManager", "showContentView(), source = " + source
					+ ", dest=" + dest);
		}

		// 两者相等不需要切换
		if (TextUtils.equals(source, dest)) {
			return;
		}

		// A target with no matching case calls no handler but still becomes currentPage below.
		switch (dest) {
		case "0":
			onDismissPage(source);
			break;
		case "1":
			onTipPage(source);
			break;
		case "3":
			onMapPage(source);
			break;
		case "2":
			onDetailPage(source);
			break;
		case "4":
			onGroupPage(source);
			break;
		}
		// Stored after the handler runs, so handlers learn the previous page only through their
		// source argument.
		currentPage = dest;
	}

	public void onContentClick(View v) {
		// Pages "0" and "2" pass the tap to clickListener, "1" steps back to "0" and "4" back to
		// "3"; "-1" and any other code ignore the tap.
		switch (currentPage) {
			case "0":
				if (clickListener != null) {
					clickListener.onClick(v);
				}
				break;
			case "1":
				switchContentView("1", "0");
				break;
			case "3":
				ProNaviView proNaviView = ProNaviManager.getInstance().getProNaviView();
				// With the navigation view showing, the tap hides the keyboard and goes to
				// clickListener; otherwise it opens the member page "2".
				if (proNaviView.isShowing()) {
					hideSoftInput();
					if (clickListener != null) {
						clickListener.onClick(v);
					}
				}
				else {
					switchContentView("3", "2");
				}
				break;
			case "2":
				if (clickListener != null) {
					clickListener.onClick(v);
				}
				break;
			case "4":
				switchContentView("4", "3");
				break;
		}
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void showPasswordTips() {
		// Assumes tipsText is set whenever tipsContainer is; the message embeds the group code
		// currently held by GroupInfoManager.
		if (tipsContainer != null) {
			tipsContainer.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder();
			builder.append("口令 ");
			builder.append(GroupInfoManager.getInstance().getGroupCode());
			builder.append(" 已复制, 请选择位置邀请");
			tipsText.setText(builder.toString());
		}
	}
	
	public ContentView getContentView() {
		return contentView;
	}

	public MemberView getMemberView() {
		return memberView;
	}

	public GroupView getGroupView() {
		return groupView;
	}


	public void hideSoftInput() {
		Activity activity = AppContext.getInstance().getActivity();
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only asks to hide when the input method manager reports an active input, using the decor
		// view's window token of the current activity.
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	public int getSoftInputMode() {
		Activity activity = AppContext.getInstance().getActivity();
		if (activity != null) {
			return activity.getWindow().getAttributes().softInputMode;
		}
		// Fallback returned when no activity is available, so callers always get a valid mode.
		return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
	}

	public void setSoftInputMode2(int mode) {
		Activity activity = AppContext.getInstance().getActivity();
		if (activity != null) {
			activity.getWindow().setSoftInputMode(mode);
		}
	}

	public void addListener(LocationShareListener listener) {
		listeners.add(listener);
	}

	public void removeListener(LocationShareListener listener) {
		listeners.remove(listener);
	}

	public void notifyMemberChanged(GroupMember changedMember, String changeType) {
		// Listeners must not add or remove listeners while being notified, because the for-each
		// iterator would then throw ConcurrentModificationException; the same holds for every
		// notify method below.
		for (LocationShareListener listener : listeners) {
			listener.onMemberChanged(changedMember, changeType);
		}
	}

	public void notifyGroupCreated(String session, String code) {
		for (LocationShareListener listener : listeners) {
			listener.onGroupCreated(session, code);
		}
	}

	public void notifyDestinationChanged(Destination destination) {
		for (LocationShareListener listener : listeners) {
			listener.onDestinationChanged(destination);
		}
	}

	public void notifyGroupNameChanged(String groupName) {
		for (LocationShareListener listener : listeners) {
			listener.onGroupNameChanged(groupName);
		}
	}

	public void notifyGroupInfoChanged(String session, String code) {
		for (LocationShareListener listener : listeners) {
			listener.onGroupInfoChanged(session, code);
		}
	}

	public void notifyRefresh() {
		for (LocationShareListener listener : listeners) {
			listener.onRefresh();
		}
	}

	public static void dismissDialog() {
		// Only a showing dialog is dismissed and the reference is kept, so repeated calls after
		// dismissal do nothing.
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
	}

	public static void setDialog(BNDialog dialog) {
		currentDialog = dialog;
	}
	
}
