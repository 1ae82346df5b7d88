/*
 * Screen for an order in progress. It reuses the shared order sheet and adds the order note, a
 * navigation button and the finish bar. Tapping the finish bar posts the costs as the sheet's
 * fields show them, along with the driver's note. The reply to that request, code 2, is handled
 * here; any other code goes to the shared handler. On a true result the pay screen starts with the
 * QR content and receipt code and this screen closes; otherwise the server's message is shown.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.navi.BaiduNaviManager;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;

/**
 * The order being driven: the driver can navigate to the destination, types the costs of the trip
 * and ends it (OrderFinishedDrivingV2); the server's answer holds the payment QR code, which opens
 * the pay screen.
 */
public class OrderFinishActivity extends OrderInfoActivity {

    /** Request code of OrderFinishedDrivingV2. */
    private static final int FINISH_DRIVING = 2;

    // views are bound by OrderFinishActivity_ViewBinding
    TextView orderDdbz;
    EditText orderSijinote;
    TextView leftFornt;
    TextView rightFornt;
    TextView leftRear;
    TextView rightRear;
    TextView yibiao;
    TextView houbei;
    ImageView carRightRear, carRightFront, carLeftReal, carMeter, carTrunk;
    ImageView carOther, carOther2, carOther3, carOther4;
    ImageView deleteRightRear, deleteRightFornt, deleteRleftReal, deleteMeter, deleteTrunk;
    ImageView deleteOther, deleteOther2, deleteOther3, deleteOther4;
    RelativeLayout rllCarRightRear, rllCarRightFront, rllCarLeftReal, rllCarMeter, rllCarTrunk;
    RelativeLayout rllOther, rllOther2, rllOther3, rllOther4;
    Button naviToEndBtn;

    /**
     * Set from getInstance on each navigation tap; the init callbacks read it from this field.
     */
    private BaiduNaviManager baiduNaviManager;

    @Override
    protected int initContentView() {
        return R.layout.activity_order_finish;
    }

    @Override
    protected String title() {
        return "结束订单";
    }

    @Override
    protected void initListener() {
        super.initListener();
        naviToEndBtn.setOnClickListener(this);
        // rlFinsh is the finish bar declared in OrderInfoActivity. The base class does not listen
        // to it, so this screen adds the listener.
        rlFinsh.setOnClickListener(this);
    }

    @Override
    protected void showOrder() {
        super.showOrder();
        orderDdbz.setText(order.optString("OrderNote"));
    }

    @Override
    public void onClick(View v) {
        if (v == naviToEndBtn) {
            naviToEnd();
        } else if (v == rlFinsh) {
            finishDriving();
        } else {
            super.onClick(v);
        }
    }

    /** Plans from where the driver is to the order's destination ("lat,lng" in DestinationGPS). */
    private void naviToEnd() {
        // There is nothing to navigate to before GetOrderDetails has answered.
        if (order == null) {
            return;
        }
        // Both stay 0 when DestinationGPS is missing, has no comma, or does not parse. The route
        // is then still planned to that point.
        double lat = 0;
        double lng = 0;
        String gps = order.optString("DestinationGPS");
        if (gps.contains(",")) {
            try {
                // The limit of 2 keeps everything after the first comma in the longitude. "31.2,
                // 121.5" gives lat 31.2 and lng 121.5, because parseDouble trims spaces.
                // "31.2,121.5,x" fails on "121.5,x" and both fall back to 0.
                String[] latLng = gps.split(",", 2);
                lat = Double.parseDouble(latLng[0]);
                lng = Double.parseDouble(latLng[1]);
            } catch (NumberFormatException e) {
                lat = 0;
                lng = 0;
            }
        }
        final BNRoutePlanNode end = new BNRoutePlanNode.Builder().latitude(lat).longitude(lng)
                .name(order.optString("Destination")).description(order.optString("Destination"))
                .coordinateType(3).build();
        baiduNaviManager = BaiduNaviManager.getInstance();
        // Route planning starts from two places: directly when init returns true, and from
        // initSuccess when the callback reports success. initFailed only shows a toast.
        if (baiduNaviManager.init(this, new BaiduNaviManager.InitCallback() {
            @Override
            public void initSuccess() {
                baiduNaviManager.routePlanToNaviFromCurrent(OrderFinishActivity.this, end, orderSysCode);
            }

            @Override
            public void initFailed() {
                ToastSingle.showToast(OrderFinishActivity.this, "- 导航初始化失败 -");
            }
        })) {
            baiduNaviManager.routePlanToNaviFromCurrent(this, end, orderSysCode);
        }
    }

    private void finishDriving() {
        // The dialog is dismissed when the FINISH_DRIVING reply reaches handleHttpResult, whatever
        // that reply says.
        showProgressDialog();
        // The costs are posted as shown in the sheet. ServicePrice is read from orderService,
        // which showOrder filled from DriverPrice unless the driver changed it. These pairs are
        // added after driverSysCode and IMEI.
        post(ServiceUrl.OrderFinishedDrivingV2, FINISH_DRIVING,
                "orderSysCode", orderSysCode,
                "ServicePrice", orderService.getText().toString(),
                "Discount", orderDiscount.getText().toString(),
                "WaitPric", orderWait.getText().toString(),
                "FuelCost", orderJiayou.getText().toString(),
                "ExpresswayCost", orderJgaosu.getText().toString(),
                "CarType", orderCar.getText().toString(),
                "CarID", orderCarNum.getText().toString(),
                "DriverNote", orderSijinote.getText().toString());
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // Code 1 (ORDER_DETAILS) goes to the shared handler that fills the sheet; only code 2 is
        // handled here.
        if (requestcode != FINISH_DRIVING) {
            super.handleHttpResult(serviceCode, requestcode, result);
            return;
        }
        dismissProgressDialog();
        // A reply that is empty, or has no "result" text anywhere in it, is treated as a server
        // error before any JSON parsing.
        if (serviceCode != 200 || TextUtils.isEmpty(result) || !result.contains("result")) {
            ToastSingle.showToast(this, "- 服务器异常 -");
            return;
        }
        JSONObject obj = JSONObject.parseObject(result);
        // getString turns the value into text, so both a JSON true and the string "true" pass.
        if ("true".equals(obj.getString("result"))) {
            OrderPayActivity.startOrderPayActivity(this, obj.getString("qrContent"), orderSysCode, obj.getString("recCode"));
            // This screen closes after the pay screen starts, so going back from that screen does
            // not return to this order.
            finish();
        } else {
            ToastSingle.showToast(this, obj.getString("message"));
        }
    }
}
