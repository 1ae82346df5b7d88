/*
 * One shared controller holds the inputs given by setArguments, setLight and setListener.
 * createView copies the arguments into a reused FixedPanelDataModel, builds a vertical
 * LinearLayout of texts and buttons from that model, and marks the panel visible and resumed.
 * Button clicks go to both the Callback and the UgcListener, and close clears the visible flag.
 * onResume, onPause and onActivityResult then change the flags and the panel that isVisible and
 * consumeRequest read, and each new createView replaces the panel kept from the one before.
 */
package com.baidu.navisdk.module.ugc.eventdetails.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.ugc.UgcListener;
import com.baidu.navisdk.module.ugc.eventdetails.model.EventDetailsModel;
import com.baidu.navisdk.module.ugc.eventdetails.model.FixedPanelDataModel;

/**
 * The details panel of a traffic event: title, time, address, distance and source, from the
 * arguments the host gives ("eventType", "title", "time", "address", "distance",
 * "congestionTime", "sourceName"), with a button to avoid a jam ("jamIndex" >= 0) and one to
 * close. Night mode ({@link #setLight} 2) shows light text on dark.
 */
public class EventDetailsControl {

    /** Request code of the pages the panel opens (the photo of an event). */
    public static final int REQUEST_CODE = 0x4ed0;
    /** Click kinds passed to {@link Callback#onClick}. */
    public static final int CLICK_AVOID_JAM = 1;
    public static final int CLICK_CLOSE = 2;

    private static final EventDetailsControl INSTANCE = new EventDetailsControl();

    /** What the panel asks of its host; only {@link #onDismiss()} must be given. */
    public abstract static class Callback {
        /**
         * This is the only method a host must implement; it is called after the close button
         * reports CLICK_CLOSE.
         */
        public abstract void onDismiss();

        /**
         * Returns its argument unchanged, so by default the panel shows the key or the literal
         * text it was given.
         */
        public String getDefaultText(String defaultString) {
            return defaultString;
        }

        public boolean canHandle(int type) {
            return false;
        }

        /**
         * By default this only logs; the bundle is null for CLICK_CLOSE and a copy of the
         * arguments for CLICK_AVOID_JAM.
         */
        public void onClick(int clickType, Bundle bundle) {
            com.baidu.navisdk.util.common.LogUtil.e("EventDetails", "click " + clickType + " not handled");
        }

        /**
         * createView checks this first; false means no view is built and no state changes.
         */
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

    private Bundle arguments = new Bundle();
    private final FixedPanelDataModel panelData = new FixedPanelDataModel();
    private View panel;
    private boolean visible;
    private boolean resumed;
    private UgcListener listener;
    /**
     * Starts at 1, meaning day; every value other than 2 renders as day.
     */
    private int lightId = 1;

    public static EventDetailsControl getInstance() {
        return INSTANCE;
    }

    public void setArguments(Bundle bundle) {
        // Copies the mappings, so later changes by the caller do not reach the panel; null becomes
        // an empty bundle, so the reads below never meet null.
        arguments = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public void setListener(UgcListener listener) {
        this.listener = listener;
    }

    /** 1 day, 2 night. */
    public void setLight(int lightId) {
        this.lightId = lightId;
    }

    /**
     * Builds the panel of the event; null when the callback does not want it shown. On an
     * orientation change the data of the last panel is kept.
     */
    public View createView(Context context, final String eventId, String bduss, final Callback callback,
                           int orientation, boolean isOrientationChange) {
        // With a null callback the panel is always built.
        if (callback != null && !callback.shouldShow()) {
            return null;
        }
        // On an orientation change panelData keeps its last values, even if setArguments was
        // called since; otherwise it is refilled from the current arguments.
        if (!isOrientationChange) {
            fillPanelData();
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Night (lightId 2) gives white text on a dark background; every other value gives black
        // on white.
        int text = lightId == 2 ? Color.WHITE : Color.BLACK;
        root.setBackgroundColor(lightId == 2 ? 0xFF2B2F36 : Color.WHITE);
        // A missing title falls back to the callback's text for the key, which by default is the
        // key itself, or to "" without a callback, which addText skips.
        String title = panelData.title != null ? panelData.title
                : callback != null ? callback.getDefaultText("nsdk_string_ugc_event_details") : "";
        addText(root, title, text);
        addText(root, panelData.time, text);
        addText(root, panelData.address, text);
        addText(root, panelData.distance, text);
        addText(root, panelData.congestionTime, text);
        // A null source leaves this line out; addText also skips null and empty values, so absent
        // keys add no view.
        addText(root, panelData.source == null ? null : panelData.source.name, text);
        if (panelData.isShowAvoidCongestionBtn) {
            addButton(root, callback != null ? callback.getDefaultText("避开拥堵") : "避开拥堵", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the arguments field at click time, not at build time; the
                    // callback and the listener get the same copy.
                    Bundle data = new Bundle(arguments);
                    if (callback != null) {
                        callback.onClick(CLICK_AVOID_JAM, data);
                    }
                    if (listener != null) {
                        listener.onUgcEvent(eventId, CLICK_AVOID_JAM, data);
                    }
                }
            });
        }
        addButton(root, callback != null ? callback.getDefaultText("关闭") : "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // visible is cleared before anyone is told, so isVisible and consumeRequest
                // already give false inside onDismiss; the view is not removed here.
                visible = false;
                if (callback != null) {
                    callback.onClick(CLICK_CLOSE, null);
                    callback.onDismiss();
                }
            }
        });
        // Activity results and isVisible now refer to this panel, and a newly built panel counts
        // as resumed.
        panel = root;
        visible = true;
        resumed = true;
        return root;
    }

    private void fillPanelData() {
        panelData.reset();
        panelData.eventType = arguments.getInt("eventType", 0);
        panelData.title = arguments.getString("title");
        panelData.time = arguments.getString("time");
        panelData.address = arguments.getString("address");
        panelData.distance = arguments.getString("distance");
        panelData.congestionTime = arguments.getString("congestionTime");
        // Any jamIndex from 0 up shows the avoid button; a missing key defaults to -1 and hides
        // it.
        panelData.isShowAvoidCongestionBtn = arguments.getInt("jamIndex", -1) >= 0;
        // The source name is set only when the key is present, even if its value is null; the
        // source object is created only when none exists yet.
        if (arguments.containsKey("sourceName")) {
            if (panelData.source == null) {
                panelData.source = new EventDetailsModel.EventSource();
            }
            panelData.source.name = arguments.getString("sourceName");
        }
    }

    private static void addText(LinearLayout root, String value, int color) {
        if (value == null || value.length() == 0) {
            return;
        }
        TextView tv = new TextView(root.getContext());
        tv.setText(value);
        tv.setTextColor(color);
        root.addView(tv);
    }

    private static void addButton(LinearLayout root, String label, View.OnClickListener click) {
        Button button = new Button(root.getContext());
        button.setText(label);
        button.setOnClickListener(click);
        root.addView(button);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * True only while the panel is open and the code is REQUEST_CODE, so results after close are
     * not claimed.
     */
    public boolean consumeRequest(int requestCode) {
        return visible && requestCode == REQUEST_CODE;
    }

    /** A page opened by the panel came back; the panel is shown again. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored; this only shows the panel again and leaves the visible
        // flag as it is.
        if (requestCode == REQUEST_CODE && panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    public boolean isVisible() {
        // All three must hold: the panel was built, it was not closed, and the host is not paused.
        return visible && resumed && panel != null;
    }
}
