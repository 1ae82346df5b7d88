/*
 * Shows one order's details from the server and lets the driver report arrival at the departure
 * point. initData posts the order code with driver and device identifiers under request code 1;
 * handleHttpResult parses the reply array and bindDataToView fills the views from its first
 * element, then closes the spinner opened in initContentView. Tapping the arrive row calls
 * checkVin with an empty code (request 102), and the reply decides whether to ask for
 * confirmation, prompt for a code and check again, or post arrival (request 101). A successful
 * arrival reply opens NewOrderActivity with the same order code and finishes this screen, while
 * the navigation button routes to the coordinates parsed from DepartureGPS.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.bean.BaseInfo;
import com.jalmetec.fsdesignateddrive.bean.CheckVinInfo;
import com.jalmetec.fsdesignateddrive.bean.HistoricalOrderBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.navi.BaiduNaviManager;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.KeyboardUtils;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ServiceUtlis;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.AlertDialogOut;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;
import com.jalmetec.fsdesignateddrive.view.phone.ArriveAlertDialog;
import com.wkq.media.utils.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description : 到达出发地
 */
public class ArrivalDepartureActivity extends BaseActivity implements View.OnClickListener,HttpCallBack {

    /**
     * These view fields are not assigned in this class; ButterKnife.bind in onCreate fills them
     * through ArrivalDepartureActivity_ViewBinder.
     */
    ImageView back;
    TextView myTitle;
    RelativeLayout rlBack;
    ScrollView scrollview;
    TextView orderCode;//订单编号
    TextView orderState;
    TextView orderWhere;//所属公司
    TextView orderName;//用车人
    ImageView orderCallCustomer;//呼叫用车人
    ImageView orderCallCompany;//呼叫公司
    TextView orderCarModels;//车辆型号
    TextView orderCarNumber;//车辆信息
    TextView orderCarVin;//车辆信息
    TextView orderReceiveTime;//接单时间
    TextView startService;//启动服务
    TextView blueTimes;//约定发车时间
    TextView startAddress;//出发地点
    TextView finshAddress;//目的地点
    TextView orderKilometre;//预估里程
    TextView orderRemarks;//订单备注
    TextView orderSettlementMethod;//结算方式
    TextView orderDriverSubsidy;//司机补贴
    TextView orderIncome;//司机收入
    TextView orderAddress;
    LinearLayout llArrive;
    TextView myPhone;
    TextView myUp;
    Button naviToStartBtn;
    /**
     * Singleton taken in onCreate and initialised there with a null callback; the navigation click
     * initialises it again with a callback.
     */
    private BaiduNaviManager baiduNaviManager;
    /**
     * Latitude and longitude stay 0.0 if DepartureGPS is empty, has no comma or fails to parse,
     * and navigation then uses those values.
     */
    double naviStartNodeLat;
    double naviStartNodeLng;
    /**
     * Departure place name, used as both the name and the description of the navigation end node.
     */
    String naviStartNodeDesc;
    ColaProgress colaProgress;
    /**
     * Read from the launching intent in initData; sent with every request and passed on to
     * NewOrderActivity.
     */
    String OrderSysCode;
    /**
     * Replaced by a new dialog on each showCheckVin call; the request 102 branches dismiss it only
     * when it exists and the activity is not finishing.
     */
    public ArriveAlertDialog arriveAlertDialog;

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        switch (requestcode) {
            case 1:
                if (serviceCode == 200) {
                    L.e("到达出发点:" + result);
                    try {
                        // The details reply is a bare JSON array; every element becomes a bean,
                        // but only the first one is displayed.
                        JSONArray arr = new JSONArray(result);
                        ArrayList<HistoricalOrderBean> list = new ArrayList<HistoricalOrderBean>();
                        // An empty array and a parse failure dismiss the spinner and say why.
                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                HistoricalOrderBean hisOrderBean = new HistoricalOrderBean();
                                org.json.JSONObject temp = (org.json.JSONObject) arr.get(i);

                                // getString throws JSONException when any listed key is absent,
                                // which abandons the whole list.
                                hisOrderBean.setID(temp.getString("ID"));
                                hisOrderBean.setOrderSysCode(temp.getString("OrderSysCode"));
                                hisOrderBean.setPlaceOfDeparture(temp.getString("PlaceOfDeparture"));
                                hisOrderBean.setDestination(temp.getString("Destination"));
                                hisOrderBean.setPrice(temp.getString("Price"));
                                hisOrderBean.setSettlementMethod(temp.getString("SettlementMethod"));
                                hisOrderBean.setOrderState(temp.getString("OrderState"));
                                hisOrderBean.setDiscount(temp.getString("Discount"));
                                hisOrderBean.setDriverPrice(temp.getString("DriverPrice"));
                                hisOrderBean.setUseTime(temp.getString("UseTime"));
                                hisOrderBean.setDiscount(temp.getString("Discount"));
                                hisOrderBean.setWaitPric(temp.getString("WaitPric"));
                                hisOrderBean.setDistance(temp.getString("Distance"));
                                hisOrderBean.setWaitTime(temp.getString("WaitTime"));
                                hisOrderBean.setCarType(temp.getString("CarType"));
                                hisOrderBean.setCarID(temp.getString("CarID"));
                                hisOrderBean.setCarVIN(temp.getString("CarVIN"));
                                hisOrderBean.setAcceptanceTime(temp.getString("AcceptanceTime"));
                                hisOrderBean.setDepartureTime(temp.getString("DepartureTime"));
                                hisOrderBean.setRealDepartureTime(temp.getString("RealDepartureTime"));
                                hisOrderBean.setCompleteTime(temp.getString("CompleteTime"));
                                hisOrderBean.setPlaceOfDeparture(temp.getString("PlaceOfDeparture"));
                                hisOrderBean.setDepartureGPS(temp.getString("DepartureGPS"));
                                hisOrderBean.setDestination(temp.getString("Destination"));
                                hisOrderBean.setDestinationGPS(temp.getString("DestinationGPS"));
                                hisOrderBean.setDriverSubsidy(temp.getString("DriverSubsidy"));
                                hisOrderBean.setFuelCost(temp.getString("FuelCost"));
                                hisOrderBean.setExpresswayCost(temp.getString("ExpresswayCost"));
                                hisOrderBean.setAppointmentDepartureTime(temp.getString("AppointmentDepartureTime"));
                                hisOrderBean.setOderStatSysCode(temp.getString("OderStatSysCode"));
                                hisOrderBean.setVia(temp.getString("Via"));
                                hisOrderBean.setOrderNote( temp.getString("OrderNote"));
                                hisOrderBean.setCustomType( temp.getString("CustomType"));
                                hisOrderBean.setSigningCompany( temp.getString("SigningCompany"));
                                hisOrderBean.setUsePerson( temp.getString("UsePerson"));
                                hisOrderBean.setUsePersonTel( temp.getString("UsePersonTel"));
                                hisOrderBean.setCompent( temp.getString("Compent"));
                                hisOrderBean.setDriverNote( temp.getString("DriverNote"));
                                list.add(hisOrderBean);
                            }
                            // On success bindDataToView closes the spinner itself, so this branch
                            // does not.
                            bindDataToView(list);
                        } else {
                            colaProgress.dismiss();
                            ToastSingle.showToast(ArrivalDepartureActivity.this,"- 数据为空 -");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        colaProgress.dismiss();
                        ToastSingle.showToast(this, "- 服务器异常 -");
                    }
                } else {
                    colaProgress.dismiss();
                    ToastSingle.showToast(this,"- 服务器异常 -");
                }

