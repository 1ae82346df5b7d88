/*
 * Adapts a VoicePageView and a VoiceAction to the VoiceDataCallback the base presenter calls. Page
 * callbacks forward one-to-one to the page, some under different method names, and getVoiceAction
 * returns the action given at construction. VoiceSquarePresenter and VoiceUserController2 each
 * create one in their constructor, so both pages share this routing.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceDataCallback;
import com.baidu.navisdk.ui.navivoice.abstraction.VoicePageView;

/**
 * 把语音广场、用户语音页接到通用 presenter 的页面接口上
 */
class VoicePageCallback implements VoiceDataCallback {
    private final VoicePageView page;
    private final VoiceAction action;

    VoicePageCallback(VoicePageView page, VoiceAction action) {
        this.page = page;
        this.action = action;
    }

    @Override
    public Activity getActivity() {
        // Both activity getters return the page's host activity, so the two are interchangeable
        // here.
        return page.getHostActivity();
    }

    @Override
    public Activity getHostActivity() {
        return page.getHostActivity();
    }

    @Override
    public VoiceAction getVoiceAction() {
        return action;
    }

    @Override
    public void showToast(String tip) {
        page.showToast(tip);
    }

    @Override
    public void refreshList() {
        page.refreshVoiceList();
    }

    @Override
    public void updateDownloadState(String taskId, int status, int progress) {
        page.onDownloadProgress(taskId, status, progress);
    }

    @Override
    public void updateAuditionState(int status, String url) {
        page.onAuditionStatusChanged(status, url);
    }

    @Override
    public void showWaitingLoading(String tip) {
        page.showWaitingLoading(tip);
    }

    @Override
    public void dismissWaitingLoading() {
        page.dismissWaitingLoading();
    }

    @Override
    public boolean showDialog2(Dialog dialog) {
        return page.showDialog2(dialog);
    }

    @Override
    public void showDeleteDialog(String taskId, int from) {
        page.showDeleteDialog(taskId, from);
    }

    /**
     * Fixed false for every page this adapter wraps, including the user voice page of
     * VoiceUserController2.
     */
    @Override
    public boolean isMyVoicePage() {
        return false;
    }
}
