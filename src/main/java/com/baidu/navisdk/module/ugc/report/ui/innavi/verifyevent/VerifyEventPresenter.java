/*
 * Builds the panel that asks whether an event is still there, with one button per answer. Each
 * answer sends a verification through the main presenter's uploadEvent: 1 for still there, 2 for
 * gone. After destroy, clicks send nothing.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.ui.innavi.main.UgcNaviMainContract;

/**
 * Asks whether an event ahead is still there; the answer is sent as a verification.
 */
public class VerifyEventPresenter {

    private UgcNaviMainContract.UgcNaviMainPresenterContract presenter;
    private final VerifyEventData data;
    private int comeFrom;

    public VerifyEventPresenter(UgcNaviMainContract.UgcNaviMainPresenterContract presenter, VerifyEventData data) {
        this.presenter = presenter;
        this.data = data;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public View createPanelView(Activity activity) {
        // No panel can be built without an activity and data, so the caller gets null.
        if (activity == null || data == null) {
            return null;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView question = new TextView(activity);
        // The question is the event name, then the address in full-width brackets when there is
        // one, then the question itself.
        question.setText(data.eventName + (data.address == null ? "" : "（" + data.address + "）") + "还在吗？");
        root.addView(question);
        root.addView(answer(activity, "还在", 1));
        root.addView(answer(activity, "已消失", 2));
        return root;
    }

    /**
     * Each button keeps its own result code, 1 or 2, and sends it with the event's id and type.
     */
    private Button answer(Activity activity, String label, final int result) {
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click, so a panel left on screen after destroy sends nothing.
                if (presenter != null) {
                    presenter.uploadEvent(data.eventId, data.eventType, result);
                }
            }
        });
        return button;
    }

    /** Detaches from the presenter; answers are no longer sent. */
    public void destroy() {
        presenter = null;
    }
}
