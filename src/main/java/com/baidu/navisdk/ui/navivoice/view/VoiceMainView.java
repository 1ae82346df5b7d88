/*
 * Builds the voice main page inside a host container and shows the states that
 * `VoiceMainPresenter` reports through the `VoiceMainCallback` methods. The constructor inflates
 * the layout and binds an initially empty banner adapter to the `ViewPager`. It attaches one
 * `VoiceUserFragment` to the content area, then creates the presenter and starts loading. The
 * presenter answers with `showLoading`, `showLoadError`, `showNoData` or `onDataChanged`. The last
 * one pushes banners into the adapter and voice records into that first fragment. A retry reloads
 * through the presenter and also posts a `VoiceChangeEvent` on `MessageCenter`, so other
 * registered listeners reload as well.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseView;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceMainCallback;
import com.baidu.navisdk.ui.navivoice.adapter.BNVoiceMainBannerAdapter;
import com.baidu.navisdk.ui.navivoice.control.VoiceMainPresenter;
import com.baidu.navisdk.ui.navivoice.model.BannerBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceChangeEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceMainView extends VoiceBaseView implements View.OnClickListener, VoiceMainCallback {
    private BNLoadingView loadingView;
    private VoiceMainPresenter controller;
    private LinearLayout contentLayout;
    private LinearLayout bottomLayout;
    private List<VoiceBaseFragment> fragments;
    /**
     * Read once from the cloud voice config when the class loads; later config changes do not
     * reach the static fields derived from it.
     */
    private static boolean bannerEnabled = CloudConfigManager.getInstance().getVoiceConfig().isBannerEnabled();
    /**
     * Set to 1 when banners are enabled and 0 otherwise; the layout mode below is derived from it.
     */
    public static int sBannerModeIndex = bannerEnabled ? 1 : 0;// 动态banner
    /**
     * BANNER的展示方式，1是固定顶部，2是随轮子页滚动，默认是1，云控制配置
     */
    public static int sBannerLayoutMode = sBannerModeIndex != 0 ? 2 : 1;

    /**
     * The first dimension is cast to int, which truncates it to whole pixels before the two
     * subtractions. For example, 300.6px becomes 300, and with a 72px status bar and a 45dp of
     * 135px the result is 93.
     */
    private static final float slidingBannerMargin = (int) JarUtils.getResources().getDimension(
            R.dimen.nsdk_voice_main_banner_margin_sliding)
            - ScreenUtil.getInstance().getStatusBarHeight(AppContext.getInstance().getContext())
            - JarUtils.getResources().getDimension(R.dimen.navi_dimens_45dp);

    /**
     * Captured once at class load, so it keeps the height read at that moment.
     */
    public static float screenHeight = ScreenUtil.getInstance().getHeightPixels();

    private BNVoiceMainBannerAdapter bannerAdapter;
    /**
     * The sum of 54dp, the status bar height and 40dp, computed once at class load.
     */
    public static float expandedHeight = JarUtils.getResources().getDimension(R.dimen.navi_dimens_54dp)
            + ScreenUtil.getInstance().getStatusBarHeight(AppContext.getInstance().getContext())
            + JarUtils.getResources().getDimension(R.dimen.navi_dimens_40dp);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }

    /**
     * 通过设置adapter和fragment里的数据来完成数据初始化
     */
    @Override
    public void onDataChanged(List<BannerBean> bannerBeans, List<VoiceRecordBean> recordBeans) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_pageBNVoiceMainView", "dataChanged()");
        }
        // Banner data is replaced wholesale and redrawn. When there is no adapter, only the
        // records are delivered.
        if (null != bannerAdapter) {
            bannerAdapter.setBeanList(bannerBeans);
            bannerAdapter.notifyDataSetChanged();
        }
        // Relies on the constructor having put the user fragment at index 0. Records are handed
        // over only when that slot really holds a `VoiceUserFragment`.
        VoiceBaseFragment fragment = fragments.get(0);
        if (fragment != null) {
            if (fragment instanceof VoiceUserFragment) {
                VoiceUserFragment userFragment = (VoiceUserFragment) fragment;
                userFragment.setRecordBeans(recordBeans);
            }
        }
    }

    @Override
    public void showLoadError() {
        // Tab state 3 is paired with the failure text and a retry button. The content area stays
        // visible, and the bottom area is hidden.
        loadingView.resetBottomLoadtab(3);
        contentLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        loadingView.setErrorViewText("加载失败", true);
        loadingView.setErrorRepeatBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    /**
     * 重新加载
     */
    private void retryLoad() {
        // Reloads this page's data through the presenter. The posted `VoiceChangeEvent` lets
        // registered listeners, such as the grid fragment, reload too.
        controller.loadData();
        MessageCenter.getInstance().post(new VoiceChangeEvent());
    }

    @Override
    public void showLoading() {
        // Tab state 1 keeps the content area visible and hides the bottom area, the same layout as
        // the error state.
        loadingView.resetBottomLoadtab(1);
        contentLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        // Tab state 2 hides the content area. The bottom area is shown only when banners are
        // enabled by the cloud config.
        loadingView.resetBottomLoadtab(2);
        contentLayout.setVisibility(View.GONE);
        if (!bannerEnabled) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private final View rootView;

    /**
     * 在宿主 activity 的 container 中建语音主页：加载态、横幅、用户语音页，建好即加载数据
     */
    public VoiceMainView(FragmentActivity activity, ViewGroup container, VoiceAction voiceAction) {
        // The views are looked up before anything else, because the callbacks triggered by
        // `loadData` use them.
        rootView = JarUtils.inflate(activity, R.layout.nsdk_layout_voice_main_view, container);
        loadingView = rootView.findViewById(R.id.voice_main_loading);
        contentLayout = rootView.findViewById(R.id.voice_main_content);
        bottomLayout = rootView.findViewById(R.id.voice_main_bottom);
        bannerAdapter = new BNVoiceMainBannerAdapter(activity, null);
        ((ViewPager) rootView.findViewById(R.id.voice_main_banner)).setAdapter(bannerAdapter);
        // The fragment list is filled before the transaction so that index 0 already exists when
        // `onDataChanged` reads it.
        fragments = new ArrayList<>();
        fragments.add(VoiceBaseFragment.builder().withVoiceAction(voiceAction).withViewEventListener(eventListener)
                .build(VoiceUserFragment.class));
        // `commitNow` attaches the fragment synchronously, so it is in place before the presenter
        // is created and can call back.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.voice_main_content, fragments.get(0)).commitNow();
        // The presenter is created last and loads right away, so every field its callbacks touch
        // is already set.
        controller = new VoiceMainPresenter(activity, voiceAction, this);
        controller.loadData();
    }

    public View getView() {
        return rootView;
    }
}
