/*
 * Keeps one shared SQLiteDatabase, opened and closed through a reference count, plus a background
 * HandlerThread that applies route changes to RouteDbModel. init builds the helper, registers
 * listeners with the route planner and the route guide manager, and starts the thread. Listener
 * callbacks and the post methods turn events into messages, so database writes run on that thread,
 * in the order they were sent. Each openDatabase call should be matched by one closeDatabase call.
 */
package com.baidu.navisdk.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.db.listener.ViaNodeListener;
import com.baidu.navisdk.db.listener.ViaRouteListener;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.db.model.RouteDbModel;

import java.util.ArrayList;

public class DBManager {
	/**
	 * Null until the first successful openDatabase call, and reset to null when the last matching
	 * close brings the count to zero.
	 */
	private static SQLiteDatabase database = null;
	private static DbHelper dbHelper = null;
	private static final Object dbLock = new Object();
	/**
	 * Number of openDatabase calls not yet matched by closeDatabase.
	 */
	private static int dbRefCount = 0;
	private static HandlerThread handlerThread = null;
	private static Looper looper = null;
	/**
	 * Stays null until init succeeds. While it is null, every post method silently drops its
	 * event.
	 */
	private static Handler handler = null;

	public interface DbCallback {
		public void onFinished();
	}

	/**
	 * Forwards added via routes to postViaRoutes, so the database write happens on the background
	 * thread rather than in the planner's callback.
	 */
	private static ViaRouteListener viaRouteListener = new ViaRouteListener() {

		@Override
		public void onAddViaRoute(ArrayList<RoutePlanNode> viaRoutes, int profile) {
			if (LogUtil.LOGGABLE) {
				LogUtil.e("DBManager", "onAddViaRoute: " + profile);
			}

			postViaRoutes(viaRoutes, profile);
		}
	};

	private static ViaNodeListener viaNodeListener = new ViaNodeListener() {

		@Override
		public void onPassedViaNode(RoutePlanNode node) {
			postViaNode(node);
		}


		@Override
		public void onClearRoutes() {
			postClearRoutes();
		}
	};

	private DBManager() {
	}

	/**
	 * Only the first call, while dbHelper is null, does any work; later calls ignore their
	 * context. The listeners are registered before the handler exists, so events arriving in
	 * between are dropped.
	 */
	public static void init(Context context) {
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
			BNRoutePlaner.getInstance().registerViaRouteListener(viaRouteListener);
			RouteGuideManager.getInstance().registerViaNodeListener(viaNodeListener);

			try {
				handlerThread = new HandlerThread("DBManager");
				handlerThread.start();
				looper = handlerThread.getLooper();
				// The handler is bound to the background looper, so handleMessage runs there one
				// message at a time.
				handler = new Handler(looper) {
					@Override
					public void handleMessage(Message msg) {
						ArrayList<RoutePlanNode> viaRoutes = null;
						RoutePlanNode node = null;
						DbCallback callback = null;

						// Codes: 34 adds via routes with arg1 as the profile, 35 records a passed
						// node, 33 clears the database and then calls the DbCallback in obj if one
						// is present, 36 clears routes.
						switch (msg.what) {
						case 34: // add via routes
							viaRoutes = (ArrayList<RoutePlanNode>) msg.obj;
							RouteDbModel.getInstance().addViaRoutes(viaRoutes, msg.arg1);
							break;
						case 35: // add passed via node
							node = (RoutePlanNode) msg.obj;
							RouteDbModel.getInstance().addPassedNode(node);
							break;
						case 33: // clear the database, then notify the callback
							callback = (DbCallback) msg.obj;
							RouteDbModel.getInstance().clearDatabase();
							if (callback != null) {
								callback.onFinished();
							}
							break;
						case 36: // clear routes
							RouteDbModel.getInstance().clearRoutes();
							break;
						default:
							break;
						}
					}
				};
			} catch (Throwable e) {
				// If the thread or handler cannot be created, handler may stay null and later
				// posts become no-ops.
				LogUtil.e("DBManager", "onCreateView: LogUtil -->> Failed to onCreateView db!");
			}
		}
	}

	/**
	 * The count goes up even when the database is already open. If getWritableDatabase throws, the
	 * count is not incremented and the method returns false. For example, two opens and one close
	 * leave the database open.
	 */
	public static boolean openDatabase() {
		boolean ret = true;
		try {
			synchronized (dbLock) {
				if (database == null && dbHelper != null) {
					database = dbHelper.getWritableDatabase();
				}
				dbRefCount++;
			}
		} catch (SQLiteException e) {
			ret = false;
		} catch (Exception e) {
			ret = false;
		}

		return ret;
	}

	/**
	 * May return null before the first open or after the last close.
	 */
	public static SQLiteDatabase getDatabase() {
		return database;
	}

	public static void closeDatabase() {
		synchronized (dbLock) {
			dbRefCount--;
			if (dbRefCount <= 0) {
				// Clamped so that an extra close cannot push the count below zero and leave later
				// opens unbalanced.
				dbRefCount = 0;
				if (database != null) {
					database.close();
					database = null;
				}
			}
		}
	}

	public static void postViaRoutes(ArrayList<RoutePlanNode> viaRoutes, int profile) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = 34;
		msg.arg1 = profile;
		// The list itself is put in the message and read later on the background thread, so
		// callers should not change it after posting.
		msg.obj = viaRoutes;
		handler.sendMessage(msg);
	}

	public static void postClearRoutes() {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = 36;
		handler.sendMessage(msg);
	}

	public static void postViaNode(RoutePlanNode viaNode) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = 35;
		msg.obj = viaNode;
		handler.sendMessage(msg);
	}

}
