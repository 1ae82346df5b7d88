/*
 * Shows one pending order to a driver and lets them accept or reject it. initData takes
 * OrderSysCode from the intent extras and posts a details request tagged 1. handleHttpResult
 * parses the reply into HistoricalOrderBean objects, and bindDataToView fills the screen from the
 * first one. The accept and reject rows each open a confirm dialog whose positive button posts a
 * request tagged 101 or 103, and every reply returns to handleHttpResult, which switches on that
 * tag. When the "jp" extra equals "jp", back navigation is refused and a handler message posts a
 * rejection tagged 105 sixty seconds after the details are shown.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.bean.HistoricalOrderBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.AlertDialogOut;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;
import com.wkq.media.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click listener and HTTP callback, so every request passes this as the callback,
 * and the tag given to Post is what handleHttpResult switches on.
 */
public class YesOrNoOrderActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.my_title)
    TextView myTitle;
    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.my_up)
    TextView myUp;
    @BindView(R.id.order_where)
    TextView orderWhere;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.settlement_method)
    TextView settlementMethod;
    @BindView(R.id.charge)
    TextView charge;
    @BindView(R.id.royalty_rate)
    TextView royaltyRate;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.subsidy)
    TextView subsidy;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.yes)
    View yes;
    @BindView(R.id.rl_yes)
    RelativeLayout rlYes;
    @BindView(R.id.no)
    View no;
    @BindView(R.id.rl_no)
    RelativeLayout rlNo;
    @BindView(R.id.order_start_time)
    TextView orderStartTime;
    /**
     * Order code read from the extras in initData; it is sent with every request and handed to
     * ArrivalDepartureActivity when the order is accepted.
     */
    String orderSyscode;
    /**
     * Loading spinner shown in initContentView; only the details request dismisses it, either
     * after binding or on an empty, unparsable or non-200 reply.
     */
    ColaProgress colaProgress;
    /**
     * Handles only message 1, which bindDataToView queues for the automatic rejection; onDestroy
     * removes it so no rejection is posted after the screen is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                L.e("定时器执行:请求");
                cancelOrder2();
            }
        }
    };

    /**
     * code carries the tag given to Post (1 details, 101 accept, 103 manual reject, 105 automatic
     * reject), and what must be 200 to count as success. For tags 101, 103 and 105 any other what
     * is ignored without a toast, and any other tag does nothing.
     */
    @Override
    public void handleHttpResult(int what, int code, String result) {
        switch (code) {
            case 1:

                if (what == 200) {
                    L.e("订单详情:" + result);
                    try {
                        // Any missing key makes getString throw JSONException; the progress
                        // dialog is then dismissed and an error is shown.
                        JSONArray jsonArray = new JSONArray(result);
                        // Every item is parsed and kept, but bindDataToView reads only index 0.
                        ArrayList<HistoricalOrderBean> orderBeanArrayList = new ArrayList<>();
                        // An empty array leaves the fields blank, dismisses the spinner and shows
                        // an empty-data toast; no back listener or timer is set in that case.
                        if (jsonArray.length() > 0) {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                HistoricalOrderBean hisOrderBean = new HistoricalOrderBean();

                                org.json.JSONObject item = (org.json.JSONObject) jsonArray.get(index);
                                hisOrderBean.setID(item.getString("ID"));
                                hisOrderBean.setOrderSysCode(item.getString("OrderSysCode"));// 订单系统编号
                                hisOrderBean.setPlaceOfDeparture(item.getString("PlaceOfDeparture"));// 出发地
                                hisOrderBean.setDestination(item.getString("Destination"));// 目的地
                                hisOrderBean.setPrice(item.getString("Price"));
                                hisOrderBean.setSettlementMethod(item.getString("SettlementMethod"));// 结账方式

                                hisOrderBean.setOrderState(item.getString("OrderState"));
                                hisOrderBean.setDiscount(item.getString("Discount"));
                                hisOrderBean.setDriverPrice(item.getString("DriverPrice"));
                                hisOrderBean.setUseTime(item.getString("UseTime"));
                                hisOrderBean.setDiscount(item.getString("Discount"));// 折扣

                                hisOrderBean.setWaitPric(item.getString("WaitPric"));
                                hisOrderBean.setDistance(item.getString("Distance"));
                                hisOrderBean.setWaitTime(item.getString("WaitTime"));
                                hisOrderBean.setCarType(item.getString("CarType"));
                                hisOrderBean.setCarID(item.getString("CarID"));

                                hisOrderBean.setAcceptanceTime(item.getString("AcceptanceTime"));
                                hisOrderBean.setDepartureTime(item.getString("DepartureTime"));
                                hisOrderBean.setRealDepartureTime(item.getString("RealDepartureTime"));// 实际出发时间
                                hisOrderBean.setCompleteTime(item.getString("CompleteTime"));
                                hisOrderBean.setPlaceOfDeparture(item.getString("PlaceOfDeparture"));// 出发地

                                hisOrderBean.setDestination(item.getString("Destination"));
                                hisOrderBean.setDriverSubsidy(item.getString("DriverSubsidy"));// 司机补贴
                                hisOrderBean.setFuelCost(item.getString("FuelCost"));// 燃油
                                hisOrderBean.setExpresswayCost(item.getString("ExpresswayCost"));// 通行费
                                hisOrderBean.setAppointmentDepartureTime(item.getString("AppointmentDepartureTime"));// 预约出发时间

                                hisOrderBean.setOderStatSysCode(item.getString("OderStatSysCode"));// 订单状态系统编码
                                hisOrderBean.setVia(item.getString("Via"));// 途经
                                hisOrderBean.setNote(item.getString("Note"));// 备注
                                hisOrderBean.setCompent(item.getString("Compent"));// 费用明细
                                hisOrderBean.setSigningCompany(item.getString("SigningCompany"));// 签单企业

                                hisOrderBean.setAppointmentPerson((item.getString("AppointmentPerson")));// 用车人
                                hisOrderBean.setUsePersonTel(item.getString("UsePersonTel"));// 用车人手机号码
                                hisOrderBean.setOrderNote(item.getString("OrderNote"));// 订单备注
                                hisOrderBean.setDriverNote(item.getString("DriverNote"));// 司机备注

                                orderBeanArrayList.add(hisOrderBean);

                            }
                            // Dismissing the spinner is left to bindDataToView.
                            bindDataToView(orderBeanArrayList);

                        } else {
                            colaProgress.dismiss();
                            ToastSingle.showToast(this, "- 数据为空 -");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        colaProgress.dismiss();
                        ToastSingle.showToast(this, "- 服务器异常 -");
                    }

                } else {
                    colaProgress.dismiss();
                    ToastSingle.showToast(this, "- 服务器异常 -");
                }
                break;
            case 101:
                if (what == 200) {
                    L.e("完成订单:" + result);
                    // The substring check guards the parse: a body without "result" anywhere in
                    // its text gets the generic server error toast instead of being parsed.
                    if (result.contains("result")) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        String res = jsonObject.getString("result").toString();
                        String msg = jsonObject.getString("message");
                        // Only the exact string "ture" counts as success here; any other value
                        // shows the server's message and the screen stays open.
                        if (res.equals("ture")) {
                            // 接受成功
                            ToastSingle.showToast(this, "- 接受订单成功 -");
                            // Passes the order code on to ArrivalDepartureActivity and then
                            // finishes; finishing also removes any pending automatic rejection in
                            // onDestroy.
                            Intent intent = new Intent();
                            intent.putExtra("OrderSysCode", orderSyscode);
                            intent.setClass(this, ArrivalDepartureActivity.class);
                            ActivityUtil.getInstance().startIntentActivity(this, intent);
                            finish();
                        } else {
                            ToastSingle.showToast(this, msg);
                        }

                    } else {
                        ToastSingle.showToast(this, "- 服务器异常 -");
                    }

                }


                break;
            case 103:
                if (what == 200) {
                    L.e("拒接订单:" + result);
                    if (result.contains("result")) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        String res = jsonObject.getString("result").toString();
                        String msg = jsonObject.getString("message");
                        // Unlike accept, a manual reject closes the screen whether or not the
                        // server reports success; on failure the server's message is shown after
                        // finish.
                        if (res.equals("ture")) {
                            L.e("定时器执行:拒绝了");
                            ToastSingle.showToast(this, "- 拒接成功 -");
                            finish();
                        } else {
                            finish();
                            ToastSingle.showToast(this, msg);
                        }
                    } else {
                        ToastSingle.showToast(this, "- 服务器异常 -");
                    }

                }

                break;

            // Reply to the timed rejection from cancelOrder2: on success the screen closes with a
            // one-minute notice; on failure it stays open and no new timer is queued, so the
            // driver must act by hand.
            case 105:
                if (what == 200) {
                    L.e("拒接订单:" + result);
                    if (result.contains("result")) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        String res = jsonObject.getString("result").toString();
                        String msg = jsonObject.getString("message");
                        if (res.equals("ture")) {
                            L.e("定时器执行:拒绝了");
                            ToastSingle.showToast(this, "- 超过一分钟,订单被退回 -");
                            finish();
                        } else {
                            ToastSingle.showToast(this, msg);
                        }
                    } else {
                        ToastSingle.showToast(this, "- 服务器异常 -");
                    }

                }
                break;
        }

    }

    /**
     * Fills the labels from the first order, so the list must not be empty; handleHttpResult
     * checks this before calling. After filling, it dismisses the spinner and then uses the "jp"
     * extra to choose the back icon behaviour and whether to start the timer.
     */
    private void bindDataToView(ArrayList<HistoricalOrderBean> orderBeanArrayList) {
        orderWhere.setText(orderBeanArrayList.get(0).getSigningCompany());
        orderStartTime.setText(orderBeanArrayList.get(0).getAppointmentDepartureTime());
        start.setText(orderBeanArrayList.get(0).getPlaceOfDeparture());
        end.setText(orderBeanArrayList.get(0).getDestination());
        // Only "0" maps to signed billing; any other value, e.g. "1" or an empty string, shows
        // cash.
        if (orderBeanArrayList.get(0).getSettlementMethod().equals("0")) {
            settlementMethod.setText("签单");
        } else {
            settlementMethod.setText("现金");
        }
        charge.setText(orderBeanArrayList.get(0).getDriverPrice());
        // The royalty rate is shown as a fixed "0", not read from the order.
        royaltyRate.setText("0");
        discount.setText(orderBeanArrayList.get(0).getDiscount());
        subsidy.setText(orderBeanArrayList.get(0).getDriverSubsidy());
        remarks.setText(orderBeanArrayList.get(0).getOrderNote());
        colaProgress.dismiss();
        // A missing "jp" key gives null and falls through to the plain finish listener, the same
        // as any value other than "jp".
        Object o = getIntent().getExtras().get("jp");
        if (o != null) {
            if (o.toString().equals("jp")) {
                // The timer is queued only after the details are bound, so the minute counts from
                // when the order is shown: 60 * 1000 = 60000 ms, after which handler runs
                // cancelOrder2.
                handler.sendEmptyMessageDelayed(1, 60 * 1000);
                // While the order must be handled, the back icon only tells the driver to act on
                // the order.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastSingle.showToast(YesOrNoOrderActivity.this, "- 请操作订单 -");
                    }
                });
            } else {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }

        } else {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    @Override
    protected void initView() {
        // Sets the title and shows the phone label, then makes the status bar white with dark
        // content.
        myTitle.setText("待接订单");
        myPhone.setVisibility(View.VISIBLE);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected int initContentView() {
        // Showing the spinner here puts it up before the layout is set, and it stays until the
        // details reply is handled.
        colaProgress = new ColaProgress(this, "请稍后...", R.drawable.spinner_colaprogress);
        colaProgress.show();
        return R.layout.activity_yesorno;
    }

    @Override
    protected void initListener() {
        // Only the two row containers get click listeners; no listeners are set here on the yes
        // and no views inside them.
        rlNo.setOnClickListener(this);
        rlYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no:
                // Rejection needs confirmation: only the positive button calls cancelOrder, and
                // the negative handler does nothing.
                AlertDialogOut alertDialogOut = new AlertDialogOut(YesOrNoOrderActivity.this).builder();
                alertDialogOut.setTitle("取消订单").setMsg("确定接拒接此订单吗?").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

                break;
            case R.id.rl_yes:
                // Accepting likewise runs receiveOrder only from the confirm button.
                AlertDialogOut alertDialogOut2 = new AlertDialogOut(YesOrNoOrderActivity.this).builder();
                alertDialogOut2.setTitle("接受订单").setMsg("确定接收此订单吗?").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiveOrder();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
        }
    }

    /**
     * Posts the accept request tagged 101. The driver code, the MIEI value and the base URL under
     * "service" come from SPUtils with an empty default. Key spellings differ from the other
     * requests (orderSyscode and driverSysCode here), so each request's keys are kept as written.
     */
    private void receiveOrder() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("orderSyscode", orderSyscode);
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.AcceptOrder, hm, 101, this);
    }

    /**
     * Manual rejection, tagged 103 so its reply closes the screen whatever the outcome.
     */
    private void cancelOrder() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("orderSysCode", orderSyscode);
        hm.put("driverSyscode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.NoAcceptaceOrder, hm, 103, this);
    }

    // Automatic rejection once the acceptance timer runs out
    private void cancelOrder2() {
        // Same endpoint and parameters as cancelOrder; only the tag 105 differs, which selects the
        // timeout message and the stay-open-on-failure handling.
        HashMap<String, String> hm = new HashMap<>();
        hm.put("orderSysCode", orderSyscode);
        hm.put("driverSyscode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.NoAcceptaceOrder, hm, 105, this);
    }


    @Override
    protected void initData() {
        // The cast expects OrderSysCode as a String extra; an intent with no extras throws
        // NullPointerException here, before any request is sent.
        orderSyscode = (String) getIntent().getExtras().get("OrderSysCode");
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(this, "MIEI", "").toString());
        hm.put("orderSysCode", orderSyscode);
        // Concatenating the SPUtils value converts it with toString, the same result as the
        // explicit calls in the other requests.
        OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "") + ServiceUrl.GetOrderDetails, hm, 1, this);

        L.e("订单号:" + orderSyscode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When "jp" equals "jp", back is consumed and only toasts are shown. Otherwise the
        // activity finishes, and returning false lets the default back handling run as well. Keys
        // other than back return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Object o = getIntent().getExtras().get("jp");
            if (o != null) {
                if (o.toString().equals("jp")) {
                    Toast.makeText(this, "请处理您的订单", Toast.LENGTH_SHORT).show();
                    ToastSingle.showToast(this, "- 请处理您的订单 -");
                    return true;
                } else {
                    finish();
                    return false;
                }
            } else {
                finish();
                return false;
            }


        }
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping message 1 stops a queued automatic rejection from being posted once the
        // activity is destroyed, whether it closed by accept, reject or back.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacks(null);
        }
    }
}
