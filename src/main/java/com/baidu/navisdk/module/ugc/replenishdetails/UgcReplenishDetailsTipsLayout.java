package com.baidu.navisdk.module.ugc.replenishdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;

/**
 * Tip over the report panel that asks for more about an event just reported: "still there?"
 * for a plain tip, or its detail with a field to add for a detailed one.
 */
public class UgcReplenishDetailsTipsLayout extends LinearLayout {

    /** Actions of the tip. */
    public interface TipsLayoutListener {
        /** Sends the completed details of the event. */
        void submitReport(String eventId, UgcReportInfo uploadPackage);

        /** Sends the event's address as the user gave it. */
        void reportWithAddress(String eventId, int sceneType, String address);

        void onDismissed(int comeFrom);
    }

    /** Confirms the event the tip is about. */
    public interface TipsLayoutCallback {
        void reportEvent(String eventId, int eventType);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button closeButton;

    public UgcReplenishDetailsTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        confirmButton = new Button(context);
        closeButton = new Button(context);
        closeButton.setText("关闭");
        addView(titleView);
        addView(contentView);
        addView(confirmButton);
        addView(closeButton);
        // Hidden until a show call; each show replaces the buttons' texts and listeners, so one
        // layout serves both tip kinds.
        setVisibility(GONE);
    }

    /** Detailed tip: the detail with its extra field; confirming sends them as a completion. */
    public void showDetailTips(final String eventId, String content, String title, final String extra,
                               final int type, final TipsLayoutListener listener, final int comeFrom) {
        // The extra goes on its own line; a null extra shows the content alone.
        show(title, content + (extra == null ? "" : "\n" + extra), "补充", comeFrom, listener, new OnClickListener() {
            @Override
            public void onClick(View v) {
                UgcReportInfo info = new UgcReportInfo();
                info.eventId = eventId;
                info.eventType = type;
                info.reportType = 3;
                // The extra the user saw is sent as the report's address.
                info.address = extra;
                listener.submitReport(eventId, info);
                // Hidden after the hand-off; onDismissed is not called on a confirm.
                dismiss();
            }
        });
    }

    /** Plain tip: confirming says the event is still there. */
    public void showTips(final String eventId, String content, String title, final int type,
                         final TipsLayoutListener listener, final int comeFrom) {
        show(title, content, "还在", comeFrom, listener, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a listener that also implements TipsLayoutCallback hears the confirm;
                // others just hide the tip.
                if (listener instanceof TipsLayoutCallback) {
                    ((TipsLayoutCallback) listener).reportEvent(eventId, type);
                }
                dismiss();
            }
        });
    }

    private void show(String title, String content, String confirm, final int comeFrom,
                      final TipsLayoutListener listener, OnClickListener onConfirm) {
        titleView.setText(title);
        contentView.setText(content);
        confirmButton.setText(confirm);
        confirmButton.setOnClickListener(onConfirm);
        // Close hides first, then tells the listener where the tip came from; the listener must
        // not be null.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDismissed(comeFrom);
            }
        });
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // Only hides; the buttons keep their listeners until the next show or release.
        setVisibility(GONE);
    }

    /** Drops the listeners, so a released tip sends nothing. */
    public void release() {
        // After release a new show sets fresh listeners, so the layout can be used again.
        confirmButton.setOnClickListener(null);
        closeButton.setOnClickListener(null);
        dismiss();
    }
}
