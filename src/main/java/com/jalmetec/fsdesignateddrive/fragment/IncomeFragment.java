/*
 * Shows one month's income and expense records for the current driver in a pull-to-refresh list,
 * ten rows per page. initData reads the month from the host activity's intent and asks for the
 * first window. Pulling down fetches again from zero, and pulling up moves the window on by ten.
 * Each server reply comes back through handleHttpResult, keyed by request code 102 for refresh or
 * 101 for load more. That method parses the JSON array, merges it into listShow and passes it to
 * bindDataTo. startIndex and endIndex are shared between the pull listeners and the reply handler,
 * which steps them back when a load-more page brings nothing.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.OrderDetailsActivity;
import com.jalmetec.fsdesignateddrive.adapter.CommonAdapter;
import com.jalmetec.fsdesignateddrive.adapter.ViewHolder;
import com.jalmetec.fsdesignateddrive.bean.InComeBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeFragment extends BaseFragment implements HttpCallBack {
    /**
     * IncomeFragment_ViewBinding fills in both views and its unbind sets them back to null, so
     * they are null before binding and after unbinding.
     */
    ListView listViw;
    TwinklingRefreshLayout refreshLayout;
    /**
     * Month key sent as the datetime parameter. initData sets it once from the intent extra
     * "Month".
     */
    String month;
    /**
     * Window of rows requested from the server. Every change moves both ends by ten together, so
     * endIndex always equals startIndex plus nine.
     */
    int startIndex = 0;
    int endIndex = 9;
    /**
     * list holds only the latest parsed page and is replaced on each reply. listShow collects the
     * pages that are actually shown.
     */
    ArrayList<InComeBean> list = new ArrayList<>();
    ArrayList<InComeBean> listShow = new ArrayList<>();

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_income, null);
        return view;
    }

    @Override
    protected void initView() {
        // Installs the pull-down header and the pull-up footer, then the listener that turns each
        // gesture into a request.
        SinaRefreshView headerView = new SinaRefreshView(ct);
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(ct);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh starts over at window 0..9 and uses code 102, so the reply replaces
                // listShow instead of adding to it.
                startIndex = 0;
                endIndex = 9;
                getData(0, 9, 102);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The window moves first and is then requested. For example, from 0..9 this asks
                // for 10..19 with code 101. If that page turns out empty, handleHttpResult moves
                // the window back.
                startIndex += 10;
                endIndex += 10;
                getData(startIndex, endIndex, 101);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(int startIndex, int endIndex, int requestCode) {
        // The parameters shadow the fields of the same name, so callers must update the fields
        // themselves before calling. The driver code comes from preferences under "driverSyscode",
        // or an empty string if it is missing.
        HashMap<String, String> hmOn = new HashMap<>();
        hmOn.put("driverSysCode", SPUtils.get(ct, "driverSyscode", "").toString());
        hmOn.put("datetime", month);
        hmOn.put("startIndex", startIndex + "");
        hmOn.put("endIndex", endIndex + "");
        // The base address is read from preferences under "service" and joined with the endpoint
        // path. The reply returns to handleHttpResult with the same requestCode.
        OkGoGo.getInstance().Post(SPUtils.get(ct.getApplicationContext(), "service", "").toString() + ServiceUrl.GetDriverInputCashListByMonth, hmOn, requestCode, this);
    }

    @Override
    protected void initData() {
        // getExtras() and the "Month" value must both be present, or this line throws a
        // NullPointerException.
        month = getActivity().getIntent().getExtras().get("Month").toString();
        // The first page uses code 102, so it is handled as a refresh: listShow is cleared and
        // filled from this reply.
        getData(startIndex, endIndex, 102);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        L.e("收入的数据:" + result);
        switch (requestcode) {
            // Load-more reply: a good page is appended to listShow, and anything else steps the
            // window back.
            case 101://加载
                switch (serviceCode) {
                    case 200:
                        try {
                            // The body must be a JSON array of objects. Every field is read with
                            // getString, so a missing key throws JSONException and the whole page
                            // is dropped.
                            JSONArray arr = new JSONArray(result);
                            list = new ArrayList<>();
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    InComeBean hisOrderBean = new InComeBean();
                                    JSONObject temp = (JSONObject) arr.get(i);
                                    hisOrderBean.setJobType(temp.getString("JobType"));//支出 收入
                                    hisOrderBean.setOrderSysCode(temp.getString("OrderSysCode"));//流水单号
                                    hisOrderBean.setTransactionType(temp.getString("TransactionType"));//交易类型
                                    hisOrderBean.setDriverSysCode(temp.getString("DriverSysCode"));//司机编号
                                    hisOrderBean.setOperationTime(temp.getString("OperationTime"));//发生时间
                                    hisOrderBean.setRechargeMoney(temp.getString("RechargeMoney"));//金额
                                    hisOrderBean.setOperationReason(temp.getString("OperationReason"));//收入来源
                                    list.add(hisOrderBean);
                                }
                                // A first record with an empty DriverSysCode is treated as no more
                                // data. The window goes back by ten and nothing is added. For
                                // example, after a load more to 20..29 this restores 10..19, so
                                // the next pull asks for 20..29 again.
                                if (list.get(0).getDriverSysCode().equals("")) {
                                    // The window never moves below its starting 0..9.
                                    if (startIndex != 0 && endIndex != 9) {
                                        startIndex = startIndex - 10;
                                        endIndex = endIndex - 10;
                                    }
                                    ToastSingle.showToast(ct, "- 暂无更多数据 -");
                                    refreshLayout.finishLoadmore();
                                } else {
                                    // Appends, so rows build up across pages. bindDataTo then sets
                                    // a new adapter over the whole listShow.
                                    listShow.addAll(list);
                                    bindDataTo(listShow);
                                    refreshLayout.finishLoadmore();
                                }

                            } else {
                                // An empty array also counts as no more data. rollBackLoadMore
                                // steps the window back and ends the footer spinner.
                                ToastSingle.showToast(ct, "- 数据为空 -");
                                rollBackLoadMore();
                            }
                        } catch (JSONException e) {
                            L.e("异常数据:" + e.getMessage());
                            L.e("异常数据:" + e.toString());
                            e.printStackTrace();
                        }
                        break;
                    // Any status other than 200 is shown as a server error and handled like an
                    // empty page.
                    default:
                        ToastSingle.showToast(ct, "- 服务器异常 -");
                        rollBackLoadMore();
                        break;
                }
                break;
            // Refresh reply, also used for the first load from initData.
            case 102://刷新
                switch (serviceCode) {
                    case 200:
                        try {
                            JSONArray arr = new JSONArray(result);
                            list = new ArrayList<>();
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    InComeBean hisOrderBean = new InComeBean();
                                    JSONObject temp = (JSONObject) arr.get(i);
                                    hisOrderBean.setJobType(temp.getString("JobType"));//支出 收入
                                    hisOrderBean.setOrderSysCode(temp.getString("OrderSysCode"));//流水单号
                                    hisOrderBean.setDriverSysCode(temp.getString("DriverSysCode"));//司机编号
                                    hisOrderBean.setOperationTime(temp.getString("OperationTime"));//发生时间
                                    hisOrderBean.setRechargeMoney(temp.getString("RechargeMoney"));//金额
                                    hisOrderBean.setOperationReason(temp.getString("OperationReason"));//收入来源
                                    hisOrderBean.setTransactionType(temp.getString("TransactionType"));//交易类型
                                    list.add(hisOrderBean);
                                }
                                // On refresh the no-data list is still bound, and bindDataTo then
                                // hides the list and turns off both pull directions.
                                if (list.get(0).getDriverSysCode().equals("")) {
                                    if (startIndex != 0 && endIndex != 9) {
                                        startIndex = startIndex - 10;
                                        endIndex = endIndex - 10;
                                    }
                                    bindDataTo(list);
                                    ToastSingle.showToast(ct, "- 暂无更多数据 -");
                                    refreshLayout.finishRefreshing();
                                } else {
                                    // Clearing first makes the refreshed page replace all earlier
                                    // pages.
                                    listShow.clear();
                                    listShow.addAll(list);
                                    bindDataTo(listShow);
                                    refreshLayout.finishRefreshing();
                                }

                            } else {
                                ToastSingle.showToast(ct, "- 数据为空 -");
                                refreshLayout.finishRefreshing();
                            }
                        } catch (JSONException e) {
                            L.e("异常数据:" + e.getMessage());
                            L.e("异常数据:" + e.toString());
                            e.printStackTrace();
                            // A parse error still ends the refresh animation, so the header does
                            // not stay open.
                            refreshLayout.finishRefreshing();
                        }
                        break;
                    default:
                        ToastSingle.showToast(ct, "- 服务器异常 -");
                        refreshLayout.finishRefreshing();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /** Steps the load-more window back after a page that brought nothing, and ends the load. */
    private void rollBackLoadMore() {
        // For example, from 30..39 this returns to 20..29, while at 0..9 nothing changes.
        if (startIndex != 0 && endIndex != 9) {
            startIndex = startIndex - 10;
            endIndex = endIndex - 10;
        }
        refreshLayout.finishLoadmore();
    }

    /**
     * Needs a non-empty list, because list.get(0) throws IndexOutOfBoundsException on an empty
     * one; callers reach it only after checking that the array had records. A no-data first row
     * hides the list and disables both pulls. Otherwise a new adapter is set and both pulls are
     * turned back on.
     */
    private void bindDataTo(final ArrayList<InComeBean> list) {
        if (list.get(0).getDriverSysCode().equals("")) {
            listViw.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
        } else {
            // Each row shows the time, the source, a label chosen from TransactionType, and the
            // amount.
            CommonAdapter<InComeBean> adapter = new CommonAdapter<InComeBean>(ct, list, R.layout.item_income) {
                @Override
                public void convert(ViewHolder holder, final InComeBean s) {
                    TextView time = (TextView) holder.getView(R.id.time);
                    TextView tv_top = (TextView) holder.getView(R.id.tv_top);
                    TextView daijia = (TextView) holder.getView(R.id.daijia);
                    TextView money = (TextView) holder.getView(R.id.order_money);
                    time.setText(s.getOperationTime());//发生时间
                    daijia.setText(s.getOperationReason());//收入来源
                    // The string switch matches only an exact value, so TransactionType must equal
                    // a case label character for character, trailing spaces included. Any other
                    // value leaves tv_top unchanged.
                    switch (s.getTransactionType()) {//WD 支出
                        case "WD"://提现
                            tv_top.setText("支取");
                            break;
                        case "DP "://充值
                            tv_top.setText("充值");
                            break;
                        case "SOMO "://支付代价金

                            tv_top.setText("订单扣款");
                            break;
                        case "SOM ":
                            tv_top.setText("订单提成");
                            break;
                        default:
                            break;
                    }
                    money.setText(s.getRechargeMoney());//金额

                    // Rows with an empty OrderSysCode do nothing when tapped. Other rows open
                    // OrderDetailsActivity with that code.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!s.getOrderSysCode().equals("")) {
                                Intent intent = new Intent();
                                intent.putExtra("OrderSysCode", s.getOrderSysCode());
                                intent.setClass(ct, OrderDetailsActivity.class);
                                ActivityUtil.getInstance().startIntentActivity(ct, intent);
                            }

                        }
                    });

                }
            };
            listViw.setAdapter(adapter);
            listViw.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadmore(true);
        }
    }
}
