/*
 * Builds the "private custom" voice page: a header card for the currently selected recorded voice
 * above a ViewPager of VoiceUserGridFragment tabs. The first tab is always a fixed popularity tab,
 * and one more tab follows for each user group. Groups can arrive through setUserGroups before the
 * view exists, so they are held in pendingBeans and applied at the end of initView.
 * VoiceUserController2 loads the data and calls back through VoiceUserView to change the selected
 * voice, its publish state, download progress and audition status, and to ask for delete
 * confirmation. The page reloads on every resume and on every VoiceChangeEvent. The listener is
 * unregistered and the controller released in onDestroy.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.module.routeresultbase.logic.support.utils.TimeFormatUtils;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceUserView;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;
import com.baidu.navisdk.ui.navivoice.control.VoiceUserController2;
import com.baidu.navisdk.ui.navivoice.model.VoiceChangeEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceButtonUtils;
import com.baidu.navisdk.ui.navivoice.utils.VoiceDialogFactory;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.ui.navivoice.widget.BNSlidingTabLayout;
import com.baidu.navisdk.ui.navivoice.widget.BNVoiceCustomScrollView2;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNBaseDialog;
import com.baidu.navisdk.ui.widget.BNMessageDialog;
import com.baidu.navisdk.util.http.RemoteConfig;
import com.baidu.navisdk.util.jar.JarUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 我的定制页面
 */
public class VoiceUserFragment extends VoiceBaseFragment implements VoiceUserView {

    private ViewPager viewPager;
    private BNSlidingTabLayout slidingTabLayout;
    private VoiceUserController2 voiceUserController;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Receives topHeight as the height of the header above the tabs, which the scroll view uses
     * for its scrolling.
     */
    private BNVoiceCustomScrollView2 scrollView;
    //  可滚动的 用于存放grid列表的容器，可以初始化为屏幕高度，没有实际意义，只是为了保证有内容滑动
    public static int viewPagerHeight = (int) VoiceMainView.screenHeight;
    //为我的精品录音,所占的高度，一般不会改变
    public static int topHeight = (int) (JarUtils.getResources().getDimension(R.dimen.nsdk_voice_user_me_record_height) + JarUtils.getResources().getDimension(R.dimen.nsdk_voice_user_sliding_layout));
    // 底部空出的给imageview显示的 值
    public static final float viewPagerBottomPadding = VoiceMainView.expandedHeight;

    /**
     * Tab order equals list order, and index 0 is always the popularity tab once initView has run.
     * The pager adapter reads this list directly, so every change must be followed by notifying
     * both the pager adapter and the tab layout.
     */
    private List<VoiceUserGridFragment> gridFragments = new ArrayList<>();

    //我的精品录音
    private RelativeLayout meRecordLayout;
    private ImageView meRecordIcon;
    private ImageView meRecordIconShader;
    private ImageView meRecordAudition;
    private TextView meRecordTitle;
    private TextView meRecordSubtitle;
    private BNDownloadProgressButton meRecordDownloadButton;
    private ImageView meRecordMore;
    //没有选中录音时显示的提示
    private View tipLayout;

    /**
     * Null means no voice is selected: the header card is hidden and tipLayout is shown instead.
     */
    private VoiceItemDataBean selectedBean;
    private VoiceButtonUtils binder = new VoiceButtonUtils();


    /**
     * Groups received before the page was created. Cleared once they are turned into tabs.
     */
    private List<VoiceRecordBean> pendingBeans = null;

