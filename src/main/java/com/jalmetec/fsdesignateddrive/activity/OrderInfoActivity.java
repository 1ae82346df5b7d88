/*
 * Base of the screens that show a single order. initData reads the order code from the intent and
 * posts GetOrderDetails with request code 1. handleHttpResult keeps the first element of the
 * returned array in order and then calls showOrder. Subclasses supply the layout and title, may
 * extend showOrder and onClick, and send their own requests through post, which adds the driver
 * code and phone id to each call. The views are plain fields that the subclass's binding fills
 * before these methods use them.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order sheet that the details, finish and pay-finish screens share: it asks GetOrderDetails
 * for the order in the extra "OrderSysCode" and fills the sheet from the first order of the reply.
 * The phone icons call the order's user; the back arrow closes the screen.
 */
public abstract class OrderInfoActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {

    /** Request code of GetOrderDetails. */
    protected static final int ORDER_DETAILS = 1;

    // views are bound by the subclasses' ViewBindings
    ImageView back;
    TextView myTitle;
    TextView myUp;
    TextView orderCode;
    TextView orderState;
    TextView orderReceive;
    TextView orderArriveStartTime;
    TextView orderStartTime;
    TextView orderFinshTime;
    TextView settlementMethod;
    TextView orderService;
    TextView orderDiscount;
    TextView orderWait;
    TextView orderJiayou;
    TextView orderJgaosu;
    TextView orderDriverSubsidy;
    TextView orderBcsm;
    TextView orderCoount;
    TextView blueTimes;
    TextView startAddress;
    TextView finshAddress;
    TextView orderKilometers;
    TextView orderWaitTime;
    TextView orderUseTime;
    TextView orderCar;
    TextView textView4;
    TextView orderCarNum;
    TextView orderOrderSystCode;
    TextView orderDanju;
    TextView orderChannel;
    TextView orderWhere;
    TextView orderContractUnit;
    ImageView orderCallCompany;
    TextView orderSyr;
    ImageView orderCallSyr;
    TextView orderYyr;
    ImageView orderCallYyr;
    TextView orderAddress;
    ImageView carLeftFornt;
    ImageView deleteLeftFornt;
    RelativeLayout rllCarLeftFornt;
    TextView startService;
    LinearLayout rlFinsh;

    /**
     * Read from the intent in initData. It is null when the extra is absent, and it is then put
     * into the request as null.
     */
    protected String orderSysCode;
    /** The order as the server sent it; null until the reply has come. */
    protected JSONObject order;

    /** The screen's title. */
    protected abstract String title();

    @Override
    protected void initListener() {
        // Only the back arrow and the two phone icons are wired here. Subclasses add listeners for
        // their own buttons, such as rlFinsh.
        back.setOnClickListener(this);
        orderCallSyr.setOnClickListener(this);
        orderCallYyr.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderSysCode = getIntent().getStringExtra("OrderSysCode");
        post(ServiceUrl.GetOrderDetails, ORDER_DETAILS, "orderSysCode", orderSysCode);
    }

    /** Posts to a backend path with the driver's code, the phone id and the given name/value pairs. */
    protected void post(String path, int code, String... pairs) {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(this, "MIEI", "").toString());
        // Pairs are read two at a time as name then value. With an odd count the last name is
        // dropped, and a name that repeats driverSysCode or IMEI replaces that entry. For example,
        // ("orderSysCode", "A1") adds one entry, giving three in all.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            hm.put(pairs[i], pairs[i + 1]);
        }
        // The full URL is the stored 'service' base followed by the given path, the same pattern
        // the list screens use.
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "") + path, hm, code, this);
    }

    @Override
    protected void initView() {
        myTitle.setText(title());
        // Falls back to the default 北京 when no 'address' preference is stored.
        orderAddress.setText(SPUtils.get(this, "address", "北京").toString());
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // Other request codes belong to subclasses. They pass on only the codes they don't handle
        // themselves, and those codes are ignored here.
        if (requestcode != ORDER_DETAILS) {
            return;
        }
        if (serviceCode != 200) {
            ToastSingle.showToast(this, "- 服务器异常 -");
            return;
        }
        try {
            JSONArray arr = new JSONArray(result);
            // An empty array leaves order null, so the phone icons and navigation do nothing.
            if (arr.length() == 0) {
                ToastSingle.showToast(this, "- 数据为空 -");
                return;
            }
            // Only the first order is used; any further elements are ignored.
            order = arr.getJSONObject(0);
            // showOrder runs only after order is set, so overrides can read it without a null
            // check.
            showOrder();
        } catch (JSONException e) {
            // The JSON error is logged before the toast; order keeps whatever value it had before.
            L.e("订单详情异常:" + e.getMessage());
            ToastSingle.showToast(this, "- 数据异常 -");
        }
    }

    /** Fills the sheet from {@link #order}. */
    protected void showOrder() {
        // optString gives an empty string for a missing key, so absent fields show blank instead
        // of throwing.
        orderCode.setText(order.optString("OrderSysCode"));
        orderOrderSystCode.setText(order.optString("OrderSysCode"));
        orderState.setText(stateName(order.optString("OrderState")));
        orderReceive.setText(order.optString("AcceptanceTime"));
        orderArriveStartTime.setText(order.optString("DepartureTime"));
        orderStartTime.setText(order.optString("RealDepartureTime"));
        orderFinshTime.setText(order.optString("CompleteTime"));
        blueTimes.setText(order.optString("AppointmentDepartureTime"));
        settlementMethod.setText(order.optString("SettlementMethod"));
        // The service price shown is DriverPrice. The order's total, Price, goes into orderCoount
        // below.
        orderService.setText(order.optString("DriverPrice"));
        orderDiscount.setText(order.optString("Discount"));
        orderWait.setText(order.optString("WaitPric"));
        orderJiayou.setText(order.optString("FuelCost"));
        orderJgaosu.setText(order.optString("ExpresswayCost"));
        orderDriverSubsidy.setText(order.optString("DriverSubsidy"));
        orderBcsm.setText(order.optString("DriverNote"));
        orderCoount.setText(order.optString("Price"));
        startAddress.setText(order.optString("PlaceOfDeparture"));
        finshAddress.setText(order.optString("Destination"));
        orderKilometers.setText(order.optString("Distance"));
        orderWaitTime.setText(order.optString("WaitTime"));
        orderUseTime.setText(order.optString("UseTime"));
        orderCar.setText(order.optString("CarType"));
        orderCarNum.setText(order.optString("CarID"));
        textView4.setText(order.optString("CarVIN"));
        orderDanju.setText(order.optString("Via"));
        orderChannel.setText(order.optString("CustomType"));
        orderWhere.setText(order.optString("SigningCompany"));
        orderContractUnit.setText(order.optString("Compent"));
        orderSyr.setText(order.optString("UsePerson"));
        orderYyr.setText(order.optString("UsePersonTel"));
    }

    /** The label of an order state, as the order tab shows it. */
    public static String stateName(String state) {
        // States 2, 6 and 7 share one label; for example "6" gives 订单正在执行中. An unknown state such
        // as "4" is shown as the raw code. optString never returns null, so callers that pass its
        // result cannot make this switch throw.
        switch (state) {
            case "1":
                return "待接订单";
            case "5":
                return "已接订单";
            case "3":
                return "订单已完成";
            case "2":
            case "6":
            case "7":
                return "订单正在执行中";
            default:
                return state;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        } else if ((v == orderCallSyr || v == orderCallYyr) && order != null) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.optString("UsePersonTel"))));
        }
    }
}