                break;
            case 101: // 司机到达出发点
                if (serviceCode == 200) {
                    // Only a substring test: a body that contains the word "result" anywhere
                    // passes on to parsing, and anything else is reported as a server error.
                    if (result.contains("result")) {
                        // Parsed with fastjson's JSONObject, unlike the org.json classes used for
                        // request 1.
                        JSONObject obj = JSONObject.parseObject(result);
                        String res = obj.getString("result").toString();
                        String s = obj.getString("message");
                        if (res.equals("ture")) {
                            ToastSingle.showToast(this,"- 到达出发地 -");
                            // The next screen gets the same order code, and finish removes this
                            // one so Back does not come back here.
                            Intent intent = new Intent();

                            intent.putExtra("OrderSysCode", OrderSysCode);
                            intent.setClass(ArrivalDepartureActivity.this, NewOrderActivity.class);
                            ActivityUtil.getInstance().startIntentActivity(this,intent);
                            finish();
                        } else {
                            // Any other result shows the server's own message and leaves the
                            // driver on this screen.
                            ToastSingle.showToast(this,s);
                        }
                    } else {
                        ToastSingle.showToast(this,"- 服务器异常 -");
                    }
                }
                // A non-200 status for request 101 shows nothing at all.
                break;
            case 102:
                if(serviceCode == 200){
                    // The reply is parsed with Gson as BaseInfo<CheckVinInfo>. Code "100" asks for
                    // confirmation before arriving. Code "200" with checkResult "0" arrives at
                    // once, "1" prompts for a code, and "2" only shows a message and leaves any
                    // dialog open. Every other reply closes the dialog and shows the message.
                    // Example: a tap sends an empty code, the reply is 200/"1", and showCheckVin
                    // opens. The driver enters a code and checkVin sends it; a reply of 200/"0"
                    // then leads to arriveHere and request 101.
                    Gson gson = new Gson();
                    Type jsonType = new TypeToken<BaseInfo<CheckVinInfo>>() {
                    }.getType();
                    BaseInfo<CheckVinInfo> info = gson.fromJson(result, jsonType);
                    CheckVinInfo checkVinInfo = info.getData();
                    if("100".equals(info.getCode())){
                        if(arriveAlertDialog!=null){
                            // The isFinishing guard avoids dismissing the dialog while the
                            // activity is being torn down.
                            if(!isFinishing()) {
                                arriveAlertDialog.dismiss();
                            }
                        }
                        showArriveHere();
                    }else  if("200".equals( info.getCode())&&"0".equals(checkVinInfo.getCheckResult())){
                        ToastSingle.showToast(this,checkVinInfo.getMessage());
                        if(arriveAlertDialog!=null){
                            if(!isFinishing()) {
                                arriveAlertDialog.dismiss();
                            }
                        }
                        arriveHere();
                    }else if("200".equals( info.getCode())&&"1".equals(checkVinInfo.getCheckResult())){
                        ToastSingle.showToast(this, info.getMessage());
                        // The server's checkString becomes both the dialog title and the input
                        // hint.
                        showCheckVin(checkVinInfo.getCheckString());

                    }
                    else if("200".equals( info.getCode())&&"2".equals(checkVinInfo.getCheckResult())){
                        ToastSingle.showToast(this,checkVinInfo.getMessage());

                    }
                    else{
                        if(arriveAlertDialog!=null){
                            if(!isFinishing()) {
                                arriveAlertDialog.dismiss();
                            }
                        }
                        ToastSingle.showToast(this, info.getMessage());
                    }
                }
                else{
                    // A non-200 status for request 102 shows a server error and leaves any open
                    // code dialog in place.
                    ToastSingle.showToast(this,"- 服务器异常 -");
                }

