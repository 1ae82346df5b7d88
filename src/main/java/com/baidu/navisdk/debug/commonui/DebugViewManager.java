/*
 * Process-wide manager that keeps one DebugCommonView per module key and shows one at a time
 * inside RouteGuideController's container. showModule creates or reuses the view for a key,
 * detaches the view shown before it, then attaches the new one. It also starts, once, a LoopWorker
 * loop that calls refreshData on whichever view is current every second. addInfo posts timestamped
 * lines to a registered view's log on that same worker. The map, currentView and the refresh flag
 * are shared between callers and the worker.
 */
package com.baidu.navisdk.debug.commonui;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.navisdk.ui.routeguide.control.RouteGuideController;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.worker.loop.LoopWorker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DebugViewManager {

    private static final SimpleDateFormat timestampFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    private static DebugViewManager instance = null;
    
    /**
     * An entry created by showModule stays for the manager's lifetime and is reused by later calls
     * with the same key.
     */
    private ConcurrentMap<String, DebugCommonView> debugViews = new ConcurrentHashMap<String, DebugCommonView>();
    private DebugCommonView currentView = null;
    /**
     * Set once and never cleared, so only one refresh timer chain is ever started.
     */
    private boolean refreshScheduled = false;
    
    private DebugViewManager(){}
    
    /**
     * Double-checked lazy creation of the single manager.
     */
    public static DebugViewManager getInstance() {
        if (instance == null) {
            synchronized (DebugViewManager.class) {
                if (instance == null) {
                    instance = new DebugViewManager();
                }
            }
        }
        return instance;
    }
    
    public ViewGroup getContainer() {
    	RouteGuideController controller = RouteGuideController.getInstance();
    	return controller.getContainer();
    }
    
    /**
     * A null or empty key is ignored. For a key that already has a view, the callback argument is
     * ignored and the view keeps the callback it was created with.
     */
    public void showModule(String key, DebugCallback callback) {
        if (key == null || key.length() == 0) {
            return;
        }
        
        try {
            ViewGroup container = getContainer();
            DebugCommonView view = null;
            if (debugViews.containsKey(key)) {
                view = debugViews.get(key);
            }
            else {
                view = new DebugCommonView(callback);
                debugViews.put(key, view);
            }
            if (view != null) {
                // The previous view is hidden and taken out of the container before the new one
                // replaces it.
                if (currentView != null) {
                    currentView.hide();
                    if (container != null) {
                        container.removeView(currentView.getRootView());
                    }
                }
                
                currentView = view;
                // A view may still be attached to some other parent; Android's addView throws if
                // the child already has a parent, so it is detached first.
                if (view.getRootView().getParent() != null) {
                    ((ViewGroup)view.getRootView().getParent()).removeView(view.getRootView());
                }
                
                view.show();
                if (container != null) {
                    // Width is 400dp capped at the screen width, and height is 700dp. For example,
                    // at density 3 on a 1080px-wide screen, 400dp is 1200px, so the width becomes
                    // 1080.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Math.min(ScreenUtil.getInstance().dip2px(400), ScreenUtil.getInstance().getWidthPixels()), ScreenUtil.getInstance().dip2px(700));
                    container.addView(view.getRootView(), lp);
                    container.setVisibility(View.VISIBLE);
                }
            }
            // The refresh loop is started even when the container is null.
            scheduleRefresh();
        } catch (Exception e) {
        }
    }
    
    /**
     * Only keys already registered through showModule get the line; others are dropped. The view
     * lookup happens later, on the worker thread.
     */
    public void addInfo(String key, String info) {
        if (key == null || key.length() == 0) {
            return;
        }
        
        if (debugViews.containsKey(key)) {
            final String name = key;
            final String finalInfo = info;
            refreshHandler.post(new Runnable() {
                @Override
                public void run() {
                    DebugCommonView view = debugViews.get(name);
                    view.appendLog(timestampFormat.format(new Date()) + " # " + finalInfo, false);
                }
            });
        }
    }
    
    /**
     * The flag is checked twice, once outside and once inside the lock, so repeated showModule
     * calls do not restart the one-second loop.
     */
    private void scheduleRefresh() {
        if (!refreshScheduled) {
            synchronized (DebugViewManager.class) {
                if (!refreshScheduled) {
                    refreshScheduled = true;
                    refreshHandler.removeMessages(MSG_REFRESH);
                    refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
                }
            }
        }
    }
    
    /**
     * Each refresh message schedules the next one, so after the first message the current view
     * refreshes about once a second for as long as the worker runs.
     */
    private LoopWorker refreshHandler = new LoopWorker("DCUC") {

        @Override
        public void onMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                if (currentView != null) {
                    currentView.refreshData();
                }
                refreshHandler.removeMessages(MSG_REFRESH);
                refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
            }
        }
    };
    
    private static final int MSG_REFRESH = 1;
}
