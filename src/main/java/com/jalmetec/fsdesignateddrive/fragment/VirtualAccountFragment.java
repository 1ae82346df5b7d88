/*
 * Shows a driver's account: a name and total balance at the top, and a list of monthly income and
 * spending below, where each row opens a details screen for its month. setView shows a progress
 * dialog, initView styles the pull-to-refresh layout, and initData posts two requests. Both
 * replies come back to handleHttpResult, told apart by request code 102 for the total and 101 for
 * the months. The two service flags record which replies have arrived, and the dialog is dismissed
 * only once both are set. The pull gestures reload nothing; they only end their animation after a
 * delay.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.AccountDetailsActivity;
import com.jalmetec.fsdesignateddrive.adapter.CommonAdapter;
import com.jalmetec.fsdesignateddrive.adapter.ViewHolder;
import com.jalmetec.fsdesignateddrive.bean.AccountBean;
import com.jalmetec.fsdesignateddrive.bean.AccountFiveMouthBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;
import com.jalmetec.fsdesignateddrive.view.MyListView.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 虚拟账户页面
 */
public class VirtualAccountFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, HttpCallBack {
    /**
     * Filled by VirtualAccountFragment_ViewBinding and set back to null by its unbind.
     */
    TextView tvUser;
    TextView tvSum;
    ListView listView;
    TwinklingRefreshLayout refreshLayout;
    /**
     * Null until a 102 reply with at least one element is fully parsed; it then holds the values
     * of the last element.
     */
    AccountBean bean;
    ColaProgress colaProgress;
    /**
     * Set once the monthly list (request 101) has returned, with or without data; the progress
     * dialog is dismissed only when this and service2 are both true.
     */
    boolean service1;
    /**
     * Set once the account total (request 102) has returned, with or without data.
     */
    boolean service2;

    /**
     * Replaced, not cleared, on each successful 101 reply; the adapter is given the new list
     * object.
     */
    ArrayList<AccountFiveMouthBean> list = new ArrayList<>();

