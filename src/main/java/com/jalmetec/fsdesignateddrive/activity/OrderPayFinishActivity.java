/*
 * Shows a settled order: it reuses the shared order sheet and adds the order note and the driver's
 * note. Its finish bar closes the screen just as the back arrow does. startOrderPayFinishActivity
 * puts the order code under the same extra key that the shared initData reads.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.R;

/**
 * The sheet of an order whose payment is settled; its finish bar closes it.
 */
public class OrderPayFinishActivity extends OrderInfoActivity {

    // views are bound by OrderPayFinishActivity_ViewBinding
    TextView orderDdbz;
    EditText orderSijinote;
    TextView leftFornt;
    ImageView carRightRear;
    ImageView deleteRightRear;
    RelativeLayout rllCarRightRear;
    TextView rightRear;
    Button naviToEnd;

    /** Opens the sheet of the order with that code. */
    public static void startOrderPayFinishActivity(Context context, String orderCode) {
        Intent intent = new Intent(context, OrderPayFinishActivity.class);
        intent.putExtra("OrderSysCode", orderCode);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_order_pay_finish;
    }

    @Override
    protected String title() {
        return "支付完成";
    }

    @Override
    protected void initListener() {
        super.initListener();
        // rlFinsh is not wired by the base class, so its listener is added here, after the back
        // arrow and phone icons.
        rlFinsh.setOnClickListener(this);
    }

    @Override
    protected void showOrder() {
        super.showOrder();
        orderDdbz.setText(order.optString("OrderNote"));
        // The driver's note fills this editable field as well as the shared orderBcsm view.
        orderSijinote.setText(order.optString("DriverNote"));
    }

    @Override
    public void onClick(View v) {
        // The finish bar is checked first; every other view, the back arrow included, goes to the
        // shared handler.
        if (v == rlFinsh) {
            finish();
        } else {
            super.onClick(v);
        }
    }
}
