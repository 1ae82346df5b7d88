/*
 * Wraps the EventDetailsControl singleton to build and drive the navigation event details view.
 * The constructor stores an optional external EventDetailsCallback and builds an inner adapter
 * that the control calls. Each adapter method forwards to the external callback when one is set,
 * and otherwise falls back to a fixed value or the base Callback behaviour. createView fills in
 * missing bundle keys and builds the view, while the lifecycle and activity-result calls go to the
 * control when it exists. isShowing is set to true by createView and reset by onPause or by
 * dismissal.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.comapi.ugc.UgcListener;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.framework.interfaces.EventDetailsInterface;
import com.baidu.navisdk.module.ugc.eventdetails.control.EventDetailsControl;

/**
 * 导航事件详情view的入口
 */

public class EventDetailsImpl implements EventDetailsInterface {
    /**
     * Adapter handed to the control in createView. It reads this.callback on every call, so a null
     * external callback makes each method use its fallback.
     */
    private EventDetailsControl.Callback internalCallback;
    private EventDetailsCallback callback;
    private EventDetailsControl eventDetailsControl;
    private boolean isShowing=false;


    public EventDetailsImpl(EventDetailsCallback externalCallback) {
        this.callback = externalCallback;
        // 实例化
        eventDetailsControl = EventDetailsControl.getInstance();
        internalCallback = new EventDetailsControl.Callback() {
            @Override
            public void onDismiss() {
                // Dismissal marks the view as not showing before the external callback is
                // notified.
                isShowing=false;
                if (EventDetailsImpl.this.callback!=null){
                    EventDetailsImpl.this.callback.onDismiss();
                }
            }

            @Override
            public String getDefaultText(String defaultString) {
                if (EventDetailsImpl.this.callback!=null){
                    return EventDetailsImpl.this.callback.getDefaultText(defaultString);
                }
                // With no external callback the text comes back unchanged, unlike
                // EventDetailsCallback's default, which passes it through BNMapProxy.getString.
                return defaultString;
            }

            @Override
            public boolean canHandle(int type) {
                if (EventDetailsImpl.this.callback!=null){
                    return EventDetailsImpl.this.callback.canHandle(type);
                }
                return super.canHandle(type);
            }

            @Override
            public void onClick(int clickType, Bundle bundle) {
                if (EventDetailsImpl.this.callback!=null){
                    EventDetailsImpl.this.callback.onClick(clickType,bundle);
                }
            }

            @Override
            public boolean shouldShow() {
                if (EventDetailsImpl.this.callback!=null){
                    return EventDetailsImpl.this.callback.shouldShow();
                }
                return super.shouldShow();
            }

            @Override
            public boolean isForced() {
                if (EventDetailsImpl.this.callback!=null){
                    return EventDetailsImpl.this.callback.isForced();
                }
                return super.isForced();
            }

            @Override
            public int getType() {
                if (EventDetailsImpl.this.callback!=null){
                    return EventDetailsImpl.this.callback.getType();
                }
                return super.getType();
            }

            @Override
            public Activity getActivity() {
                if (EventDetailsImpl.this.callback!=null){
                    return EventDetailsImpl.this.callback.getActivity();
                }
                // Without an external callback no Activity is available to the control.
                return null;
            }
        };
    }

    /**
     * A null bundle is replaced by a new one. Keys already present are kept and only missing ones
     * get defaults: a bundle holding only "page"=2 keeps page 2 and gains source 10, vt 0 and
     * jamIndex -1.
     */
    public View createView(Context context,String eventId,String bduss,Bundle bundle,int orientation) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!bundle.containsKey("source")){
            bundle.putInt("source", 10);
        }
        if (!bundle.containsKey("page")){
            bundle.putInt("page", 4);
        }
        if (!bundle.containsKey("vt")){
            bundle.putInt("vt", 0);
        }
        if (!bundle.containsKey("jamIndex")){
            bundle.putInt("jamIndex", -1);
        }
        // Fetches the singleton again if the constructor got none, so the calls below have a
        // control to use.
        if (eventDetailsControl == null) {
            eventDetailsControl = EventDetailsControl.getInstance();
        }
        isShowing=true;
        // On a rotation rebuild the arguments set earlier are kept rather than overwritten, and
        // the control is told it is re-creating its view.
        boolean isOrientationChange = bundle.getBoolean("isOrientationChange", false);
        if (!isOrientationChange) {
            eventDetailsControl.setArguments(bundle);
        }
        return eventDetailsControl.createView(context,eventId,bduss,internalCallback, orientation, isOrientationChange);
    }

    @Override
    public void onResume() {
        if (eventDetailsControl!=null){
            eventDetailsControl.onResume();
        }
    }

    @Override
    public void onPause() {
        if (eventDetailsControl!=null){
            eventDetailsControl.onPause();
        }
        // Pausing counts as no longer showing, even if no dismissal was reported.
        isShowing=false;
    }

    @Override
    public boolean consumeRequest(int requestCode) {
        // Returns false when there is no control, which leaves the request for the caller to
        // handle.
        if (eventDetailsControl!=null){
            return eventDetailsControl.consumeRequest(requestCode);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (eventDetailsControl!=null){
            eventDetailsControl.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public boolean isVisible() {
        if (eventDetailsControl!=null){
           return eventDetailsControl.isVisible();
        }
        return false;
    }


    public void setListener(UgcListener listener) {
        if (eventDetailsControl!=null){
           eventDetailsControl.setListener(listener);
        }
    }

    public void setLight(int lightId) {
        if (eventDetailsControl!=null){
           eventDetailsControl.setLight(lightId);
        }
    }

    /**
     * Base for external callbacks. Only onDismiss must be implemented, and the other methods
     * supply the defaults the inner adapter forwards to.
     */
    public abstract static class EventDetailsCallback{
        public abstract void onDismiss();

        public String getDefaultText(String defaultString) {
            return BNMapProxy.getString(defaultString);
        }

        public boolean canHandle(int type) {
            return false;
        }

        public void onClick(int clickType, Bundle bundle) {}

        public boolean shouldShow() {
            return true;
        }

        public boolean isForced() {
            return false;
        }

        public int getType() {
            return 0;
        }

        public Activity getActivity() {
            return null;
        }
    }
}
