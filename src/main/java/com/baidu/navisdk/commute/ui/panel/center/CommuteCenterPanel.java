/*
 * Shows or hides the voice button of the commute tab's center area, and reports which of its two
 * held views are on screen as UI bounds. setVisible changes only the voice button: applyVisibility
 * sets its visibility, and the result decides whether show() or hide() follows. firstView and
 * secondView are only read, by addUiBound.
 */
package com.baidu.navisdk.commute.ui.panel.center;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.asr.view.BNVoiceBtn;
import com.baidu.navisdk.ui.routeguide.mapmode.iview.UiBoundProvider;

import java.util.ArrayList;

/**
 * 通勤Tab中心区域面板
 */
public class CommuteCenterPanel implements UiBoundProvider {

    private View firstView;
    private View secondView;

    // 语音按钮
    private BNVoiceBtn voiceButton;

    public CommuteCenterPanel(View firstView, View secondView, BNVoiceBtn voiceButton) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.voiceButton = voiceButton;
    }

    /**
     * 设置中心面板是否可见
     *
     * @param visible true 是，false 否
     */
    public void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        boolean isVoiceBtnVisible = applyVisibility(visibility);
        // A button whose canShow() is false was already forced to GONE and returned false, so it
        // goes to hideVoice even when visible is true.
        if (visibility == View.VISIBLE && isVoiceBtnVisible) {
            // 控制语音按钮展示
            showVoice();
        } else {
            hideVoice();
        }
    }

    /**
     * 语音面板展示
     */
    public void showVoice() {
        if (voiceButton != null) {
            voiceButton.show();
        }
    }

    /**
     * 语音面板隐藏
     */
    public void hideVoice() {
        if (voiceButton != null) {
            voiceButton.hide();
        }
    }

    /**
     * 设置语音按钮的可见性
     *
     * @param visibility view的visibility
     * @return 返回语音按钮是否是可见的，true 可见
     */
    public boolean applyVisibility(int visibility) {
        // A null button counts as not visible.
        if (voiceButton != null) {
            if (!voiceButton.canShow()) {
                voiceButton.setVisibility(View.GONE);
                return false;
            }
            voiceButton.setVisibility(visibility);
            return true;
        }
        return false;
    }

    @Override
    public View[] addUiBound() {
        // isShown() also checks ancestors, so a view under a hidden parent is skipped; the result
        // can be an empty array.
        ArrayList<View> views = new ArrayList<>();
        if (firstView != null && firstView.isShown()) {
            views.add(firstView);
        }
        if (secondView != null && secondView.isShown()) {
            views.add(secondView);
        }
        View[] resultViews = new View[views.size()];
        return views.toArray(resultViews);
    }
}
