/*
 * Shows the user's recorded voice packs and switches among three panels: a sign-in prompt, an
 * empty notice, or the list. A VoiceRecordPresenter is created in initView with this fragment as
 * its VoiceRecordCallback. The presenter loads the list through requestRecordList on each resume
 * and pushes changes back through setRecordList, the update methods, removeRecord and
 * updateViewState. Loading, loaded and error states are shown on a BNLoadingView. Row listeners
 * and the login and retry buttons all route user actions back to the presenter.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceRecordCallback;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceStatusAdapter;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;
import com.baidu.navisdk.ui.navivoice.control.VoiceRecordPresenter;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceDialogFactory;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNBaseDialog;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.ui.widget.BNMessageDialog;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.Iterator;
import java.util.List;

public class VoiceRecordFragment extends VoiceBaseFragment implements VoiceRecordCallback{

    /**
     * Assigned only in initView. The callback methods check it for null so they do nothing if the
     * presenter calls them before the view exists.
     */
    private VoiceRecordPresenter controller;
    private RecyclerView recyclerView;
    private LinearLayout noVoiceLayout;
    private LinearLayout signInLayout;
    private BNLoadingView loadingView;
    private Button loginButton;

    private VoiceStatusAdapter adapter;

    /**
     * Holds the last panel state passed to updateViewState: 0 sign-in, 1 empty, 2 list.
     */
    private int status = 0;
    /**
     * Makes sure only the first onResume after creation passes true to requestRecordList.
     */
    private boolean firstResume = true;

    /**
     * A static count of recorded packs, set from each non-null list in setRecordList;
     * VoiceMeFragment reads it when it logs statistics.
     */
    public static int recordCount = 0;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void showLoadError() {
        loadingView.resetBottomLoadtab(3);
        loadingView.setErrorViewText("加载失败",true);
        // The retry button hands control back to the presenter's showConfigError instead of
        // reloading here.
        loadingView.setErrorRepeatBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.showConfigError();
            }
        });
    }

    @Override
    public void showLoadingState() {
        loadingView.resetBottomLoadtab(1);
    }

    @Override
    public void showLoadedState() {
        loadingView.resetBottomLoadtab(2);
    }

    @Override
    protected View createView() {
        return JarUtils.inflate(getContext(), R.layout.nsdk_layout_voice_me_record_layout, null);
    }

    @Override
    protected void initView(View rootView) {
        controller = new VoiceRecordPresenter(getContext(),getVoiceAction(),this);
        controller.init();
        recyclerView = rootView.findViewById(R.id.voice_me_record_recycleView);
        noVoiceLayout = rootView.findViewById(R.id.nsdk_voice_record_no_voice_layout);
        signInLayout = rootView.findViewById(R.id.nsdk_voice_record_no_sign_in_layout);
        loadingView = rootView.findViewById(R.id.voice_me_record_loading);
        loginButton = rootView.findViewById(R.id.nsdk_voice_record_login);
        // The adapter needs the presenter's listeners, so the presenter has to be created and
        // initialised first.
        adapter = new VoiceStatusAdapter(getContext(),controller.clickListener,controller.auditionListener,controller.downloadListener);
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged redraws a row in place without the default
        // change animation.
        recyclerView.setItemAnimator(null);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               controller.login();
            }
        });
    }

    @Override
    public void updatePublishStatus(String taskId,int publishStatus,boolean isVoiceDelete){
        if(null == controller || null == adapter){
            return;
        }
        List<VoiceItemDataBean> dataBeanList = adapter.getDataList();
        if(null == dataBeanList){
            return;
        }
        // Only the publish flag of the matching rows changes, and each of those rows is redrawn by
        // itself.
        for(int i = 0;i<dataBeanList.size();i++){
            VoiceItemDataBean voiceItemDataBean = dataBeanList.get(i);
            if(TextUtils.equals(taskId,voiceItemDataBean.getId())){
                voiceItemDataBean.setPublished(publishStatus);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void setRecordList(List<VoiceItemDataBean> itemDataBeans){
        // A null list leaves the current rows, count and panel as they are; an empty list shows
        // the empty panel.
        if(null == itemDataBeans){
            return;
        }
        recordCount = itemDataBeans.size();
        adapter.setDataList(itemDataBeans);
        // Audition states are reset right after the new list is set, so rows coming from the
        // presenter start with no playback shown.
        refreshRecords();
        adapter.notifyDataSetChanged();
        if(null == itemDataBeans || itemDataBeans.size() == 0){
            updateViewState(1);
        }else{
            updateViewState(2);
        }
    }

    @Override
    public void refreshRecords(){
        if(null == controller || null == adapter){
            return;
        }
        List<VoiceItemDataBean> dataBeans = adapter.getDataList();
        if(null != dataBeans){
            // The presenter decides the reset for each row, based on that row's current audition
            // state.
            for(VoiceItemDataBean dataBean : dataBeans){
                //恢复未进行试听的语音状态
                controller.resetAuditionState(dataBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新已录制页面下的进度
     */
    @Override
    public void updateRecordProgress(String taskId,int status,int progress){
        if(null == controller || null == adapter){
            return;
        }
        List<VoiceItemDataBean> dataBeans = adapter.getDataList();
        if(null == dataBeans){
            return;
        }
        // Rows are matched by ID, and the status and progress are written into the row's download
        // object before it is redrawn.
        for(int i = 0;i<dataBeans.size();i++){
            VoiceItemDataBean dataBean = dataBeans.get(i);
            if(TextUtils.equals(dataBean.getId(),taskId)){
                dataBean.getDownload().setStatus(status);
                dataBean.getDownload().setProgress(progress);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 更新列表中正在试听的语音的状态
     */
    @Override
    public void updateRecordStatus(int status,String url){
        if(null == controller || null == adapter){
            return;
        }
        List<VoiceItemDataBean> dataBeans = adapter.getDataList();
        if(null == dataBeans){
            return;
        }
        // One pass clears and then sets. A row that was playing but whose URL differs from url
        // goes back to 0, and the row with the matching URL gets status. For example, if row 2 was
        // playing and row 5 matches, row 2 ends at 0 and row 5 at status.
        for(int i = 0;i<dataBeans.size();i++){
            VoiceItemDataBean voiceItemDataBean = dataBeans.get(i);
            if(voiceItemDataBean.getAuditionStatus() != 0){
                voiceItemDataBean.setAuditionStatus(0);
                adapter.notifyItemChanged(i);
            }
            if(TextUtils.equals(voiceItemDataBean.getAudition().getUrl(),url)){
                voiceItemDataBean.setAuditionStatus(status);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != controller){
            controller.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(null != controller){
            // The presenter asks for the record list on every resume, but only the first one
            // passes true.
            controller.requestRecordList(firstResume);
            firstResume = false;
            controller.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.destroy();
    }

    @Override
    public void updateViewState(int state){
        this.status = state;
        // All three panels are hidden first, so exactly one shows for states 0 to 2. Any other
        // value leaves all three hidden.
        recyclerView.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
        noVoiceLayout.setVisibility(View.GONE);
        switch (status){
            case 0:
                signInLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                noVoiceLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                recyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void removeRecord(String taskId) {
        if(null == adapter){
            return;
        }
        List<VoiceItemDataBean> dataBeanList = adapter.getDataList();
        // Removing through the iterator lets every row with a matching ID be dropped during the
        // loop without a ConcurrentModificationException.
        Iterator<VoiceItemDataBean> iterator = dataBeanList.iterator();
        while (iterator.hasNext()){
            VoiceItemDataBean voiceItemDataBean = iterator.next();
            if(TextUtils.equals(voiceItemDataBean.getId(),taskId)){
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteDialog(String taskId,int left) {
        // If the pack is the one in use, as reported by VoiceControlManager, a toast is shown
        // instead of the dialog.
        if(TextUtils.equals(taskId, VoiceControlManager.getInstance().getCurrentTaskId())){
            TipTool.onCreateToastDialog(getContext(),"无法删除当前正在使用的语音包");
        }else{
            BNMessageDialog messageDialog = VoiceDialogFactory.createDeleteDialog(getActivity(),
                    new BNBaseDialog.OnNaviClickListener() {
                        @Override
                        public void onClick() {
                            // Confirming the dialog passes the task ID to the presenter's
                            // startDownload.
                            controller.startDownload(taskId);
                        }
                    },null);
            showDialog2(messageDialog);
        }
    }

    @Override
    public String getTitle() {
        return "已录制";
    }
}