    /**
     * Handed to each grid fragment, adapted to AuditionListener, so that a grid's onLoadMore calls
     * the controller's reload.
     */
    private ReloadCallback reloadCallback = new ReloadCallback() {
        @Override
        public void onReload() {
            if (voiceUserController != null) {
                voiceUserController.reload();
            }
        }
    };
    /**
     * Reloads the page data whenever a VoiceChangeEvent arrives. The null check guards against
     * events delivered before initView has created the controller.
     */
    private MessageCenter.MessageEventListener messageListener = new MessageCenter.MessageEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof VoiceChangeEvent) {
                if (voiceUserController != null) {
                    voiceUserController.loadData();
                }
            }
        }
    };

    /**
     * 分组列表加载了更多数据
     */
    public interface AuditionListener {
        /**
         * Called by a grid fragment. addGridFragment routes it to reloadCallback.
         */
        void onLoadMore();
    }

    public interface ReloadCallback {
        void onReload();
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected View createView() {
        return JarUtils.inflate(getContext(), R.layout.nsdk_layout_voice_user_fragment, null);
    }

    @Override
    protected void initView(View rootView) {
        // The controller is created before the views but initialised only at the end, once the
        // header views and tabs exist.
        voiceUserController = new VoiceUserController2(getContext(), getVoiceAction(), this);
        viewPager = (ViewPager) contentView.findViewById(R.id.voice_user_viewpager);
        slidingTabLayout = (BNSlidingTabLayout) contentView.findViewById(R.id.slidingTabLayout);
        tipLayout = contentView.findViewById(R.id.voice_user_tip_layout);
        // 这里的adapter需要--继承的兼容包里面的FragmentPagerAdapter
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance, so each tab keeps the fragment that addGridFragment
                // configured.
                return gridFragments.get(position);
            }

            @Override
            public int getCount() {
                return gridFragments.size();
            }

            // 显示tab名称
            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles are each fragment's group name, in the same order as gridFragments.
                return gridFragments.get(position).getUserTypeBean().getName();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The tab layout is bound after the adapter is set, so it can read the page titles.
        slidingTabLayout.setViewPager(viewPager);

        scrollView = (BNVoiceCustomScrollView2) rootView.findViewById(R.id.voice_user_fragment_scrollview);
        scrollView.setTopHeight(topHeight);

        // The cast requires the ViewPager's parent to be a LinearLayout. The pager gets a fixed
        // height of viewPagerHeight and bottom padding of viewPagerBottomPadding.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        lp.height = viewPagerHeight;
        viewPager.setLayoutParams(lp);
        viewPager.setPadding(0, 0, 0, (int) viewPagerBottomPadding);

        initMeRecordViews(rootView);

        // The popularity tab is added before any pending groups, so it stays at index 0.
        addHotGridFragment();
        // Applies groups cached before creation. With null this call does nothing.
        setUserGroups(pendingBeans);//有可能在createView之前被赋值了，在初始化完成后调用一次

        voiceUserController.init();
        MessageCenter.getInstance().register(messageListener,VoiceChangeEvent.class, new Class[0]);
    }

    /**
     * 初始化展示当前一条选中录音信息的视图
     *
     * @param rootView
     */
    private void initMeRecordViews(View rootView) {
        meRecordLayout = (RelativeLayout) contentView.findViewById(R.id.voice_user_me_record_layout);
        meRecordIcon = (ImageView) contentView.findViewById(R.id.voice_user_me_record_icon);
        meRecordIconShader = (ImageView) contentView.findViewById(R.id.voice_user_me_record_icon_shader);
        meRecordAudition = (ImageView) contentView.findViewById(R.id.voice_user_me_record_audition);
        meRecordTitle = (TextView) contentView.findViewById(R.id.voice_user_me_record_title);
        meRecordSubtitle = (TextView) contentView.findViewById(R.id.voice_user_me_record_subtitle);
        meRecordDownloadButton = (BNDownloadProgressButton) contentView.findViewById(R.id.voice_user_me_record_download_button);
        meRecordMore = (ImageView) contentView.findViewById(R.id.voice_user_me_record_more);
        // Starts with the more icon, download button, shader and audition button all hidden until
        // a selected voice is bound.
        updateMeRecordVisibility(false, false);
    }

    // gridFragments 初始化添加第一个fragment  热门
    private void addHotGridFragment() {
        // The popularity tab is not editable, loads from the voiceUserHot URL, pages with
        // load-more, and receives this fragment's own arguments.
        VoiceRecordBean hotBean = new VoiceRecordBean();
        hotBean.setName("人气");
        hotBean.setUrl(RemoteConfig.getInstance().getUrl("voiceUserHot"));
        hotBean.setEditable(false);
        VoiceUserGridFragment gridFragment = addGridFragment(hotBean);
        gridFragment.setNeedLoadMore(true);
        gridFragment.setArguments(getArguments());
        pagerAdapter.notifyDataSetChanged();
        slidingTabLayout.notifyDataSetChanged();
    }

    private VoiceUserGridFragment addGridFragment(VoiceRecordBean one) {
        VoiceUserGridFragment gridFragment = (VoiceUserGridFragment) createFragment(VoiceUserGridFragment.class);
        gridFragment.setUserTypeBean(one);
        // The method reference turns the grid's onLoadMore into reloadCallback.onReload.
        gridFragment.setVoiceCallback((AuditionListener) reloadCallback::onReload);
        gridFragments.add(gridFragment);
        return gridFragment;
    }

    // 设置用户分组，页面未初始化时先缓存
    public void setUserGroups(List<VoiceRecordBean> results) {
        // Null input is ignored and does not clear pendingBeans.
        if (results == null) {
            return;
        }
        // Each group's URL is replaced by the voiceUserList URL before its tab is added. Every
        // call appends new tabs after the existing ones and removes none.
        if (isCreated() && pagerAdapter != null) {
            for (VoiceRecordBean one : results) {
                one.setUrl(RemoteConfig.getInstance().getUrl("voiceUserList"));
                addGridFragment(one);
            }
            pagerAdapter.notifyDataSetChanged();
            slidingTabLayout.notifyDataSetChanged();
            pendingBeans = null;
        } else {
            // The latest list replaces any earlier cached one.
            pendingBeans = results;
        }
    }

    /**
     * 设置当前正在使用的语音包
     */
    @Override
    public void setSelectedVoice(VoiceItemDataBean selectedBean) {
        // A null bean or an empty id clears the selection and shows the tip. The header views are
        // used without null checks, so initView must have run first.
        if (selectedBean == null || TextUtils.isEmpty(selectedBean.getId())) {
            this.selectedBean = null;
            meRecordLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.selectedBean = selectedBean;
        // Updates the bean's state through the controller and redraws the header card.
        refreshVoiceList();
        if (this.selectedBean != null) {
            meRecordLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
        }
    }


    //释放所有grid页面的试听
    @Override
    public void refreshAllGrids() {
        // Every grid tab, including the popularity tab, releases its audition playback.
        for (VoiceUserGridFragment one : gridFragments) {
            one.releaseAudition();
        }
    }

    @Override
    public void onPublishStatusChanged(String taskId, int publishStatus, boolean isRequested) {
        if (selectedBean == null) {
            return;
        }
        // Only the selected voice has a header card, so publish changes for other task ids are
        // ignored here.
        if (TextUtils.equals(taskId, selectedBean.getId())) {
            selectedBean.setPublished(publishStatus);
            refreshSelectedVoiceView();
        }
    }

    @Override
    public void onVoiceRemoved(String taskId) {
        if (selectedBean == null) {
            return;
        }
        // Removing the selected voice clears the header and shows the tip.
        if (TextUtils.equals(taskId, selectedBean.getId())) {
            setSelectedVoice(null);
        }
    }

    private void refreshSelectedVoiceView() {
        if (selectedBean == null) {
            return;
        }
        // Glide is bound to the application context, so the load is not tied to this fragment's
        // lifecycle.
        Glide.with(AppContext.getInstance().getAppContext()).load(selectedBean.getImageUrl()).into(meRecordIcon);
        meRecordTitle.setText(selectedBean.getName());
        // 如果有描述用描述覆盖
        String subTitle = selectedBean.getDescription();
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = JarUtils.getResources().getString(R.string.nsdk_voice_item_new_subtitle);
        }
        meRecordSubtitle.setText(subTitle);

        binder.bindDownloadState(selectedBean, meRecordDownloadButton);
        binder.bindAuditionState(selectedBean, meRecordAudition, meRecordTitle, meRecordSubtitle, JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_title_text_color), JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_subtitle_text_color), false);
        binder.setDownloadClickListener(meRecordDownloadButton, selectedBean, voiceUserController.downloadClickListener);
        binder.setAuditionClickListener(meRecordAudition, selectedBean, voiceUserController.auditionClickListener);
        binder.setItemClickListener(meRecordLayout, selectedBean, voiceUserController.itemClickListener, 0);

        // Produce status 4 counts as published. Only then are the more icon and download button
        // shown. getAudition() must not be null here.
        boolean isPublished = selectedBean.getProduceStatus() == 4;
        boolean hasAudition = !TextUtils.isEmpty(selectedBean.getAudition().getPlayUrl());
        updateMeRecordVisibility(isPublished, hasAudition);

        //制作中，增加剩余时间
        if (selectedBean.getProduceStatus() == 3) {
            if (selectedBean.getRemainTime() <= 60) {
                meRecordSubtitle.setText(JarUtils.getResources().getString(R.string.nsdk_voice_item_making_will_finish));
            } else {
                meRecordSubtitle.setText(Html.fromHtml(JarUtils.getResources().getString(R.string.ndsk_voice_item_making, TimeFormatUtils.formatTime(selectedBean.getRemainTime()))));
            }

        }
        //排队中,增加排第几
        if (selectedBean.getProduceStatus() == 2) {
            // Status 2 shows the queue position. A getQueueNum() below 1 shows the will-finish
            // text, and 3 is shown as the number "3".
            if (selectedBean.getQueueNum() < 1) {
                meRecordSubtitle.setText(JarUtils.getResources().getString(R.string.ndsk_voice_item_queuing_will_finish));
            } else {
                meRecordSubtitle.setText(Html.fromHtml(JarUtils.getResources().getString(R.string.ndsk_voice_item_queuing, String.valueOf(selectedBean.getQueueNum()))));
            }
        }
    }

    /**
     * The audition controls need both flags. Example: (false, true) hides all four views, and
     * (true, false) shows the more icon and download button but hides the shader and audition
     * button.
     */
    private void updateMeRecordVisibility(boolean isPublished, boolean hasAudition) {
        int visibility = isPublished ? View.VISIBLE : View.GONE;
        meRecordMore.setVisibility(visibility);
        meRecordDownloadButton.setVisibility(visibility);

        if (!hasAudition) {
            visibility = View.GONE;
        }
        meRecordIconShader.setVisibility(visibility);
        meRecordAudition.setVisibility(visibility);

    }

    @Override
    public void refreshVoiceList() {
        // selectedBean may be null here, and refreshSelectedVoiceView then returns without
        // drawing.
        voiceUserController.updateVoiceState(selectedBean);
        refreshSelectedVoiceView();
    }

    @Override
    public void onDownloadProgress(String taskId, int status, int progress) {
        if (selectedBean == null) {
            return;
        }
        // Only progress for the selected voice is applied, because this page shows no other
        // download button.
        if (TextUtils.equals(taskId, selectedBean.getId())) {//需要更新进度的
            selectedBean.getDownload().setProgress(progress);
            selectedBean.getDownload().setStatus(status);
            refreshSelectedVoiceView();
        }
    }

    @Override
    public void onAuditionStatusChanged(int status, String playUrl) {
        if (selectedBean != null) {
            // An empty URL resets the selected voice to status 0. A matching URL takes the new
            // status, and any other URL leaves it unchanged. The header is redrawn in every case.
            if (TextUtils.isEmpty(playUrl)) {
                selectedBean.setAuditionStatus(0);
            } else if (TextUtils.equals(playUrl, selectedBean.getAudition().getPlayUrl())) {
                selectedBean.setAuditionStatus(status);
            }
            refreshSelectedVoiceView();
        }
    }

    @Override
    public boolean isRecommendPage() {
        // This page never counts as the recommend page.
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        voiceUserController.onPause();
        // Only the visible tab gets explicit onPause and onResume calls. get(id) relies on the
        // popularity tab always being in the list, which makes index 0 valid.
        int id = viewPager.getCurrentItem();
        if (gridFragments.get(id) != null) {
            gridFragments.get(id).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, before the controller's own resume handling.
        voiceUserController.loadData();
        voiceUserController.onResume();
        int id = viewPager.getCurrentItem();
        if (gridFragments.get(id) != null) {
            gridFragments.get(id).onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MessageCenterImpl) MessageCenter.getInstance()).unregister(messageListener);
        voiceUserController.release();
    }

    @Override
    public String getTitle() {
        return "私人定制";
    }

    @Override
    public void showDeleteDialog(final String tag, final int position) {
        // The voice currently in use cannot be deleted, so a toast is shown instead. Any other tag
        // opens a confirm dialog that calls deleteVoice on confirm.
        if (TextUtils.equals(tag, VoiceControlManager.getInstance().getCurrentTaskId())) {
            TipTool.onCreateToastDialog(getContext(), "无法删除当前正在使用的语音包");
            return;
        }
        BNMessageDialog dialog = VoiceDialogFactory.createDeleteDialog(getActivity(), new BNBaseDialog.OnNaviClickListener() {
            @Override
            public void onClick() {
                voiceUserController.deleteVoice(tag);
            }
        }, null);
        showDialog2(dialog);
    }


    /** 主页取到的用户分组 */
    public void setRecordBeans(List<VoiceRecordBean> recordBeans) {
        // Same caching rule as setUserGroups: groups arriving before creation wait in
        // pendingBeans.
        setUserGroups(recordBeans);
    }
}
