/*
 * Shows one month's account details, with an income page and an expenditure page in a pager that
 * two tab labels switch between. onCreate reads the Month extra and binds the view fields through
 * ButterKnife. It then runs initView, initListener and initData in that order, and each of these
 * uses fields that binding filled. The inner adapter serves pages straight from mFragmentList, so
 * list order sets the indices that onClick selects.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.fragment.ExpenditureFragment;
import com.jalmetec.fsdesignateddrive.fragment.IncomeFragment;
import com.jalmetec.fsdesignateddrive.view.NoScrollViewPager;
import com.wkq.media.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsActivity extends FragmentActivity implements View.OnClickListener{
    ImageView back;
    TextView myTitle;
    TextView myPhone;
    TextView myUp;
    TextView time;
    NoScrollViewPager viewPager;
    TextView tvIncome;
    TextView tvExpenditure;


    /**
     * Pages in pager order. The adapter reads this list directly, so initData must fill it before
     * setAdapter is called.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Month text from the launching intent; initView shows it in the time view.
     */
    public String month;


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

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        // Needs a Month extra. getExtras() returns null for an intent without extras, and then
        // this line throws before anything is bound.
        month = getIntent().getExtras().get("Month").toString();
        // Must come after setContentView, because the views are looked up in the inflated layout.
        // The init methods below then use the bound fields.
        ButterKnife.bind(this);

        initView();

        initListener();

        initData();

    }



    protected void initView() {
        myTitle.setText("账户明细");
        time.setText(month);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    protected void initListener() {
        back.setOnClickListener(this);
        tvExpenditure.setOnClickListener(this);
        tvIncome.setOnClickListener(this);
    }

    protected void initData() {
        // Adding order fixes the page indices: 0 is income and 1 is expenditure, matching the
        // setCurrentItem calls in onClick.
        mFragmentList.add(new IncomeFragment());
        mFragmentList.add(new ExpenditureFragment());
        MyFragmentPagerAdapter mAdapetr = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapetr);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all three listeners set in initListener. Back closes the screen, and
        // each tab case picks its page.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_income:
                viewPager.setCurrentItem(0);
                // Highlight swap: the chosen label gets the blue background and white text, and
                // the other gets the plain background and black text.
                tvIncome.setBackgroundResource(R.drawable.shape_bg_blue);
                tvExpenditure.setBackgroundResource(R.drawable.shape_bg);
                tvIncome.setTextColor(getResources().getColor(R.color.white));
                tvExpenditure.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_expenditure:
                viewPager.setCurrentItem(1);
                tvIncome.setBackgroundResource(R.drawable.shape_bg);
                tvExpenditure.setBackgroundResource(R.drawable.shape_bg_blue);
                tvExpenditure.setTextColor(getResources().getColor(R.color.white));
                tvIncome.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }
}
