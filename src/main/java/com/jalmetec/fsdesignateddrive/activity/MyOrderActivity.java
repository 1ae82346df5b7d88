package com.jalmetec.fsdesignateddrive.activity;

import com.jalmetec.fsdesignateddrive.net.ServiceUrl;

/**
 * One of the order tab's lists, named by the extra "title": 执行订单 (on the road), 历史订单
 * (finished), 待接订单 (waiting to be taken) or 已接订单 (taken).
 */
public class MyOrderActivity extends ExecuteOrderActivity {

    @Override
    protected String title() {
        String title = getIntent().getStringExtra("title");
        // Without the extra, this screen is the on-road list.
        return title == null ? super.title() : title;
    }

    @Override
    protected String listPath() {
        // Titles are matched exactly, so the extra must be one of these strings. Any other title
        // falls back to GetProcessOrder.
        switch (title()) {
            case "历史订单":
                return ServiceUrl.GetFinishedOrderListByPage;
            case "待接订单":
                return ServiceUrl.GetNewOrder;
            case "已接订单":
                return ServiceUrl.GetAcceptOrder;
            default:
                return super.listPath();
        }
    }
}
