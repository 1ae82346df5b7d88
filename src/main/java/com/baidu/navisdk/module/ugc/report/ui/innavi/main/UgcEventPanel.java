package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.utils.UgcIconUtils;

/**
 * The chosen report type before it is sent: its icon and title, a countdown after which it
 * is sent by itself, and buttons to send now or go back.
 */
public class UgcEventPanel {

    /**
     * Not final because release clears it; every click handler checks for null first.
     */
    private UgcNaviMainContract.UgcNaviMainPresenterContract presenter;
    private TextView countdown;

    public UgcEventPanel(UgcNaviMainContract.UgcNaviMainPresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Builds a new view on each call and rebinds countdown, so only the latest view gets
     * updateCountdown.
     */
    public View createView(Activity activity, int eventType) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        ImageView icon = new ImageView(activity);
        UgcIconUtils.setReportIcon(eventType, icon);
        // The icon is 96 by 96 pixels.
        root.addView(icon, new LinearLayout.LayoutParams(96, 96));
        TextView title = new TextView(activity);
        title.setText(presenter.getTypeTitle(eventType));
        root.addView(title);
        countdown = new TextView(activity);
        root.addView(countdown);
        Button submit = new Button(activity);
        submit.setText("上报");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.submitChosenEvent();
                }
            }
        });
        root.addView(submit);
        Button back = new Button(activity);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.cancelChosenEvent();
                }
            }
        });
        root.addView(back);
        return root;
    }

    /** Seconds left before the event is sent by itself. */
    public void updateCountdown(int count) {
        // Null before createView and after release; updates are then dropped.
        if (countdown != null) {
            countdown.setText(count + "秒后自动上报");
        }
    }

    /** Detaches from the presenter; the panel's buttons do nothing after. */
    public void release() {
        presenter = null;
        countdown = null;
    }
}
