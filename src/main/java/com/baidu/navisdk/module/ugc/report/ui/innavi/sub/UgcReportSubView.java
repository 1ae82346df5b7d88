/*
 * Builds the sub-type page in code: a title, one button per sub-type and a send button. Each call
 * to show rebuilds the whole page. Clicks go to the presenter, which stores the choice and calls
 * show again with the chosen type marked, or sends the report.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.sub;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportDataModel;

import java.util.List;

/**
 * The sub-type page of a chosen event type: one button per sub-type and one to send without.
 */
public class UgcReportSubView {

    private final LinearLayout root;
    private final int orientation;
    /**
     * Null until setPresenter, and while it is null clicks do nothing.
     */
    private UgcReportSubPresenter presenter;

    public UgcReportSubView(Context context, int orientation, int comeFrom) {
        // Stored only so callers can read it back.
        this.orientation = orientation;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
    }

    public void setPresenter(UgcReportSubPresenter presenter) {
        this.presenter = presenter;
    }

    public View getRootView() {
        return root;
    }

    public int getOrientation() {
        return orientation;
    }

    /** Shows the title and the sub-types, the chosen one marked. */
    void show(String title, List<UgcReportDataModel> subTypes, int chosen) {
        // Clears the previous content, so repeated calls replace the page instead of stacking
        // buttons.
        root.removeAllViews();
        TextView titleView = new TextView(root.getContext());
        titleView.setText(title);
        root.addView(titleView);
        for (final UgcReportDataModel sub : subTypes) {
            Button button = new Button(root.getContext());
            // The chosen type gets a check mark; with no sub-type chosen, chosen is 0 and no
            // button is marked unless a sub-type has type 0.
            button.setText(sub.type == chosen ? "✓ " + sub.title : sub.title);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        // The captured sub-type goes back to the presenter, which redraws the page
                        // with it marked.
                        presenter.onSubTypeChosen(sub.type);
                    }
                }
            });
            root.addView(button);
        }
        Button send = new Button(root.getContext());
        send.setText("上报");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Sends with whatever sub-type is chosen, 0 if none.
                    presenter.submit();
                }
            }
        });
        root.addView(send);
    }
}
