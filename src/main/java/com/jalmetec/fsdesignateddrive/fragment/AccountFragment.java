/*
 * Shows two tabbed pages, each backed by its own child fragment inside a ViewPager. initData fills
 * two parallel lists of titles and fragments and feeds them to an inner FragmentPagerAdapter. It
 * then wires the TabLayout and ViewPager both ways: a tab tap moves the pager through
 * onTabSelected, and a swipe moves the tab through a page-change listener.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalmetec.fsdesignateddrive.R;

import java.util.ArrayList;
import java.util.List;

public class AccountFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.bloggroup_tab)
    TabLayout bloggroupTab;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.id_vp)
    ViewPager idVp;

    /**
     * Parallel to mDatas: index i of each is page i's fragment and tab title, so both must be
     * filled in the same order and to the same length.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mDatas = new ArrayList<>();

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_account, null);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        mDatas.add("虚拟账户");
        mDatas.add("销售统计");

        mFragmentList.add(new VirtualAccountFragment());
        mFragmentList.add(new SalesStatisticsFragment());

        bloggroupTab.setTabMode(TabLayout.MODE_FIXED);
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        // The tabs are built from the adapter's getCount and getPageTitle, so the lists must
        // already be filled, as they are a few lines above.
        bloggroupTab.setTabsFromPagerAdapter(myFragmentPagerAdapter);//给Tabs设置适配器
        bloggroupTab.setOnTabSelectedListener(this);//设置tab切换监听器

        // Swipes in the ViewPager reselect the matching tab through this listener, mirroring what
        // onTabSelected does the other way.
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(bloggroupTab) {
        };

        idVp.addOnPageChangeListener(tabLayoutOnPageChangeListener);//为viewPager设置addOnPageChangeListener
        idVp.setAdapter(myFragmentPagerAdapter);//给ViewPager设置适配器
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
    }

    //实现TabLayout.OnTabSelectedListener接口，选中和未选中的动作
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        idVp.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //实现适配器
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lists are emptied together so they stay the same length; if initData ran again on
        // this instance it would start from empty rather than adding a second copy of each page.
        mDatas.clear();
        mFragmentList.clear();
    }


}
