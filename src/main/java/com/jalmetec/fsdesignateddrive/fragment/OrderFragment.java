/*
 * Shows a driver's order counts by state, plus the current order in a header, and fetches both
 * from the server each time the fragment resumes. onResume clears the counters, then initData
 * posts two requests through OkGoGo with this fragment as the callback. handleHttpResult tells the
 * replies apart by request code: 1 for per-state counts, which setDataView stores in the counter
 * fields and labels, and 3 for the order list, which bindDataToYijie shows in the header. onClick
 * reads those fields, so its checks reflect the last replies received. It opens MyOrderActivity
 * with a list title, or an order screen chosen by the current order's state.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.ArrivalDepartureActivity;
import com.jalmetec.fsdesignateddrive.activity.MyOrderActivity;
import com.jalmetec.fsdesignateddrive.activity.NewOrderActivity;
import com.jalmetec.fsdesignateddrive.activity.OrderFinishActivity;
import com.jalmetec.fsdesignateddrive.bean.HistoricalOrderBean;
import com.jalmetec.fsdesignateddrive.bean.OrderFragmentBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment implements HttpCallBack {
    TextView oneCount;
    TextView twoCount;
    TextView threeCount;
    TextView oneLeft;
    TextView twoLeft;
    TextView threeLeft;
    ImageView icon;
    ImageView icon2;
    ImageView icon3;
    TextView tvOrderTwo;
    RelativeLayout on;
    RelativeLayout old;
    RelativeLayout wait;
    TextView yiTwoCount;
    ImageView yiIcon2;
    TextView tvYiOrderTwo;
    TextView yiTwoLeft;
    TextView tvOrderFirst;
    TextView tvOrderThree;
    TextView time;
    TextView tvStartName;
    TextView tvEndName;
    RelativeLayout rl_yi;
    LinearLayout llZhixing;
    TextView orderState;
    TextView orderCode;
    ColaProgress colaProgress;

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_order, null);
        return view;
    }

    @Override
    protected void initView() {
        colaProgress = new ColaProgress(ct, "请稍后...", R.drawable.spinner_colaprogress);
        // The spinner is dismissed when the count reply (request 1) arrives, whatever it holds.
        colaProgress.show();
    }

    /**
     * Resets the counters before requesting again. Without this, a state left out of the new count
     * reply would keep the count from an earlier visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        one = "0";
        three = "0";
        yi = "0";
        six = 0;
        seven = 0;
        twoo = 0;
        initData();
        L.e("我的onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("我的onPause");
    }

    /**
     * Sends two requests, each handled by its own branch of handleHttpResult. Both carry the
     * stored driverSyscode and the value stored under MIEI as the IMEI parameter, and both are
     * posted to paths under the base URL stored as service.
     */
    @Override
    protected void initData() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driverSysCode", SPUtils.get(ct, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(ct, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(ct, "service", "").toString() + ServiceUrl.GetOrderGroupCount, hm, 1, this);
        HashMap<String, String> hmOn = new HashMap<>();
        hmOn.put("driverSysCode", SPUtils.get(ct, "driverSyscode", "").toString());
        hmOn.put("IMEI", SPUtils.get(ct, "MIEI", "").toString());
        OkGoGo.getInstance().Post(SPUtils.get(ct, "service", "") + ServiceUrl.GetProcessOrder, hmOn, 3, this);
    }

    @Override
    protected void initListener() {
        on.setOnClickListener(this);
        old.setOnClickListener(this);
        wait.setOnClickListener(this);
        rl_yi.setOnClickListener(this);
        llZhixing.setOnClickListener(this);
    }

    /**
     * Per-state counts from the last request-1 reply. one (state 1), three (state 3) and yi (state
     * 5) keep the server's strings; six, seven and twoo (states 6, 7 and 2) are ints so they can
     * be summed into the executing count.
     */
    String one = "0";
    String three = "0";
    String yi = "0";
    int six = 0;
    int seven = 0;
    int twoo = 0;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.on:
                // The ints are added before the empty string is appended. For example, twoo 1, six
                // 0 and seven 2 give "3", so the list opens; only a total of 0 shows the toast.
                if ((twoo + six + seven + "").equals("0")) {
                    ToastSingle.showToast(ct, "- 当前没有订单 -");
                    return;
                }
                intent.setClass(ct, MyOrderActivity.class);
                intent.putExtra("title", "执行订单");
                ActivityUtil.getInstance().startIntentActivity(ct, intent);
                break;
            case R.id.old:
                // The string counts are compared as text, so the tile opens for any count string
                // other than exactly "0".
                if (three.equals("0")) {
                    ToastSingle.showToast(ct, "- 当前没有订单 -");
                    return;
                }
                intent.setClass(ct, MyOrderActivity.class);
                intent.putExtra("title", "历史订单");
                ActivityUtil.getInstance().startIntentActivity(ct, intent);
                break;
            case R.id.wait:
                if (one.equals("0")) {
                    ToastSingle.showToast(ct, "- 当前没有订单 -");
                    return;
                }
                intent.setClass(ct, MyOrderActivity.class);
                intent.putExtra("title", "待接订单");
                ActivityUtil.getInstance().startIntentActivity(ct, intent);
                break;
            case R.id.rl_yi:
                if (yi.equals("0")) {
                    ToastSingle.showToast(ct, "- 当前没有订单 -");
                    return;
                }
                intent.setClass(ct, MyOrderActivity.class);
                intent.putExtra("title", "已接订单");
                ActivityUtil.getInstance().startIntentActivity(ct, intent);
                break;
            case R.id.ll_zhixing:
                // Reads the first order from the last request-3 reply; the list is empty before
                // that reply arrives or when it is empty, so a tap then is ignored.
                if (list.isEmpty()) {
                    return;
                }
                // States 2, 6 and 7 each open a different screen for the current order; any other
                // state leaves the tap without effect.
                switch (list.get(0).getOrderState()) {
                    case "2":
                        intent.setClass(ct, OrderFinishActivity.class);
                        intent.putExtra("OrderSysCode", orderSysCode);
                        ActivityUtil.getInstance().startIntentActivity(ct, intent);
                        break;
                    case "6":
                        intent.setClass(ct, ArrivalDepartureActivity.class);
                        intent.putExtra("OrderSysCode", orderSysCode);
                        ActivityUtil.getInstance().startIntentActivity(ct, intent);
                        break;
                    case "7":
                        intent.setClass(ct, NewOrderActivity.class);
                        intent.putExtra("OrderSysCode", orderSysCode);
                        ActivityUtil.getInstance().startIntentActivity(ct, intent);
                        break;
                }
                break;
        }
    }

    /**
     * Orders from the last request-3 reply. Only the first entry drives the header and the
     * ll_zhixing tap. Request-1 replies never touch this field, because that branch parses into a
     * local variable with the same name.
     */
    ArrayList<HistoricalOrderBean> list = new ArrayList<>();

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // The spinner is closed before the status check, so a failed count request also closes it.
        if (requestcode == 1) {
            L.e("获取订单个数:" + result);
            colaProgress.dismiss();
            if (serviceCode == 200) {
                try {
                    L.e("orderFragment" + result);
                    JSONArray arr = new JSONArray(result);
                    // This local list shadows the field, so a count reply leaves the header's
                    // order list unchanged.
                    ArrayList<OrderFragmentBean> list = new ArrayList<>();
                    if (arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            OrderFragmentBean orderBean = new OrderFragmentBean();
                            // getString throws JSONException when a key is missing. The catch
                            // below then skips setDataView, and the labels keep their earlier
                            // text.
                            JSONObject temp = (JSONObject) arr.get(i);
                            orderBean.setDriverSysCode(temp.getString("driverSysCode"));
                            orderBean.setOrderCount(temp.getString("orderCount"));
                            orderBean.setOrderState(temp.getString("orderState"));
                            list.add(orderBean);
                        }
                        setDataView(list);
                    } else {
                        // An empty reply sets all four count labels to 0 but leaves the counter
                        // fields that onClick checks as they were.
                        oneCount.setText("0");
                        twoCount.setText("0");
                        threeCount.setText("0");
                        yiTwoCount.setText("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On a non-200 status, the labels and counters keep their previous values.
                ToastSingle.showToast(ct, "- 服务器异常 -");
            }
        } else if (requestcode == 3) {
            if (serviceCode == 200) {
                L.e("这是头布局的:" + result);
                try {
                    JSONArray arr = new JSONArray(result);
                    // The field is replaced before parsing. A parse failure therefore leaves it
                    // holding only the orders read before the bad entry, and an empty array leaves
                    // it empty, so ll_zhixing taps are ignored.
                    list = new ArrayList<>();
                    if (arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            HistoricalOrderBean hisOrderBean = new HistoricalOrderBean();
                            JSONObject temp = (JSONObject) arr.get(i);
                            hisOrderBean.setID(temp.getString("ID"));
                            hisOrderBean.setOrderSysCode(temp.getString("OrderSysCode"));
                            hisOrderBean.setPlaceOfDeparture(temp.getString("PlaceOfDeparture"));
                            hisOrderBean.setDestination(temp.getString("Destination"));
                            hisOrderBean.setDriverPrice(temp.getString("DriverPrice"));
                            hisOrderBean.setOrderState(temp.getString("OrderState"));
                            hisOrderBean.setOrderNote(temp.getString("OrderNote"));
                            hisOrderBean.setAcceptanceTime(temp.getString("AcceptanceTime"));
                            hisOrderBean.setAppointmentDepartureTime(temp.getString("AppointmentDepartureTime"));
                            list.add(hisOrderBean);
                        }
                        bindDataToYijie(list);
                    } else {
                        // With no orders, bindDataToYijie is not called, so the header keeps
                        // whatever it last showed.
                        ToastSingle.showToast(ct, "- 数据为空 -");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastSingle.showToast(ct, "- 服务器异常 -");
            }
        }
    }

    /**
     * Fills the header from the first order only; both callers pass a non-empty list. An empty
     * OrderSysCode hides the clickable header, but the header text and orderSysCode are still set.
     */
    private void bindDataToYijie(ArrayList<HistoricalOrderBean> list) {
        if (list.get(0).getOrderSysCode().equals("")) {
            llZhixing.setVisibility(View.GONE);
        } else {
            llZhixing.setVisibility(View.VISIBLE);
        }
        orderSysCode = list.get(0).getOrderSysCode();
        tvStartName.setText(list.get(0).getPlaceOfDeparture());
        tvEndName.setText(list.get(0).getDestination());
        orderCode.setText(list.get(0).getOrderSysCode());
        time.setText(list.get(0).getAppointmentDepartureTime());
        // States 2, 6 and 7 share one executing label. A state not listed here leaves the previous
        // label text in place.
        switch (list.get(0).getOrderState()) {
            case "1":
                orderState.setText("待接订单");
                break;
            case "5":
                orderState.setText("已接订单");
                break;
            case "3":
                orderState.setText("订单已完成");
                break;
            case "6":
                orderState.setText("订单正在执行中");
                break;
            case "2":
                orderState.setText("订单正在执行中");
                break;
            case "7":
                orderState.setText("订单正在执行中");
                break;
        }
    }

    /**
     * OrderSysCode of the first order in the last bound request-3 reply, passed as the
     * OrderSysCode extra; it stays null until a reply is bound.
     */
    String orderSysCode;

    /**
     * Maps each count row to a field by its orderState. Rows with unlisted states are ignored, and
     * if two rows share a state, the later one wins. Counts for states 6, 7 and 2 are parsed to
     * ints and read as 0 when not numeric, so "abc" for state 6 adds nothing to the executing
     * total.
     */
    private void setDataView(ArrayList<OrderFragmentBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOrderState().equals("1")) {
                one = list.get(i).getOrderCount();
            }
            if (list.get(i).getOrderState().equals("5")) {
                yi = list.get(i).getOrderCount();
            }
            if (list.get(i).getOrderState().equals("3")) {
                three = list.get(i).getOrderCount();
            }
            if (list.get(i).getOrderState().equals("6")) {
                try {
                    six = Integer.parseInt(list.get(i).getOrderCount());
                } catch (NumberFormatException e) {
                    six = 0;
                }
            }
            if (list.get(i).getOrderState().equals("7")) {
                try {
                    seven = Integer.parseInt(list.get(i).getOrderCount());
                } catch (NumberFormatException e) {
                    seven = 0;
                }
            }
            if (list.get(i).getOrderState().equals("2")) {
                try {
                    twoo = Integer.parseInt(list.get(i).getOrderCount());
                } catch (NumberFormatException e) {
                    twoo = 0;
                }
            }
            // These updates sit inside the loop, so the labels are rewritten after every row and
            // end up showing the values left by the last row; the spinner dismiss also repeats for
            // each row.
            L.e("已接个数:" + yi);
            threeCount.setText(three);
            twoCount.setText((twoo + six + seven) + "");
            oneCount.setText(one);
            yiTwoCount.setText(yi);
            colaProgress.dismiss();
        }
    }
}
