/*
 * Uses a bare ListView as the whole page. initData posts the request with the saved driver code
 * and device id, and the answer comes back to handleHttpResult on this object. That method sums
 * the counts per display name and replaces the list's adapter with fresh rows. Tapping any row
 * runs initData again, so the numbers can be refreshed by hand.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalmetec.fsdesignateddrive.activity.OrderInfoActivity;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account's second tab: how many of the driver's orders are waiting, taken, being driven and
 * finished (GetOrderGroupCount), one row each.
 */
public class SalesStatisticsFragment extends BaseFragment implements HttpCallBack {

    private ListView listView;

    @Override
    protected View setView(LayoutInflater inflater) {
        // No layout is inflated: the ListView itself is the page's view.
        listView = new ListView(ct);
        view = listView;
        return view;
    }

    @Override
    protected void initView() {
        // The list stays empty until the first answer arrives.
        listView.setAdapter(new ArrayAdapter<>(ct, android.R.layout.simple_list_item_1, new ArrayList<String>()));
    }

    @Override
    protected void initData() {
        HashMap<String, String> hm = new HashMap<>();
        // The setting keys "driverSyscode" and "MIEI" must match how they were saved elsewhere.
        // Otherwise the lookup returns the empty default.
        hm.put("driverSysCode", SPUtils.get(ct, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(ct, "MIEI", "").toString());
        // The request uses code 1. The base address comes from the "service" setting, so when that
        // setting is unset only the path itself is posted to.
        OkGoGo.getInstance().Post(SPUtils.get(ct, "service", "") + ServiceUrl.GetOrderGroupCount, hm, 1, this);
    }

    @Override
    protected void initListener() {
        // Tapping a row asks for the counts again.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                onClick(row);
            }
        });
    }

    @Override
    public void onClick(View v) {
        initData();
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // Any status other than 200 shows a toast and leaves the current rows as they are.
        if (serviceCode != 200) {
            ToastSingle.showToast(ct, "- 服务器异常 -");
            return;
        }
        // States 2, 6 and 7 are all orders on the road and are added up, as on the order tab.
        Map<String, Integer> counts = new LinkedHashMap<>();
        // The LinkedHashMap keeps the four rows in this insertion order and starts each at zero,
        // so a state absent from the answer still shows 0.
        counts.put("待接订单", 0);
        counts.put("已接订单", 0);
        counts.put("订单正在执行中", 0);
        counts.put("订单已完成", 0);
        try {
            JSONArray arr = new JSONArray(result);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject temp = arr.getJSONObject(i);
                String name = OrderInfoActivity.stateName(temp.getString("orderState"));
                // Names outside the four rows are ignored. Entries that map to the same name are
                // summed, for example 3 and 4 give 7.
                if (counts.containsKey(name)) {
                    counts.put(name, counts.get(name) + Integer.parseInt(temp.getString("orderCount")));
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Malformed JSON or a non-numeric count stops the whole update, so no partial rows
            // replace the old ones.
            ToastSingle.showToast(ct, "- 数据异常 -");
            return;
        }
        ArrayList<String> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            rows.add(e.getKey() + "：" + e.getValue());
        }
        listView.setAdapter(new ArrayAdapter<>(ct, android.R.layout.simple_list_item_1, rows));
    }
}
