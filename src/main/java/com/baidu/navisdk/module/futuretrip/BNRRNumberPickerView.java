package com.baidu.navisdk.module.futuretrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picker of one value out of a list: each value is a row, the chosen row is selected, and a tap
 * on another row chooses it and tells the listener.
 */
public class BNRRNumberPickerView extends LinearLayout {
    private int value;
    private OnValueChangeListener listener;

    public BNRRNumberPickerView(Context context) {
        this(context, null);
    }

    public BNRRNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the rows stack as a list.
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with one per value and chooses the first.
     */
    public void setDisplayedValues(String[] values) {
        // The old rows are dropped along with their click listeners; the listener set on the
        // picker stays.
        removeAllViews();
        for (int i = 0; i < values.length; i++) {
            TextView row = new TextView(getContext());
            row.setText(values[i]);
            row.setGravity(Gravity.CENTER);
            final int index = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Goes through setValue, so the listener is not told of this reset to 0. An empty array
        // leaves value 0 with no row.
        setValue(0);
    }

    /**
     * Chooses the row without telling the listener.
     */
    public void setValue(int value) {
        // An out-of-range value is stored anyway and simply selects no row.
        this.value = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == value);
        }
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private void choose(int newValue) {
        int oldValue = value;
        // Tapping the already chosen row again does nothing and tells nobody.
        if (newValue == oldValue) {
            return;
        }
        setValue(newValue);
        if (listener != null) {
            listener.onValueChange(this, oldValue, newValue);
        }
    }

    /**
     * Told when the user chooses another value.
     */
    public interface OnValueChangeListener {
        void onValueChange(BNRRNumberPickerView picker, int oldVal, int newVal);
    }
}
