/*
 * Base for the voice-page fragments. It builds its view once and caches it, and forwards
 * user-visible hints to onResume and onPause. It also shows delete, apply, auto-update and loading
 * dialogs that call into the VoiceAction. Every dialog goes through showDialog2, which records it
 * as currentDialog, and onDestroy dismisses both that dialog and the loading dialog. New pages are
 * made through VoiceFragmentBuilder, which copies the action, callback, view listener and
 * arguments into a fresh instance, so the pages built this way share one VoiceAction and listener.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.interfaces.voice.VoiceCallback;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;
import com.baidu.navisdk.ui.navivoice.utils.VoiceDialogFactory;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNBaseDialog;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.ui.widget.BNMessageDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

import java.lang.ref.WeakReference;

public abstract class VoiceBaseFragment extends Fragment {

    /**
     * Static, so one loading dialog is shared by every instance of every subclass. It is created
     * with the activity of the first fragment that shows loading, and reused until an exception in
     * dismissWaitingLoading clears it.
     */
    private static WeakReference<BNCommonProgressDialog> progressDialogRef = null;
    private VoiceAction voiceAction;
    protected VoiceCallback voiceCallback;
    /**
     * True between onCreate and onDestroy; visibility hints outside that window are not forwarded.
     */
    private boolean isCreated = false;
    protected VoiceBaseView.VoiceMainViewEventListener viewEventListener;

    protected View rootView;
    /** 页面内容视图，即 rootView */
    protected View contentView;

    /**
     * Last dialog shown through showDialog2, which may be the shared loading dialog; dismissed in
     * onDestroy.
     */
    protected Dialog currentDialog;

    private void setViewEventListener(VoiceBaseView.VoiceMainViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    protected VoiceBaseView.VoiceMainViewEventListener getViewEventListener() {
        return this.viewEventListener;
    }

    public String getTitle() {
        return null;
    }

    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    public VoiceAction getVoiceAction() {
        return voiceAction;
    }

    protected void setVoiceAction(VoiceAction voiceAction) {
        this.voiceAction = voiceAction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the cached view when the framework asks again, so createView and initView run only
        // once per instance and contentView keeps pointing at the same root.
        if (rootView != null) {
            return rootView;
        }
        rootView = createView();
        contentView = rootView;
        initView(rootView);
        return rootView;
    }

    protected abstract void initView(View view);

    public static VoiceFragmentBuilder builder() {
        return new VoiceFragmentBuilder();
    }

    protected <T extends VoiceBaseFragment> VoiceBaseFragment createFragment(Class<T> clazz) {
        // Returns null if the builder cannot instantiate clazz.
        return VoiceBaseFragment.builder().withVoiceAction(getVoiceAction()).withArguments(getArguments()).withViewEventListener(viewEventListener)
                .withVoiceCallback(voiceCallback).build(clazz);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onCreate are dropped. After it, becoming visible calls onResume
        // and becoming hidden calls onPause directly, so subclasses also see those callbacks on
        // tab switches.
        if (isCreated) {
            if (isVisibleToUser) {
                onResume();
            } else {
                onPause();
            }
        }
    }

    public void showDeleteDialog(final String taskId, final int from) {
        // TextUtils.equals also matches two nulls, so a null taskId is refused while no task is
        // current.
        if (TextUtils.equals(taskId, VoiceControlManager.getInstance().getCurrentTaskId())) {
            TipTool.onCreateToastDialog(getContext(), "无法删除当前正在使用的语音包");
            return;
        }
        BNMessageDialog dialog = VoiceDialogFactory.createDeleteDialog(getActivity(), new BNBaseDialog.OnNaviClickListener() {
            @Override
            public void onClick() {
                // Runs only when the user confirms; the statistic below is recorded after
                // deleteVoice and carries from as a string.
                getVoiceAction().deleteVoice(taskId);
                UserOpStatistic.getInstance().add("3.12.1.3", from + "", "3", null);
            }
        }, null);
        showDialog2(dialog);
    }

    public void checkAutoUpdateDialog() {
        if (BNSettingManager.isShowVoiceAutoUpdateDialog()) {
            // Cleared before the dialog is requested, so the prompt is one-shot even if showing it
            // fails.
            BNSettingManager.setIsShowVoiceAutoUpdateDialog(false);
            getVoiceAction().showAutoUpdateDialog(true);
        }
    }

    public boolean showDialog2(Dialog dialog) {
        if(dialog == null){
            return false;
        }
        if (dialog.isShowing()) {
            LogUtil.e("voice_page-VoiceBaseFragment", "showDialog() dialog is showing");
        }
        // Shows only when the dialog is not already showing, a VoiceAction is set and the activity
        // is not finishing. An already showing dialog is only logged above and returns false; true
        // means it was shown and became currentDialog.
        if (!dialog.isShowing() && getVoiceAction() != null && !getActivity().isFinishing()) {
            currentDialog = dialog;
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * 请等待
     */
    public synchronized void showWaitingLoading(String strTip) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-VoiceBaseFragment", "showWaitingLoading-> strTip= "
                    + strTip + ", isVisible= " + this.isVisible());
        }
        // Does nothing for a detached or invisible fragment, so a hidden tab never raises the
        // shared loading dialog.
        if (getActivity() == null || !isVisible()) {
            return;
        }
        // Dismiss first, so a dialog already on screen is hidden before its message changes and it
        // is shown again.
        dismissWaitingLoading();
        try {
            // Created only once; later calls just change the message of the same dialog.
            if (progressDialogRef == null && getActivity() != null) {
                BNCommonProgressDialog progressDialog = new BNCommonProgressDialog(getActivity());
                progressDialogRef = new WeakReference<>(progressDialog);
            }
            if (progressDialogRef != null) {
                BNCommonProgressDialog progressDialog = progressDialogRef.get();
                if (progressDialog != null) {
                    progressDialog.setMessage(strTip);
                    // Goes through showDialog2, so nothing shows without a VoiceAction, and the
                    // loading dialog becomes currentDialog.
                    showDialog2(progressDialog);
                }
            }
        } catch (Exception e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("showWaitingLoading", e);
            }
        }

    }

    // for apply dialog
    public void showApplyDialog(final String taskId) {
        BNMessageDialog dialog = VoiceDialogFactory.createApplyDialog(getActivity(), new BNBaseDialog.OnNaviClickListener() {
            @Override
            public void onClick() {
                getVoiceAction().applyVoice(taskId);
            }
        }, null);
        showDialog2(dialog);
        // Recorded when the dialog is offered, not when the user confirms, unlike the delete
        // statistic.
        UserOpStatistic.getInstance().add("3.12.1.5", "2", null, null);
    }

    public void dismissWaitingLoading() {
        try {
            // Skips dismissal once the activity is finishing or gone. Any exception drops the
            // shared reference, so the next showWaitingLoading builds a new dialog.
            if (progressDialogRef != null && getActivity() != null && !getActivity().isFinishing()) {
                Dialog progressDialog = progressDialogRef.get();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            progressDialogRef = null;
        }
    }

    public void dismissDialog(){
        if (currentDialog != null && currentDialog.isShowing()){
            currentDialog.dismiss();
        }
    }

    protected abstract View createView();

    public void showToast(String tipString) {
        // Uses the parent fragment's context, so this requires the fragment to be nested in a
        // parent fragment.
        TipTool.onCreateToastDialog(getParentFragment().getContext(), tipString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed before isCreated is cleared; later visibility hints then no
        // longer reach onResume or onPause.
        dismissDialog();
        dismissWaitingLoading();
        isCreated = false;
    }

    public boolean isCreated() {
        return isCreated;
    }

    /**
     * Collects the shared dependencies for a new page; the same builder can build several classes.
     */
    public static final class VoiceFragmentBuilder{
        private VoiceAction voiceAction;
        private VoiceCallback voiceCallback;
        private VoiceBaseView.VoiceMainViewEventListener viewEventListener;
        private Bundle arguments;

        public VoiceFragmentBuilder() {
        }

        public VoiceFragmentBuilder withVoiceAction(VoiceAction voiceAction) {
            this.voiceAction = voiceAction;
            return this;
        }

        public VoiceFragmentBuilder withVoiceCallback(VoiceCallback pageCallback) {
            this.voiceCallback = pageCallback;
            return this;
        }

        public VoiceFragmentBuilder withViewEventListener(VoiceBaseView.VoiceMainViewEventListener viewEventListener) {
            this.viewEventListener = viewEventListener;
            return this;
        }

        public VoiceFragmentBuilder withArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public <T extends VoiceBaseFragment> VoiceBaseFragment build(Class<T> clazz) {
            VoiceBaseFragment newFragment = null;
            try {
                // If newInstance throws, the failure is logged only when logging is enabled and
                // null is returned.
                newFragment = clazz.newInstance();
                newFragment.setVoiceAction(this.voiceAction);
                newFragment.setVoiceCallback(this.voiceCallback);
                newFragment.setViewEventListener(this.viewEventListener);
                // Arguments are set only when present, so a builder without them leaves the new
                // fragment with none.
                if (arguments != null) {
                    newFragment.setArguments(this.arguments);
                }
            } catch (Exception e) {
                if (LogUtil.LOGGABLE) {
                    e.printStackTrace();
                    LogUtil.printException("voice_page-VoiceBaseFragment-create ", e);
                }
            }
            return newFragment;
        }
    }

}
