/*
 * Adds the order note to the shared order sheet. OrderInfoActivity fetches the order and calls
 * showOrder, and this override extends that call.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.R;

/**
 * A past order's sheet, opened from the income list.
 */
public class OrderDetailsActivity extends OrderInfoActivity {

    TextView orderNote;

    @Override
    protected int initContentView() {
        return R.layout.activity_order_details;
    }

    @Override
    protected String title() {
        return "订单详情";
    }

    @Override
    protected void showOrder() {
        super.showOrder();
        // This runs after the shared fields are filled, once order is set.
        orderNote.setText(order.optString("OrderNote"));
    }
}
