/*
 * Shows a bottom-anchored sheet where the user picks a temporary truck height from five fixed
 * choices, 3.0 to 5.0 m held in millimetres, and reports the pick through ClickCallBack.
 * setCurrentHeight fills heightValues and the picker labels, preselects the nearest choice and
 * registers pickerListener, which keeps selectedHeight and the describe text in step with the
 * picker. Until setCurrentHeight runs, no listener is on the picker and confirm reports 0. onClick
 * hands selectedHeight to the callback and then clears it.
 */
package com.baidu.navisdk.module.trucknavi.view.support.module.tempheight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.futuretrip.BNRRNumberPickerView;
import com.baidu.navisdk.module.trucknavi.TruckUtil;
import com.baidu.navisdk.ui.util.FastClickGuard;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;
import java.util.List;

public class TruckTempHeightEditPanel extends LinearLayout implements View.OnClickListener {

    private final String TAG = "TruckTempHeightEditPanel";
    private BNRRNumberPickerView heightPicker;
    private TextView titleView;
    private TextView describeView;
    private View cancelButton;
    private View confirmButton;
    private ClickCallBack clickCallBack;


    private List<Float> floatList = null;

    /**
     * Choices in metres; setCurrentHeight multiplies each by 1000, so heightValues holds 3000 to
     * 5000 mm.
     */
    private static final float[] HEIGHT_OPTIONS = new float[]{3.0F, 3.5F, 4.0F, 4.5F, 5.0F};
    private List<Float> heightValues = new ArrayList<>();
    /**
     * Height last passed to setCurrentHeight, in mm; pickerListener reports it instead of the list
     * value when TruckUtil.mmToDecimetres gives the same result for both.
     */
    private float currentHeight;
    /**
     * Height sent on confirm, in mm; 0 until a selection is made and again after every handled
     * click.
     */
    private float selectedHeight;
    private int selectedIndex = 0;

    public TruckTempHeightEditPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TruckTempHeightEditPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bnav_layout_truck_temp_height_edit_panel,
                this, true);
        setBackgroundResource(R.drawable.nsdk_drawable_route_result_white_round_corner_bg);
        setOrientation(VERTICAL);
        // These params assume a FrameLayout parent: the panel sits at the bottom with 5 dp margins
        // left, right and below.
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        int dis = ScreenUtil.getInstance().dip2px(5);
        layoutParams.setMargins(dis, 0, dis, dis);
        setLayoutParams(layoutParams);
        heightPicker = findViewById(R.id.height_switch_layout);
        titleView = findViewById(R.id.tv_title);
        describeView = findViewById(R.id.tv_describe);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks that FastClickGuard.isFastDoubleClick() rejects return before the callback and
        // before selectedHeight is reset, so the pending selection survives the ignored click.
        if (FastClickGuard.isFastDoubleClick()) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "isFastDoubleClick !!!!");
            }
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            if (clickCallBack != null) {
                clickCallBack.onCancel();
            }
        } else if (id == R.id.btn_confirm) {
            if (clickCallBack != null) {
                // The float is truncated to int, e.g. 4500.0 becomes 4500.
                clickCallBack.onConfirm((int) selectedHeight);
            }
        }
        // Cleared after cancel too, so cancel followed by confirm with no picker change reports 0.
        selectedHeight = 0F;
    }

    /**
     * Offers the height choices (held in mm) with the one nearest the truck's current height
     * chosen, and the describe text for that height.
     */
    public void setCurrentHeight(float height) {
        currentHeight = height;
        // Reset to 0 so the first comparison in the loop is against heightValues.get(0), which has
        // just been added.
        selectedIndex = 0;
        // Cleared so repeated calls rebuild the five entries instead of appending to them.
        heightValues.clear();
        String[] labels = new String[HEIGHT_OPTIONS.length];
        for (int i = 0; i < HEIGHT_OPTIONS.length; i++) {
            heightValues.add(HEIGHT_OPTIONS[i] * 1000);
            labels[i] = JarUtils.getResources().getString(R.string.truck_edit_temp_height_value,
                    TruckUtil.formatMmAsMetres(heightValues.get(i)));
            // Strict < keeps the lower index on ties: for 3250 both 3000 and 3500 are 250 away, so
            // 3000 stays chosen; for 4200, 4000 (200 away) beats 4500 (300). Heights below 3000 or
            // above 5000 pick the first or last choice.
            if (Math.abs(heightValues.get(i) - height) < Math.abs(heightValues.get(selectedIndex) - height)) {
                selectedIndex = i;
            }
        }
        heightPicker.setDisplayedValues(labels);
        heightPicker.setValue(selectedIndex);
        // Calling the listener directly sets selectedHeight for the preselected index; the
        // listener is registered only on the next line.
        pickerListener.onValueChange(heightPicker, selectedIndex, selectedIndex);
        heightPicker.setOnValueChangedListener(pickerListener);
        // This last call sets the text from the passed height, not from selectedHeight, replacing
        // what the listener call just set; e.g. 3900 preselects 4000 yet shows the normal text.
        updateDescribe(height >= 4000);
    }

    public interface ClickCallBack {

        void onCancel();

        /**
         * Receives selectedHeight in mm truncated to int, or 0 when no selection is pending.
         */
        void onConfirm(int height);

    }

    /**
     * True picks the exceed-height string in red, false the normal string and colour; nothing
     * happens if the layout lacks tv_describe.
     */
    private void updateDescribe(boolean exceedHeight) {
        if (describeView != null) {
            int res = exceedHeight ? R.string.truck_edit_temp_height_describe_exceed_height : R.string.truck_edit_temp_height_describe;
            int color = exceedHeight ? R.color.nsdk_truck_edit_temp_height_describe_text_red : R.color.nsdk_truck_edit_temp_height_describe_text;
            String s = JarUtils.getResources().getString(res);
            describeView.setText(s);
            describeView.setTextColor(JarUtils.getResources().getColor(color));
        }
    }


    private BNRRNumberPickerView.OnValueChangeListener pickerListener = new BNRRNumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(BNRRNumberPickerView picker, int oldVal, int newVal) {
            LogUtil.e("onValueChange", "oldVal:" + oldVal + " newVal:" + newVal);
            // Indices past the end of heightValues are ignored, leaving selectedHeight and the
            // text unchanged.
            if (newVal < heightValues.size()) {
                Float newHeightValue = heightValues.get(newVal);
                // When the picked value and currentHeight match in whole decimetres, currentHeight itself is
                // kept rather than the list value.
                if (TruckUtil.mmToDecimetres(newHeightValue) == TruckUtil.mmToDecimetres(currentHeight)) {
                    selectedHeight = currentHeight;
                } else {
                    selectedHeight = newHeightValue;
                }
                // Here the text follows the picked height: 4000 mm and above gets the
                // exceed-height text.
                updateDescribe(selectedHeight >= 4000);
            }
        }
    };

}
