/*
 * Lists the cars still to be handed over, and shows a car's QR code when it is tapped. initData
 * posts the driver code and phone id to the stored base URL plus qrCodeList. The reply array
 * replaces cars, which the adapter shows as plate and car type above the VIN. A tap turns that
 * car's QRCode text into a bitmap and shows it in a plain dialog.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.adapter.CommonAdapter;
import com.jalmetec.fsdesignateddrive.adapter.ViewHolder;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.utils.qr.QRCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cars the driver has still to hand over (GetU2NoGiveCarQRCodeList); a tap shows the car's
 * QR code for the receiver to scan.
 */
public class QrListActivity extends BaseActivity implements HttpCallBack {

    /**
     * The adapter and the click handler share this list, so a tapped position indexes it directly.
     */
    private final ArrayList<JSONObject> cars = new ArrayList<>();
    private ListView listView;

    @Override
    protected int initContentView() {
        // The platform layout list_content supplies a ListView with the id android.R.id.list,
        // which initListener looks up.
        return android.R.layout.list_content;
    }

    @Override
    protected void initListener() {
        // listView is only assigned here, and initView and handleHttpResult use it, so this has to
        // run before them.
        listView = findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A car without QRCode passes an empty string to showQr.
                showQr(cars.get(position).optString("QRCode"));
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(this, "MIEI", "").toString());
        // Request code 1 is passed but not checked, since this screen sends only this one request.
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "") + ServiceUrl.qrCodeList, hm, 1, this);
    }

    @Override
    protected void initView() {
        // setTitle sets the activity's window title; this layout has no title view of its own.
        setTitle("取车二维码");
        listView.setAdapter(new CommonAdapter<JSONObject>(this, cars, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, JSONObject car) {
                ((TextView) holder.getView(android.R.id.text1)).setText(car.optString("CarID") + "  " + car.optString("CarType"));
                ((TextView) holder.getView(android.R.id.text2)).setText(car.optString("CarVIN"));
            }
        });
    }

    private void showQr(String code) {
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(code, 400);
        // A null bitmap stops here with a toast instead of an empty dialog.
        if (bitmap == null) {
            ToastSingle.showToast(this, "- 没有二维码 -");
            return;
        }
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        Dialog dialog = new Dialog(this);
        // The dialog shows the code text as its title above the image.
        dialog.setTitle(code);
        dialog.setContentView(image);
        dialog.show();
    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        // A non-200 reply returns early, which leaves the old list and skips notifyDataSetChanged.
        if (serviceCode != 200) {
            ToastSingle.showToast(this, "- 服务器异常 -");
            return;
        }
        try {
            JSONArray arr = new JSONArray(result);
            // The list is cleared only once the text parsed as an array, so a reply that is not an
            // array keeps the previous cars.
            cars.clear();
            for (int i = 0; i < arr.length(); i++) {
                cars.add(arr.getJSONObject(i));
            }
            if (cars.isEmpty()) {
                ToastSingle.showToast(this, "- 数据为空 -");
            }
        } catch (JSONException e) {
            ToastSingle.showToast(this, "- 数据异常 -");
        }
        ((CommonAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }
}
