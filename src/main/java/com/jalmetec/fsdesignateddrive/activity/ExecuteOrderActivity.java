/*
 * Shows one of the driver's order lists, fetched from the backend, and sends a tap to the screen
 * for that order's state. initData posts the driver code and the phone id to the stored base URL
 * plus listPath(). The reply, a JSON array, replaces the contents of orders, which the adapter
 * reads, and the pull-to-refresh ends with success or failure. Pulling down and pulling up both
 * call initData, so each gesture fetches the whole list again. title() and listPath() are the two
 * hooks a subclass overrides to show another list.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.adapter.CommonAdapter;
import com.jalmetec.fsdesignateddrive.adapter.ViewHolder;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.MyListView.PullToRefreshLayout;
import com.jalmetec.fsdesignateddrive.view.MyListView.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver's orders on the road (GetProcessOrder), pulled down to refresh; a tap opens the
 * screen of the order's step: pickup (state 6), car check and photos (7) or the drive's end (2).
 */
public class ExecuteOrderActivity extends BaseActivity implements HttpCallBack, View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener {

    // views are bound by ExecuteOrderActivity_ViewBinding
    ImageView back;
    TextView myTitle;
    TextView myPhone;
    TextView myUp;
    ImageView pullIcon;
    ImageView refreshingIcon;
    TextView stateTv;
    ImageView stateIv;
    RelativeLayout headView;
    PullableListView contentView;
    ImageView pullupIcon;
    ImageView loadingIcon;
    TextView loadstateTv;
    ImageView loadstateIv;
    RelativeLayout loadmoreView;
    PullToRefreshLayout refreshView;

    /**
     * The adapter and the item-click handler share this list, and a tapped position indexes it
     * directly, so it has to stay in step with what the adapter last drew.
     */
    private final ArrayList<JSONObject> orders = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_execute_order;
    }

    /** The list's title. */
    protected String title() {
        return "执行订单";
    }

    /** The backend path the list comes from. */
    protected String listPath() {
        return ServiceUrl.GetProcessOrder;
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshView.setOnRefreshListener(this);
        // The position the listener gets is used as is. That works because the list view has no
        // header rows added here.
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(orders.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> hm = new HashMap<>();
        // The keys 'driverSyscode' and 'MIEI' are read as stored, each with an empty-string
        // default that is then sent as the value.
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(this, "MIEI", "").toString());
        // The URL is the stored 'service' base followed by listPath(), so a subclass changes only
        // the path. Request code 1 is passed, but handleHttpResult does not check it.
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "") + listPath(), hm, 1, this);
    }

    @Override
    protected void initView() {
        myTitle.setText(title());
        contentView.setAdapter(new CommonAdapter<JSONObject>(this, orders, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, JSONObject order) {
                ((TextView) holder.getView(android.R.id.text1)).setText(order.optString("PlaceOfDeparture")
                        + " → " + order.optString("Destination"));
                ((TextView) holder.getView(android.R.id.text2)).setText(order.optString("OrderSysCode")
                        + "  " + order.optString("AppointmentDepartureTime"));
            }
        });
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // ok stays false unless the whole array parsed. A non-200 status or bad JSON therefore
        // ends the refresh as FAIL.
        boolean ok = false;
        if (serviceCode == 200) {
            try {
                JSONArray arr = new JSONArray(result);
                // The list is cleared only after the text parsed as an array, so a reply that is
                // not an array leaves the previous orders on screen. If a later element is not an
                // object, the list is left holding the elements before it.
                orders.clear();
                for (int i = 0; i < arr.length(); i++) {
                    orders.add(arr.getJSONObject(i));
                }
                ok = true;
                // An empty array still counts as success; only the toast tells the driver there is
                // nothing.
                if (orders.isEmpty()) {
                    ToastSingle.showToast(this, "- 当前没有订单 -");
                }
            } catch (JSONException e) {
                ToastSingle.showToast(this, "- 数据异常 -");
            }
        } else {
            ToastSingle.showToast(this, "- 服务器异常 -");
        }
        ((CommonAdapter<?>) contentView.getAdapter()).notifyDataSetChanged();
        refreshView.refreshFinish(ok ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
    }

    /** Opens the screen that goes with the order's state. */
    protected void open(JSONObject order) {
        Class<?> screen;
        // optString gives an empty string when OrderState is missing, and that falls to the
        // default details screen. For example, "6" opens ArrivalDepartureActivity and "3" opens
        // OrderDetailsActivity.
        switch (order.optString("OrderState")) {
            case "1":
                screen = YesOrNoOrderActivity.class;
                break;
            case "5":
            case "6":
                screen = ArrivalDepartureActivity.class;
                break;
            case "7":
                screen = NewOrderActivity.class;
                break;
            case "2":
                screen = OrderFinishActivity.class;
                break;
            default:
                screen = OrderDetailsActivity.class;
                break;
        }
        Intent intent = new Intent(this, screen);
        // The code goes under the extra key OrderSysCode, the same key that
        // OrderInfoActivity.initData reads back.
        intent.putExtra("OrderSysCode", order.optString("OrderSysCode"));
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The whole list comes in one answer, so loading more asks for it again.
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        }
    }
}
