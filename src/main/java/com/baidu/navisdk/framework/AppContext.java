/*
 * Lazily created process-wide holder for the Context that the SDK inflates and shows UI with, plus
 * an optional ActivityProvider for the current Activity. Until setAppContext is called, all three
 * context getters return null.
 */
package com.baidu.navisdk.framework;

import android.app.Activity;
import android.content.Context;

/**
 * 用于持有Context 上下文对像
 */
public class AppContext {

	private Context appContext = null;

	private ActivityProvider activityProvider;
	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile AppContext instance;

	public static AppContext getInstance() {
		if (instance == null) {
			synchronized (AppContext.class) {
				if (instance == null) {
					instance = new AppContext();
				}
			}
		}
		return instance;
	}

	public void setAppContext(Context context) {
		appContext = context;
	}

	public Activity getActivity() {
		// Returns null when there is no provider or the provider has no Activity.
		if (activityProvider != null && activityProvider.getActivity() != null) {
			return activityProvider.getActivity();
		}
		return null;
	}

	public Context getAppContext() {
		return appContext;
	}

	/** The context that the SDK's views, dialogs and toasts use. */
	public Context getContext() {
		// Returns the same object as getAppContext.
		return appContext;
	}

	public Context getApplicationContext() {
		return appContext == null ? null : appContext.getApplicationContext();
	}

	public interface ActivityProvider {
		public Activity getActivity();
	}

}
