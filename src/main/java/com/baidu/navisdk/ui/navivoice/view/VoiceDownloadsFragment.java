/*
 * Shows the voice packs that are already downloaded as a list, and keeps each row's download
 * progress and audition state current. initView builds a VoiceDownloadController2, which gets this
 * fragment as its callback, and hands that controller's click, audition and download listeners to
 * the adapter. The controller then calls back into refreshList, updateTaskProgress and
 * setDownloadTarget. Launch arguments are read after the first refreshList, so a pack ID passed in
 * starts its download or confirmation once the list is in place.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceDownloadCallback;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceDownloadAdapter;
import com.baidu.navisdk.ui.navivoice.control.VoiceDownloadController2;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.util.common.ListenerRegistry;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

import java.util.List;

public class VoiceDownloadsFragment extends VoiceBaseFragment implements VoiceDownloadCallback{

    /**
     * Created in initView and set to null in onDestroy, so any method that checks it for null does
     * nothing once the fragment is destroyed.
     */
    private VoiceDownloadController2 controller;

    private RecyclerView recyclerView;
    private VoiceDownloadAdapter adapter;

    //试听的音频地址以及试听状态
    private String downloadUrl;
    /**
     * refreshList puts these two values back onto the rows on every rebuild, so a reload does not
     * lose which row is auditioning.
     */
    private int downloadStatus;

    /**
     * A static count of downloaded packs, set on every refreshList; VoiceMeFragment reads it when
     * it logs statistics for tab switches.
     */
    public static int downloadCount = 0;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected View createView() {
        return JarUtils.inflate(getContext(), R.layout.nsdk_layout_voice_download_fragment, null);
    }

    @Override
    protected void initView(View rootView) {
        UserOpStatistic.getInstance().addOpData("3.12.1.1", "2", "1", null);
        getVoiceAction().setPageSource("voice_access");
        // The controller has to exist before the adapter, because the adapter takes its three
        // listeners from the controller.
        controller = new VoiceDownloadController2(getContext(), this, getVoiceAction());
        controller.init();
        recyclerView = rootView.findViewById(R.id.voice_download_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoiceDownloadAdapter(getContext(), controller.clickListener, controller.auditionListener, controller.downloadListener);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // With no item animator, the per-row notifyItemChanged calls from progress updates redraw
        // the row in place and skip the default change animation.
        recyclerView.setItemAnimator(null);
        // refreshList must run after both controller and adapter are assigned, or its null guard
        // returns without filling the list.
        refreshList();
        handleArguments(getArguments());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(LogUtil.LOGGABLE){
            LogUtil.e("voice_page-VoiceDownloadsFragment", "onDestroy");
        }
        dismissWaitingLoading();
        controller.destroy();
        // After this, refreshList, onResume and onPause all return early, because each of them
        // checks controller first.
        controller = null;
        ListenerRegistry.unregister(this);
    }

    /**
     * 刷新已下载的列表页
     */
    @Override
    public void refreshList(){
        if(null == controller || null == adapter){
            return;
        }
        List<VoiceItemDataBean> voiceItemDataBeanList = controller.getDownloadedList();
        if(null != voiceItemDataBeanList){
            // Each row's audition status is set back to 0, and only the row whose audition URL
            // equals downloadUrl gets downloadStatus. For example, with downloadUrl "a" and status
            // 2, only the row whose URL is "a" shows 2.
            for(VoiceItemDataBean itemDataBean : voiceItemDataBeanList){
                itemDataBean.setAuditionStatus(0);
                if(TextUtils.equals(downloadUrl,itemDataBean.getAudition().getUrl())){
                    itemDataBean.setAuditionStatus(downloadStatus);
                }
            }
        }
        // Runs outside the null check above, so a null list from getDownloadedList() counts as
        // empty and clears the page.
        downloadCount = null == voiceItemDataBeanList ? 0 : voiceItemDataBeanList.size();
        adapter.setDataList(voiceItemDataBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新下载列表页中正在下载的语音的进度
     */
    @Override
    public void updateTaskProgress(String taskId,int status,int progress){
        List<VoiceItemDataBean> dataBeanList = adapter.getDataList();
        if(null == dataBeanList){
            return;
        }
        // Every row whose ID matches taskId is updated and redrawn by itself, so a progress tick
        // does not rebuild the whole list.
        for(int i = 0;i< dataBeanList.size();i++){
            VoiceItemDataBean voiceItemDataBean = dataBeanList.get(i);
            if(TextUtils.equals(taskId,voiceItemDataBean.getId())){
                voiceItemDataBean.getDownload().setStatus(status);
                voiceItemDataBean.getDownload().setProgress(progress);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(LogUtil.LOGGABLE){
            LogUtil.e("voice_page-VoiceDownloadsFragment", "onResume");
        }
        if(null != controller){
            controller.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(LogUtil.LOGGABLE){
            LogUtil.e("voice_page-VoiceDownloadsFragment", "onPause");
        }
        if(null != controller){
            controller.pause();
        }
    }
    @Override
    public void setDownloadTarget(int status, String url) {
        // The status and URL are stored before the refresh, so refreshList can apply them now and
        // again on later rebuilds.
        downloadStatus = status;
        downloadUrl = url;
        refreshList();
    }

    /**
     * 是否处于编辑模式
     */
    @Override
    public boolean isEditMode(){
        return false;
    }

    /**
     * 获取任务的名称
     */
    @Override
    public String getTaskTitle(String taskId) {
        // The task name comes from the view event listener, not from the list data.
        return getViewEventListener().getTaskName(taskId);
    }

    /**
     * 处理传入的参数，之后调用控制器去执行具体的方法
     */
    public void handleArguments(Bundle argument){
        if(argument == null){
            return;
        }
        String voiceId = argument.getString("ypid");
        if(!TextUtils.isEmpty(voiceId)){
            // When custom voice is turned off in cloud config, an ID starting with "4-" makes the
            // method return here, before the XD task arguments are read.
            if( !CloudConfigManager.getInstance().getConfig().isCustomVoiceEnabled() && voiceId
                    .startsWith("4-")){
                //关闭个人定制语音功能时，则个人语音均不进行下载
                return;
            }else{
                controller.download(voiceId, false);
            }
        }
        String voiceXDTaskId = argument.getString("VOICE_XD_TASKID");
        String voiceXDTaskName = argument.getString("VOICE_XD_TASKNAME");
        boolean isConfirm = argument.getBoolean("VOICE_XD_CONFIRM_DOWNLOAD");
        // The ypid branch and this XD branch can both run in one call. A confirm request passes a
        // new bean that holds only the ID and name, while a plain request starts a download with
        // the flag set to true.
        if(!TextUtils.isEmpty(voiceXDTaskId) && isConfirm){
            VoiceItemDataBean voiceItemDataBean = new VoiceItemDataBean();
            voiceItemDataBean.setId(voiceXDTaskId);
            voiceItemDataBean.setName(voiceXDTaskName);
            controller.confirmDownload(voiceItemDataBean, true);
        }else if(!TextUtils.isEmpty(voiceXDTaskId) && !isConfirm){
            //需要下载该语音包
            controller.download(voiceXDTaskId, true);
        }

    }


    @Override
    public String getTitle() {
        return "已下载";
    }

}
