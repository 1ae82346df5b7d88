package com.baidu.navisdk.module.trucknavi.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.trucknavi.TruckUtil;

/**
 * Shows a single truck height in the center view using the value from TruckUtil.mmToMetres.
 */
public class TruckCenterViewTruckHeightPanel extends LinearLayout {

    private TextView heightText;

    public TruckCenterViewTruckHeightPanel(Context context) {
        this(context, null);
    }

    public TruckCenterViewTruckHeightPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TruckCenterViewTruckHeightPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.truck_layout_center_view_height_panel,
                this, true);
        heightText = findViewById(R.id.tv_height_value);
    }

    /**
     * The text is whatever String.valueOf prints for TruckUtil.mmToMetres(height); it does nothing
     * if the layout has no tv_height_value.
     */
    public void setHeight(float height) {
        if (heightText != null) {
            heightText.setText(String.valueOf(TruckUtil.mmToMetres(height)));
        }
    }

}
