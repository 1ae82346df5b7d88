/*
 * Hosts four tab pages in a MainViewPager and keeps the tab bar's icons, label colours and title
 * in step with the page on screen. onCreate binds the views through ButterKnife, reads the "page"
 * extra to choose the first page, and registers the activity with MyApplication; onDestroy removes
 * it again. initData fills mFragmentList in the order order, account, message, my, and the pager
 * indices 0 to 3 used by both the startup switch and onClick depend on that order. Tab taps reach
 * onClick, which moves the pager and restyles all four tabs together.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.adapter.MyFragmentPagerAdapter;
import com.jalmetec.fsdesignateddrive.application.MyApplication;
import com.jalmetec.fsdesignateddrive.fragment.AccountFragment;
import com.jalmetec.fsdesignateddrive.fragment.MessageFragment;
import com.jalmetec.fsdesignateddrive.fragment.MyFragment;
import com.jalmetec.fsdesignateddrive.fragment.OrderFragment;
import com.jalmetec.fsdesignateddrive.view.MainViewPager;
import com.wkq.media.utils.StatusBarUtil;

import java.util.ArrayList;

public class NavigationActivity extends FragmentActivity implements View.OnClickListener {

    // views are bound by NavigationActivity_ViewBinding
    MainViewPager viewPager;
    ImageView tabHomeClick;
    FrameLayout frameHome;
    ImageView tabBang;
    FrameLayout frameForum;
    ImageView shopView;
    FrameLayout shop;
    ImageView meView;
    FrameLayout me;
    TextView title;
    /**
     * Pages in adapter order: list position i is pager item i, so this list decides which fragment
     * each tab index shows.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    TextView tvMessage;
    TextView tvMy;
    TextView tvOrder;
    TextView tvAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        //  导航栏颜色   字体黑色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // Must follow setContentView, because the generated binding looks the views up in the
        // inflated layout; initViewListener and the switch below dereference those fields, so they
        // must come after it.
        ButterKnife.bind(this);

        Intent iin = getIntent();
        Bundle bin = iin.getExtras();
        // Precondition: the launching Intent must carry extras with a String under "page".
        // getExtras returns null when there are none, and switching on a null String below throws
        // NullPointerException. A value matching no case leaves the pager on item 0 with no tab
        // restyled and the title unchanged.
        String page = (String) bin.get("page");


        //  活动管理类
        MyApplication.getInstance().addActvity(this);

        //  初始化控件
        title = (TextView) findViewById(R.id.my_title);
        // Taps on back go to the R.id.back case of onClick, which finishes the activity.
        findViewById(R.id.back).setOnClickListener(this);

        initViewListener();
        initData();
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // A limit of 4 is more than the largest gap between any two of the four pages (3), so
        // every fragment stays attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(myFragmentPagerAdapter);
        //禁止滑动
        viewPager.setSlipping(false);
        // Only the chosen tab is restyled here, unlike onClick, which resets all four. The other
        // tabs keep the look the layout gives them, and only the 订单 case also sets a label colour.
        switch (page) {
            case "订单":
                viewPager.setCurrentItem(0);
                tabHomeClick.setImageResource(R.drawable.nv_order_select);//第一个tab特殊
                //字体
                tvOrder.setTextColor(getResources().getColor(R.color.nv_select));
                title.setText("订单");
                break;
            case "账户":
                viewPager.setCurrentItem(1);
                //管理当前tab按钮的改变
                title.setText("账户");
                //  图标
                tabBang.setImageResource(R.drawable.nv_account_select);
                break;
            case "消息":
                viewPager.setCurrentItem(2);
                title.setText("消息");
                //  图标
                shopView.setImageResource(R.drawable.nv_message_select);
                break;
            case "我的":
                viewPager.setCurrentItem(3);
                title.setText("我的");
                //  图标
                meView.setImageResource(R.drawable.nv_my_select);
                break;
        }
    }


    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    /**
     * Adds the four pages in the order that becomes their pager index, so reordering these calls
     * changes what every tab shows.
     */
    private void initData() {
        mFragmentList.add(new OrderFragment());
        mFragmentList.add(new AccountFragment());
        mFragmentList.add(new MessageFragment());
        mFragmentList.add(new MyFragment());
    }


    //  初始化各部分View的监听
    private void initViewListener() {
        // All four tab containers share this activity as listener. Judging by the onClick cases,
        // frameForum is the account tab (item 1) and shop is the message tab (item 2).
        frameForum.setOnClickListener(this);
        frameHome.setOnClickListener(this);
        shop.setOnClickListener(this);
        me.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //  销毁活动管理
        MyApplication.getInstance().removeActvity(this);
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view id to a pager item: frame_home 0, frame_forum 1, shop 2, me 3. Each
        // tab case sets the title, gives the chosen tab its _select icon and the nv_select label
        // colour, and sets the other three to the plain icon and black, so any earlier highlight
        // is cleared.
        switch (v.getId()) {
            case R.id.frame_forum:
                //  第二个按钮
                viewPager.setCurrentItem(1);
                //管理当前tab按钮的改变
                title.setText("账户");
                //  图标
                tabBang.setImageResource(R.drawable.nv_account_select);
                tabHomeClick.setImageResource(R.drawable.nv_order);//第一个tab特殊
                shopView.setImageResource(R.drawable.nv_message);
                meView.setImageResource(R.drawable.nv_my);
                //  字体
                tvOrder.setTextColor(getResources().getColor(R.color.black));
                tvAccount.setTextColor(getResources().getColor(R.color.nv_select));
                tvMessage.setTextColor(getResources().getColor(R.color.black));
                tvMy.setTextColor(getResources().getColor(R.color.black));


                break;
            case R.id.frame_home:
                //  第一个按钮
                viewPager.setCurrentItem(0);
                title.setText("订单");
                //  图标
                tabHomeClick.setImageResource(R.drawable.nv_order_select);//第一个tab特殊
                tabBang.setImageResource(R.drawable.nv_account);
                shopView.setImageResource(R.drawable.nv_message);
                meView.setImageResource(R.drawable.nv_my);
                //  字体
                tvOrder.setTextColor(getResources().getColor(R.color.nv_select));
                tvAccount.setTextColor(getResources().getColor(R.color.black));
                tvMessage.setTextColor(getResources().getColor(R.color.black));
                tvMy.setTextColor(getResources().getColor(R.color.black));

                break;
            case R.id.shop:
                //  第三个按钮
                viewPager.setCurrentItem(2);
                title.setText("消息");
                //  图标
                shopView.setImageResource(R.drawable.nv_message_select);
                tabHomeClick.setImageResource(R.drawable.nv_order);//第一个tab特殊
                tabBang.setImageResource(R.drawable.nv_account);
                meView.setImageResource(R.drawable.nv_my);
                //  字体
                tvOrder.setTextColor(getResources().getColor(R.color.black));
                tvAccount.setTextColor(getResources().getColor(R.color.black));
                tvMessage.setTextColor(getResources().getColor(R.color.nv_select));
                tvMy.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.me:
                //  第四个按钮
                viewPager.setCurrentItem(3);
                //管理当前tab按钮的改变
                title.setText("我的");
                //  图标
                meView.setImageResource(R.drawable.nv_my_select);
                tabHomeClick.setImageResource(R.drawable.nv_order);//第一个tab特殊
                tabBang.setImageResource(R.drawable.nv_account);
                shopView.setImageResource(R.drawable.nv_message);
                //  字体
                tvOrder.setTextColor(getResources().getColor(R.color.black));
                tvAccount.setTextColor(getResources().getColor(R.color.black));
                tvMessage.setTextColor(getResources().getColor(R.color.black));
                tvMy.setTextColor(getResources().getColor(R.color.nv_select));
                break;
            // The back view got this listener in onCreate.
            case R.id.back:
                finish();
                break;
        }
    }



}
