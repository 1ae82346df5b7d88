/*
 * Lists one month's expenditure records for the current driver, ten rows per request, in a
 * ListView with pull-to-refresh and load-more. initData reads the month from the hosting
 * activity's intent and asks for the first window. getData posts the driver code, month and index
 * window, and the reply reaches handleHttpResult tagged 102 for a first page or 101 for a later
 * one. A first page replaces listShow, a later one is appended, and bindDataTo rebuilds the
 * adapter each time. startIndex and endIndex are shared state: load-more advances them before the
 * request, and the no-data and failure paths move them back.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.adapter.CommonAdapter;
import com.jalmetec.fsdesignateddrive.adapter.ViewHolder;
import com.jalmetec.fsdesignateddrive.bean.InComeBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpenditureFragment extends BaseFragment implements HttpCallBack {
    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    ArrayList<InComeBean> list;
    /**
     * The window spans ten positions: 0 and 9 at first, and each load-more shifts both by 10, so
     * the second page asks for 10 and 19.
     */
    int startIndex=0;
   int endIndex=9;
    //当前选择月数
    String month;
    ArrayList<InComeBean> listShow=new ArrayList<>();

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_expenditure, null);
        return view;
    }

    @Override
    protected void initView() {
        SinaRefreshView headerView = new SinaRefreshView(ct);
        //重置刷新箭头
        headerView.setArrowResource(R.drawable.ic_arrow);

        //重置文字的颜色
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(ct);
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) { //刷新加载数据
                // A refresh always restarts from the first window and uses code 102, so its reply
                // replaces the shown rows instead of appending.
                startIndex=0;
                endIndex=9;
                getData(0,9,102);//第一页
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The window moves before the request so getData sees the new values; if the reply
                // has no rows or fails, handleHttpResult moves it back by 10.
                startIndex=startIndex+10;
                endIndex=endIndex+10;
                getData(startIndex,endIndex,101);//后续页面
            }

        });
    }

    @Override
    protected void initData() {

        Intent intent =getActivity().getIntent();
        Bundle bundle =intent.getExtras();
        // Precondition: the activity's intent must carry extras with a Month entry, since a
        // missing bundle or key makes this line throw a NullPointerException.
        month=bundle.get("Month").toString();
        getData(startIndex, endIndex, 102);
    }


    /**
     * 获取数据
     * @param startIndex
     * @param endIndex
     * @param requestCode
     */
    private void getData(int startIndex, int endIndex, int requestCode) {
        HashMap<String, String> hmOn = new HashMap<>();
        hmOn.put("driverSysCode", SPUtils.get(ct, "driverSyscode", "").toString());
        hmOn.put("datetime",month);
        hmOn.put("startIndex",startIndex+"");
        hmOn.put("endIndex",endIndex+"");
        // The base address comes from SPUtils under service; requestCode and this are passed along
        // so the reply reaches handleHttpResult with the code that tells a first page from a later
        // one.
        OkGoGo.getInstance().Post(SPUtils.get(ct.getApplicationContext(), "service", "").toString() + ServiceUrl.GetDriverOutputCashListByMonth, hmOn, requestCode, this);

    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleHttpResult(int serverCode, int requestCode, String responseInfo) {
        L.e("支出的数据:"+responseInfo);
        if (requestCode==102){//第一页
            if (serverCode== 200) {
                try {
                    // A body that is not a JSON array, or a row missing any key read below, throws
                    // JSONException and lands in the catch block, which only logs and stops the
                    // spinner.
                    JSONArray arr = new JSONArray(responseInfo);
                    list=new ArrayList<>();
                    if (arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            InComeBean hisOrderBean = new InComeBean();
                            JSONObject temp = (JSONObject) arr.get(i);
                            hisOrderBean.setJobType(temp.getString("JobType"));//司机类型
                            hisOrderBean.setDriverSysCode(temp.getString("DriverSysCode"));
                            hisOrderBean.setDrawMoney(temp.getString("DrawMoney"));//提金额
                            hisOrderBean.setOperationTime(temp.getString("OperationTime"));//操作时间
                            hisOrderBean.setRechargeMoney(temp.getString("RechargeMoney"));//充值金额
                            hisOrderBean.setOperationReason(temp.getString("OperationReason"));//操作原因
                            hisOrderBean.setTransactionType(temp.getString("TransactionType"));//交易类型
                            list.add(hisOrderBean);
                        }
                        // A first row with an empty DriverSysCode is taken as the no-data marker,
                        // and bindDataTo then hides the list and turns off both gestures; on a
                        // first page the window is 0 and 9, so the rollback test leaves it
                        // unchanged.
                        if (list.get(0).getDriverSysCode().equals("")){
                            if (startIndex!=0&&endIndex!=9){
                                startIndex=startIndex-10;
                                endIndex=endIndex-10;
                            }
                            bindDataTo(list);
                            refreshLayout.finishRefreshing();
                        }else {
                            // Clearing first makes a refreshed first page replace, not extend, the
                            // rows built up by earlier load-mores.
                            listShow.clear();
                            listShow.addAll(list);
                            bindDataTo(listShow);
                            refreshLayout.finishRefreshing();
                        }
                    } else {
                        // An empty array also stops the refresh spinner.
                        ToastSingle.showToast(ct,"- 数据为空 -");
                        refreshLayout.finishRefreshing();
                    }

                } catch (JSONException e) {
                    L.e("异常数据:" + e.getMessage());
                    L.e("异常数据:" + e.toString());
                    e.printStackTrace();
                    refreshLayout.finishRefreshing();

                }
            } else {
                ToastSingle.showToast(ct,"- 服务器异常 -");
                refreshLayout.finishRefreshing();
            }
        }else if (requestCode==101){//后续页面

            if (serverCode== 200) {
                try {
                    JSONArray arr = new JSONArray(responseInfo);
                    list=new ArrayList<>();
                    if (arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            InComeBean hisOrderBean = new InComeBean();
                            JSONObject temp = (JSONObject) arr.get(i);
                            hisOrderBean.setJobType(temp.getString("JobType"));//司机类型
                            hisOrderBean.setDriverSysCode(temp.getString("DriverSysCode"));
                            hisOrderBean.setOperationTime(temp.getString("OperationTime"));//操作时间
                            hisOrderBean.setDrawMoney(temp.getString("DrawMoney"));//提金额
                            hisOrderBean.setOperationReason(temp.getString("OperationReason"));//操作原因
                            hisOrderBean.setTransactionType(temp.getString("TransactionType"));//交易类型

                            list.add(hisOrderBean);
                        }
                        // On the no-data marker the window steps back, e.g. from 20 and 29 to 10
                        // and 19, so the next load-more asks for the same range again; listShow
                        // and the adapter stay as they were.
                        if (list.get(0).getDriverSysCode().equals("")){//没有更多数据
                            if (startIndex!=0&&endIndex!=9){
                                startIndex=startIndex-10;
                                endIndex=endIndex-10;
                            }
                            ToastSingle.showToast(ct,"- 暂无更多数据 -");
                            refreshLayout.finishLoadmore();
                        }else {
                            // Later pages append to listShow, and bindDataTo builds a new adapter
                            // over the whole accumulated list.
                            listShow.addAll(list);
                            bindDataTo(listShow);
                            refreshLayout.finishLoadmore();

                        }
                    } else {
                        ToastSingle.showToast(ct,"- 数据为空 -");
                        rollBackLoadMore();
                    }

                } catch (JSONException e) {
                    L.e("异常数据:" + e.getMessage());
                    L.e("异常数据:" + e.toString());
                    e.printStackTrace();
                    rollBackLoadMore();

                }
            } else {
                ToastSingle.showToast(ct,"- 服务器异常 -");
                rollBackLoadMore();
            }

        }

    }
    /**
     * Undoes the 10-row advance made in onLoadMore and stops the load-more spinner; both indices
     * must differ from 0 and 9 for the step back, so the window never drops below the first one.
     */
    private void rollBackLoadMore() {
        if (startIndex!=0&&endIndex!=9){
            startIndex=startIndex-10;
            endIndex=endIndex-10;
        }
        refreshLayout.finishLoadmore();
    }
    /**
     * Precondition: list is not empty, because its first element is read; both callers reach here
     * only after a non-empty array. Only that first row is checked for the no-data marker.
     */
    private  void bindDataTo(final ArrayList<InComeBean> list) {
        if (list.get(0).getDriverSysCode().equals("")){
            listView.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
        }else {
            // A new adapter is made on every call rather than updating one; refresh and load-more
            // are turned back on in case an earlier marker had disabled them.
            CommonAdapter<InComeBean> adapter = new CommonAdapter<InComeBean>(ct, list, R.layout.item_income) {
                @Override
                public void convert(ViewHolder holder, InComeBean s) {
                    TextView time = (TextView) holder.getView(R.id.time);
                    TextView tv_top = (TextView) holder.getView(R.id.tv_top);
                    TextView daijia= (TextView) holder.getView(R.id.daijia);

                    TextView money= (TextView) holder.getView(R.id.order_money);

                    time.setText(s.getOperationTime());
                    daijia.setText(s.getOperationReason());
                    // Each case matches its string exactly, trailing space included; a type that
                    // matches none leaves tv_top's text unchanged.
                    switch (s.getTransactionType()){

                        case "WD":   //支取
                            tv_top.setText("支取");
                            break;
                        case "DP ":  //充值
                            tv_top.setText("充值");
                            break;
                        case "SOMO ":  //订单扣款
                            tv_top.setText("订单扣款");
                            break;
                        case "SOM ":  //订单提成
                            tv_top.setText("订单提成");

                    }
                    money.setText(s.getDrawMoney());


                }
            };
            listView.setAdapter(adapter);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadmore(true);
        }

    }
}