                break;
            default:
                break;
        }
    }
    /**
     * Reads only index 0; case 1 calls it only with a non-empty list, so get(0) has an element.
     */
    private void bindDataToView(ArrayList<HistoricalOrderBean> list) {
        naviStartNodeDesc = list.get(0).getPlaceOfDeparture();
        // DepartureGPS is split as "lat,lng" with limit 2. For example "39.9,116.4" gives lat 39.9
        // and lng 116.4. With "39.9,116.4,x" the second part "116.4,x" fails to parse and the
        // exception is swallowed, which leaves lat set and lng unchanged.
        String endGps = list.get(0).getDepartureGPS();
        if (!TextUtils.isEmpty(endGps)) {
            if (endGps.contains(",")) {
                try {
                    String[] latLngArray = endGps.split(",", 2);
                    naviStartNodeLat = Double.parseDouble(latLngArray[0]);
                    naviStartNodeLng = Double.parseDouble(latLngArray[1]);
                } catch (Exception e) {

                }
            }
        }
        // An empty order code is treated as a changed order: it shows a toast and calls finish.
        if(list.get(0) == null || TextUtils.isEmpty(list.get(0).getOrderSysCode())){
            ToastSingle.showToast(this,"- 订单已修改 -");
            finish();
        }
        orderCode.setText(list.get(0).getOrderSysCode());

        // Several state codes share a label ("0"/"1", and "2"/"6"/"7"). Only state "3" also
        // changes the text colour, and unlisted states leave the label unchanged.
        switch (list.get(0).getOrderState()) {
            case "0":
                orderState.setText("待接订单");
                break;
            case "1":
                orderState.setText("待接订单");
                break;
            case "2":
                orderState.setText("执行订单");
                break;
            case "6":
                orderState.setText("执行订单");
                break;
            case "7":
                orderState.setText("执行订单");
                break;
            case "3":
                orderState.setText("已完成订单");
                orderState.setTextColor(this.getResources().getColor(R.color.red));
                break;
            case "4":
                orderState.setText("订单取消");
                break;
            case "5":
                orderState.setText("已接订单");
                break;
            default:
                break;
        }

        orderReceiveTime.setText(list.get(0).getAcceptanceTime());
        orderWhere.setText(list.get(0).getSigningCompany());
        // The customer call listener is set here rather than in initListener because it needs the
        // phone number from the reply. ACTION_DIAL only opens the dialer with the number filled in
        // and does not place the call.
        orderCallCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + list.get(0).getUsePersonTel()));
                startActivity(intent2);
            }
        });

        orderName.setText(list.get(0).getUsePerson());
        orderCarModels.setText(list.get(0).getCarType());
        orderCarNumber.setText(list.get(0).getCarID());
        orderCarVin.setText(list.get(0).getCarVIN());
        blueTimes.setText(list.get(0).getAppointmentDepartureTime());
        startAddress.setText(list.get(0).getPlaceOfDeparture());
        finshAddress.setText(list.get(0).getDestination());
        orderKilometre.setText(list.get(0).getDistance());
        orderRemarks.setText(list.get(0).getOrderNote());

        // Only the value "0" shows 签单; every other value, including an unexpected one, shows 现金.
        if(list.get(0).getSettlementMethod().equals("0")){
            orderSettlementMethod.setText("签单");
        }else{
            orderSettlementMethod.setText("现金");
        }

        orderDriverSubsidy.setText(list.get(0).getDriverSubsidy());

        orderIncome.setText(list.get(0).getDriverPrice());
        // Shows the last stored address preference, or 北京 when none is stored, not a field of the
        // order.
        orderAddress.setText(SPUtils.get(this, "address", "北京").toString());
        // Closed last, after every view is filled, so the spinner covers the whole binding.
        colaProgress.dismiss();
    }

    protected void onResume() {
        // Runs ServiceUtlis.checkService each time the activity returns to the foreground, not
        // only on first creation.
        super.onResume();
        ServiceUtlis.checkService(this);
    }

    @Override
    protected void initView() {
        myTitle.setText("执行订单");
        // White status bar with light mode, matching the white title area.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected int initContentView() {
        // The spinner opens before the layout is returned. It stays until request 1 ends in
        // bindDataToView or in one of case 1's error branches.
        colaProgress = new ColaProgress(this, "请稍后...", R.drawable.spinner_colaprogress);
        colaProgress.show();
        return R.layout.activity_arrive;
    }

    @Override
    protected void initListener() {
        // The customer call button is absent here because its listener is set in bindDataToView
        // once the phone number is known.
        back.setOnClickListener(this);
        orderCallCompany.setOnClickListener(this);
        llArrive.setOnClickListener(this);
        naviToStartBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        HashMap<String, String> hm = new HashMap<>();
        // The launching intent must carry extras with OrderSysCode; with no extras getExtras
        // returns null and this line throws.
        OrderSysCode = (String) getIntent().getExtras().get("OrderSysCode");
        L.e("订单号:" + OrderSysCode);
        // The request key is driverSysCode but the preference key is driverSyscode, and IMEI is
        // read from the preference MIEI. arriveHere and checkVin read the same preference keys.
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(this, "MIEI", "").toString());
        hm.put("orderSysCode", OrderSysCode);
        // The base URL comes from the "service" preference with the endpoint appended; the reply
        // reaches handleHttpResult as request code 1.
        OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "") + ServiceUrl.GetOrderDetails, hm, 1, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baiduNaviManager = BaiduNaviManager.getInstance();
        baiduNaviManager.init(this, null);
        // Fills the view fields declared above.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_arrive:
                // The first tap sends an empty code, so the server's reply decides whether a code
                // must be entered.
                checkVin("");

                break;

            case R.id.navi_to_start://导航前往
                // If init returns true the route is planned at once; the callback's initSuccess
                // plans the same route, and initFailed does nothing.
                if (baiduNaviManager.init(ArrivalDepartureActivity.this, new BaiduNaviManager.InitCallback() {
                    @Override
                    public void initSuccess() {
                        baiduNaviManager.routePlanToNaviFromCurrent(
                                ArrivalDepartureActivity.this,
                                new BNRoutePlanNode.Builder().latitude(naviStartNodeLat)
                                        .longitude(naviStartNodeLng)
                                        .name(naviStartNodeDesc)
                                        .description(naviStartNodeDesc)
                                        .coordinateType(3).build(),
                                null);
                    }

                    @Override
                    public void initFailed() {

                    }
                })) {
                    baiduNaviManager.routePlanToNaviFromCurrent(
                            ArrivalDepartureActivity.this,
                            new BNRoutePlanNode.Builder().latitude(naviStartNodeLat)
                                    .longitude(naviStartNodeLng)
                                    .name(naviStartNodeDesc)
                                    .description(naviStartNodeDesc)
                                    .coordinateType(3).build(),
                            null);
                }
                break;

            case R.id.order_call_company:
                // Opens the dialer with a fixed number; it does not call directly.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "010-55501234"));
                startActivity(intent);
                break;
        }

    }

    /**
     * Confirm sends the text typed into the dialog back through checkVin, so the 102 handler runs
     * again with the entered code. Cancel only hides the soft keyboard.
     */
    private void showCheckVin(String checkString) {
        arriveAlertDialog = new ArriveAlertDialog(this);
        arriveAlertDialog.builder()
                .setTitle(checkString)
                .setHintMsg(checkString)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkVin(arriveAlertDialog.getMessage());
                        arriveAlertDialog.dismiss();
                        KeyboardUtils.hideSoftInput(ArrivalDepartureActivity.this);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(ArrivalDepartureActivity.this);
            }
        });
        arriveAlertDialog.show();
    }

    /**
     * Used when the check reply has code "100": confirming posts arrival through arriveHere, and
     * cancelling does nothing.
     */
    private void showArriveHere(){
        new AlertDialogOut(this)
                .builder()
                .setTitle("提示")
                .setMsg("确认执行订单操作?")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arriveHere();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Posts arrival as request 101 with the last stored location "here" as GPS and the stored
     * address, or 北京, as GPSplace; handleHttpResult case 101 handles the reply.
     */
    private void arriveHere() {
        HashMap<String, String> hm = new HashMap<>();

        hm.put("orderSysCode", OrderSysCode);
        hm.put("driverSyscode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
        hm.put("GPS", SPUtils.get(this, "here", "").toString());
        hm.put("GPSplace", SPUtils.get(this, "address", "北京").toString());
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.ArriveOrderDeparturePlace, hm, 101, this);
    }

    /**
     * Sends the entered code, empty on the first tap, with order, driver, device and location data
     * as request 102. The reply decides the next step in handleHttpResult.
     */
    private void checkVin(String vin) {
        final HashMap<String, String> hm = new HashMap<>();
        hm.put("code", vin);
        hm.put("orderSysCode", OrderSysCode);
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
        hm.put("GPS", SPUtils.get(this, "here", "").toString());
        hm.put("place", SPUtils.get(this, "address", "北京").toString());
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.CheckVinCode, hm, 102, this);

    }

}
