/*
 * Hosts the recorded and downloaded voice lists as tabs in a ViewPager, and maps launch arguments
 * to the right tab. The recorded tab exists only if custom voice is enabled in cloud config when
 * this class loads. That same setting fixes downloadTabIndex, which both the tab-switch statistics
 * and the argument handling use. The pager's current child gets this fragment's onPause and
 * onResume forwarded to it, so only the visible list pauses and resumes its controller.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.widget.BNSlidingTabLayout;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

import java.util.ArrayList;
import java.util.List;

public class VoiceMeFragment extends VoiceBaseFragment {

    private ViewPager viewPager;
    private BNSlidingTabLayout tabLayout;
    private String[] tabTitles = new String[]{"已录制","已下载"};
    /**
     * The pager adapter reads pages, count and titles from this list, so the tabs show whatever
     * this list holds in its current order.
     */
    private List<VoiceBaseFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * This is read once, when the class is initialised. A later change to the cloud config does
     * not add or remove the recorded tab while the process is running.
     */
    private static boolean voiceRecordEnabled = CloudConfigManager.getInstance().getConfig().isCustomVoiceEnabled();
    /**
     * When custom voice is enabled the order is recorded (0) then downloaded (1); when it is
     * disabled, downloaded is the only page, at 0.
     */
    public static final int downloadTabIndex = voiceRecordEnabled ? 1 : 0;


    @Override
    protected View createView() {
        return JarUtils.inflate(getContext(), R.layout.nsdk_layout_voice_me_fragment, null);
    }

    @Override
    protected void initView(View rootView) {

        viewPager = rootView.findViewById(R.id.voice_me_fragment_viewpager);
        tabLayout = rootView.findViewById(R.id.slidingTabLayout);

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return fragments.get(position).getTitle();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                addPageStatistic(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            /**
             * 我的语音页面进行打点统计
             */
            private void addPageStatistic(int position){
                //自定义语音打点，从我的切换到已录制页面
                if(position == 0){
                    // The position-0 branch is tested first, so when downloadTabIndex is also 0,
                    // selecting that page takes this branch.
                    UserOpStatistic.getInstance().addOpData("3.12.2.4.1","20",VoiceRecordFragment.recordCount+"","");
                    //自定义语音打点，从我的切换到已下载页面
                }else if(position == downloadTabIndex){
                    UserOpStatistic.getInstance().addOpData("3.12.2.4.2","20", VoiceDownloadsFragment.downloadCount+"","");
                }
            }
        });

        // The tab layout is bound before any fragment is added, so it is refreshed below once the
        // list is filled.
        tabLayout.setViewPager(viewPager);

        // The recorded fragment is always created, but it is added to the pager only when custom
        // voice is enabled.
        VoiceRecordFragment voiceRecordFragment = (VoiceRecordFragment) createFragment(VoiceRecordFragment.class);
        if(voiceRecordEnabled){
            fragments.add(voiceRecordFragment);
        }

        VoiceDownloadsFragment voiceDownloadsFragment = (VoiceDownloadsFragment) createFragment(VoiceDownloadsFragment.class);
        fragments.add(voiceDownloadsFragment);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
        // isChanged is false here, so at creation the arguments only choose the tab and log
        // statistics; they are not passed on to the downloads fragment.
        handleArguments(getArguments(),false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the visible child is paused or resumed, so a list on a hidden tab keeps whatever
        // state its controller last had.
        int index = viewPager.getCurrentItem();
        if(null != fragments.get(index)){
            fragments.get(index).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int index = viewPager.getCurrentItem();
        if(null != fragments.get(index)){
            fragments.get(index).onResume();
        }
    }

    public void handleArguments(Bundle argument,boolean isChanged){
        // If viewPager is still null (before initView) the call does nothing, which makes it safe
        // to call again later with new arguments.
        if(null == viewPager || argument == null){
            return;
        }
        String taskId = argument.getString("VOICE_XD_TASKID");
        String from = argument.getString("source", "100");
        if(TextUtils.isEmpty(taskId)){
            // An XD task ID wins; ypid is used only when no XD task ID is given. Either one moves
            // the pager to the downloads tab.
            taskId = argument.getString("ypid");
        }
        if(!TextUtils.isEmpty(taskId)){
            viewPager.setCurrentItem(downloadTabIndex,true);
            UserOpStatistic.getInstance().addOpData("3.12.2.4.1",from,VoiceDownloadsFragment.downloadCount+"","");
            // When true, the arguments are also handed to the downloads fragment, which starts or
            // confirms the download.
            if(isChanged){
                Fragment fragment = fragments.get(downloadTabIndex);
                if(fragment instanceof VoiceDownloadsFragment){
                    VoiceDownloadsFragment downloadsFragment = (VoiceDownloadsFragment) fragment;
                    downloadsFragment.handleArguments(argument);
                }
            }
        }
        // This check and the "myrecord" check below run after the download tab switch, so if
        // several are set in one bundle, the last setCurrentItem decides the page.
        if(argument.getBoolean("voice_uploaded")){
            viewPager.setCurrentItem(0,true);
        }
        String action = argument.getString("action");
        if(TextUtils.equals("myrecord",action)){
            UserOpStatistic.getInstance()
                    .addOpData("3.12.2.4.1", from, VoiceRecordFragment.recordCount+"", "");
            viewPager.setCurrentItem(0,true);
        }
    }

    @Override
    public String getTitle() {
        return "我的";
    }
}
