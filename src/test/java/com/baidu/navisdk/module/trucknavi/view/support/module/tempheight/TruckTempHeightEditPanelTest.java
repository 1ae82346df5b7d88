/*
 * Drives TruckTempHeightEditPanel through its height buttons, confirm and cancel, recording each
 * callback in calls. setUp sets the current height to 3600 mm, and SystemClock.sleep between
 * clicks within a test keeps the fast-click guard from dropping them. The checks cover the
 * describe text and its colour for a picked height, the height reported on confirm, and how
 * TruckCenterViewTruckHeightPanel formats a height.
 */
package com.baidu.navisdk.module.trucknavi.view.support.module.tempheight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.trucknavi.view.widgets.TruckCenterViewTruckHeightPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TruckTempHeightEditPanelTest {
    /**
     * Static, so it keeps growing across the tests in this class.
     */
    private static int testRuns;
    private TruckTempHeightEditPanel panel;
    /**
     * Callback calls in order, with each confirm followed by the height it reported.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new TruckTempHeightEditPanel(activity, null);
        panel.setClickCallBack(new TruckTempHeightEditPanel.ClickCallBack() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm(int height) {
                calls.add("confirm " + height);
            }
        });
        panel.setCurrentHeight(3600);
        // each test starts its clock anew: move past the clicks of earlier tests, so the
        // fast-click guard lets the first click through
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++testRuns));
    }

    /**
     * Clicks the height button at this index in height_switch_layout; confirm then reports 4500
     * for index 3 and 5000 for index 4.
     */
    private void pick(int index) {
        ((ViewGroup) panel.findViewById(R.id.height_switch_layout)).getChildAt(index).performClick();
    }

    private TextView describe() {
        return panel.findViewById(R.id.tv_describe);
    }

    @Test
    public void pickingAHeightOverFourMetresTurnsTheTextRedAndConfirmReportsIt() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.truck_edit_temp_height_describe),
                describe().getText().toString());
        // Picking index 3 swaps the describe text to the exceed-height string and colours it
        // 0xfff44336.
        pick(3);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.truck_edit_temp_height_describe_exceed_height),
                describe().getText().toString());
        assertEquals(0xfff44336, describe().getCurrentTextColor());
        panel.findViewById(R.id.btn_confirm).performClick();
        assertEquals("[confirm 4500]", calls.toString());

        // The centre height panel shows 4500 mm as 4.5, in metres.
        TruckCenterViewTruckHeightPanel heightPanel = new TruckCenterViewTruckHeightPanel(panel.getContext());
        heightPanel.setHeight(4500);
        assertEquals("4.5", ((TextView) heightPanel.findViewById(R.id.tv_height_value)).getText().toString());
    }

    @Test
    public void aHeightWithinTheCurrentDecimetreKeepsTheCurrentHeight() {
        panel.setCurrentHeight(3540);
        // Without a pick, the first confirm reports the height set just before, 3540.
        panel.findViewById(R.id.btn_confirm).performClick();
        // Moves the Robolectric clock 600 ms so the guard lets the next click through.
        SystemClock.sleep(600);
        pick(0);
        pick(1);
        assertEquals(0xff666666, describe().getCurrentTextColor());
        panel.findViewById(R.id.btn_confirm).performClick();
        // After picks of index 0 and then index 1, the text stays the gray 0xff666666 and the
        // confirm still reports 3540.
        assertEquals("[confirm 3540, confirm 3540]", calls.toString());
    }

    @Test
    public void aFastSecondClickIsIgnoredAndEachClickClearsTheSelection() {
        pick(4);
        panel.findViewById(R.id.btn_confirm).performClick();
        // This cancel comes right after the confirm and is dropped by the fast-click guard.
        panel.findViewById(R.id.btn_cancel).performClick();
        assertEquals("[confirm 5000]", calls.toString());

        SystemClock.sleep(600);
        panel.findViewById(R.id.btn_confirm).performClick();
        SystemClock.sleep(600);
        panel.findViewById(R.id.btn_cancel).performClick();
        // After the pause, a confirm with no new pick reports 0, not the 3600 from setUp, because
        // the earlier click cleared the selection. The cancel after the second pause is then
        // reported.
        assertEquals("[confirm 5000, confirm 0, cancel]", calls.toString());
    }
}