    /**
     * Receives the HTTP status, the request code passed to Post, and the body text. A code other
     * than 101 or 102 skips the switch and only reaches the dismiss check.
     */
    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        switch (requestcode) {
            case 101:
                L.e("账户信息101:" + result);
                if (serviceCode == 200) {
                    try {
                        // The body must be a JSON array; a plain object or invalid text throws
                        // JSONException and lands in the catch, so nothing is bound.
                        JSONArray arr = new JSONArray(result);
                        list = new ArrayList<>();
                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                AccountFiveMouthBean hisOrderBean = new AccountFiveMouthBean();
                                // getString throws when a key is missing, which also ends in the
                                // catch; rows parsed before that point stay in list but are never
                                // shown.
                                JSONObject temp = (JSONObject) arr.get(i);
                                hisOrderBean.setMonth(temp.getString("month"));
                                hisOrderBean.setOutput(temp.getString("Output"));
                                hisOrderBean.setInput(temp.getString("Input"));
                                list.add(hisOrderBean);
                            }
                            // service1 is also set after an empty array, a non-200 status or a
                            // parse error, so the progress dialog still closes.
                            bindDataToFive(list);
                            service1 = true;
                        } else {
                            ToastSingle.showToast(ct, "- 数据为空 -");
                        }
                    } catch (JSONException e) {
                        L.e("异常数据:" + e.getMessage());
                        L.e("异常数据:" + e.toString());
                        e.printStackTrace();
                    }
                } else {
                    ToastSingle.showToast(ct, "- 服务器异常 -");
                }
                service1 = true;
                break;
            case 102:
                L.e("账户信息102:" + result);
                if (serviceCode == 200) {

                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                // A new bean is made for each element, so only the last one
                                // survives: for a two-element array, bean ends up with the values
                                // at index 1.
                                bean = new AccountBean();
                                JSONObject temp = (JSONObject) arr.get(i);
                                bean.setDriverName(temp.getString("DriverName"));
                                bean.setCashValue(temp.getString("cashValue"));
                            }
                            service2 = true;
                            // Runs only here, after a non-empty array has parsed fully, so bean is
                            // non-null inside setDataToView.
                            setDataToView();
                        } else {
                            ToastSingle.showToast(ct, "- 数据为空 -");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastSingle.showToast(ct, "- 服务器异常 -");
                }
                service2 = true;
                break;
        }
        // Both flags start false and are never reset, so the dialog is dismissed on the second
        // reply, whichever request that reply belongs to.
        if (service1 && service2) {
            colaProgress.dismiss();
        }
    }


    /**
     * Refresh and load-more are turned off when there are ten rows or fewer; with five rows, 5 <=
     * 10, so both gestures are disabled. With eleven or more rows they stay on but still reload
     * nothing.
     */
    private void bindDataToFive(ArrayList<AccountFiveMouthBean> list) {
        if (list.size() <= 10) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
        }
        // A fresh adapter is built on each call and fills item_navigation rows with the month,
        // input and output text.
        CommonAdapter<AccountFiveMouthBean> adapter = new CommonAdapter<AccountFiveMouthBean>(ct, list, R.layout.item_navigation) {
            @Override
            public void convert(ViewHolder holder, final AccountFiveMouthBean s) {
                TextView time = holder.getView(R.id.time);
                TextView input = holder.getView(R.id.input);
                TextView output = holder.getView(R.id.output);
                time.setText(s.getMonth());
                input.setText(s.getInput());
                output.setText(s.getOutput());
                // The listener is set again each time a row is filled, so a recycled row opens the
                // month of the item it now shows, passed as the Month extra.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("Month", s.getMonth());
                        intent.setClass(ct, AccountDetailsActivity.class);
                        ActivityUtil.getInstance().startIntentActivity(ct, intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);

    }

    /**
     * An empty name shows 未知 and an empty amount shows 0; otherwise the server strings are shown
     * as they are.
     */
    private void setDataToView() {
        if (bean.getDriverName().equals("")) {
            tvUser.setText("未知");
        } else {
            tvUser.setText(bean.getDriverName().toString());
        }
        if (bean.getCashValue().equals("")) {
            tvSum.setText("0");
        } else {
            tvSum.setText(bean.getCashValue());
        }
    }

    @Override
    protected View setView(LayoutInflater inflater) {
        // The dialog is shown before any request starts and stays up until both responses have
        // arrived.
        colaProgress = new ColaProgress(ct, "请稍后...", R.drawable.spinner_colaprogress);
        colaProgress.show();
        view = inflater.inflate(R.layout.fragment_virtualaccount, null);
        return view;
    }

    @Override
    protected void initView() {

        SinaRefreshView headerView = new SinaRefreshView(ct);
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(ct);
        refreshLayout.setBottomView(loadingView);
        // Both callbacks only end their animation after 2000 ms; no request is sent, so the shown
        // data stays as initData loaded it.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // new Handler() uses the calling thread's looper, so the Runnable runs back on
                // that thread once the delay passes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Both requests send the same driverSysCode and imei, read from SPUtils under the keys
     * driverSyscode and MIEI, and prefix the stored service value to the path from ServiceUrl. The
     * total (102) is posted first, but the flags in handleHttpResult accept the replies in either
     * order.
     */
    @Override
    protected void initData() {
        //获取账户总金额
        HashMap<String, String> hmall = new HashMap<>();
        hmall.put("driverSysCode", SPUtils.get(ct, "driverSyscode", "").toString());
        hmall.put("imei", SPUtils.get(ct, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(ct, "service", "") + ServiceUrl.GetDriverTotalCashValue, hmall, 102, this);

        //获取近5个月
        HashMap<String, String> hmOn = new HashMap<>();
        hmOn.put("driverSysCode", SPUtils.get(ct, "driverSyscode", "").toString());
        hmOn.put("imei", SPUtils.get(ct, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(ct, "service", "") + ServiceUrl.GetDriverTotalCashListByLast5Month, hmOn, 101, this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callbacks of the PullToRefreshLayout listener interface; they only show a toast and load
     * nothing.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        ToastSingle.showToast(ct, "下拉刷新了");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ToastSingle.showToast(ct, "上拉加载了");
    }
}
