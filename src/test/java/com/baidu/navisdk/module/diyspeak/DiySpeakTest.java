/*
 * Covers the custom speaking module through independent checks: the expandable settings adapter,
 * the bit-flag helper, the non-local tip and describing texts, and a drive score delivered through
 * the message center. tearDown restores the shared state these tests change: the manager's enabled
 * flag and mode, the non-local tip switch and the current district. As a result, test order does
 * not matter. The adapter test reaches its checkboxes by child position in the built view. The
 * score test runs against VoiceTestSupport's server and waits for the event.
 */
package com.baidu.navisdk.module.diyspeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.function.FunctionSwitch;
import com.baidu.navisdk.model.LocationModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.ui.navivoice.VoiceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Custom speaking: the settings list, the describing texts, the non-local tip and the drive score. */
@RunWith(RobolectricTestRunner.class)
public class DiySpeakTest {
    /**
     * Each listener call appends its word and a space, so one change reads "changed ".
     */
    private final StringBuilder calls = new StringBuilder();

    @After
    public void tearDown() {
        DiySpeakManager.instance.setEnabled(false);
        DiySpeakManager.instance.setSpeakMode(0);
        FunctionSwitch.FUNC_DIY_NONLOCAL_GUIDE_TIPS.setOpen(true);
        LocationModel.getInstance().setCurrentDistrict(null);
    }

    /** Job 4: ticking an option of a multi-select item turns its flag on and tells the listener. */
    @Test
    public void checkingAnOptionTurnsItsSpeakFlagOn() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The two options differ in id, label and the last boolean; the one built with true is
        // expected to render checked and disabled.
        DiySpeakData.SpeakOption locked = new DiySpeakData.SpeakOption(0, 0, "限速", true);
        DiySpeakData.SpeakOption camera = new DiySpeakData.SpeakOption(1, 0, "摄像头", false);
        DiySpeakData.SpeakItem item = new DiySpeakData.SpeakItem(3, "安全提示", false, null,
                new DiySpeakData.SpeakSetting[]{new DiySpeakData.SpeakSetting("播报", new DiySpeakData.SpeakOption[]{locked, camera})});
        DiySpeakAdapter adapter = new DiySpeakAdapter(RuntimeEnvironment.getApplication());
        adapter.setGroups(new DiySpeakData.SpeakGroup[]{new DiySpeakData.SpeakGroup("电子眼", new DiySpeakData.SpeakItem[]{item})});
        // Bit 1 matches the camera option's id 1; with it set, the camera box shows unchecked, and
        // checking it clears the bit, leaving 0.
        adapter.setSpeakFlags(1L << 1);
        adapter.setListener(new SpeakListener() {
            @Override public void onPreview(String url) { calls.append("preview "); }
            @Override public void onSpeakChanged() { calls.append("changed "); }
            @Override public void onRadioChanged() { calls.append("radio "); }
        });

        // Child 2 of the item view holds one CheckBox per option, in the order the options were
        // given.
        ViewGroup view = (ViewGroup) adapter.getChildView(0, 0, true, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        ViewGroup options = (ViewGroup) view.getChildAt(2);
        CheckBox lockedBox = (CheckBox) options.getChildAt(0);
        CheckBox cameraBox = (CheckBox) options.getChildAt(1);
        assertTrue(lockedBox.isChecked() && !lockedBox.isEnabled());
        assertFalse(cameraBox.isChecked());
        // A tick on a multi-select option fires only onSpeakChanged; neither preview nor radio is
        // called.
        cameraBox.performClick();
        assertEquals(0L, adapter.getSpeakFlags());
        assertEquals("changed ", calls.toString());
    }

    @Test
    public void speakFlagsKeepOtherBitsAndReadUnsetAsSpeaking() {
        // Starting from all bits set, update(-1, 3, 1) returns 8, and isSet then reads false for
        // bit 3 and true for bit 2; any bit of -1 reads as set, and updateExclusive on 8 must make
        // isSet(..., 4, 1) true.
        long flags = SpeakFlags.update(-1, 3, 1);
        assertEquals(8L, flags);
        assertFalse(SpeakFlags.isSet(flags, 3));
        assertTrue(SpeakFlags.isSet(flags, 2));
        assertTrue(SpeakFlags.isSet(-1, 5));
        assertTrue(SpeakFlags.isSet(SpeakFlags.updateExclusive(flags, 4, 1), 4, 1));
    }

    @Test
    public void nonLocalTipOnlyForSimpleOrCustomModeOnARouteFromElsewhere() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The route starts in district 131 while the current district is 289, so the route begins
        // away from where the user is.
        RoutePlanModel model = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        RoutePlanNode start = new RoutePlanNode(null, 0, "起点", null);
        start.mDistrictID = 131;
        model.setNodes(new ArrayList<>(Arrays.asList(start, new RoutePlanNode(null, 0, "终点", null))));
        LocationModel.getInstance().setCurrentDistrict(new LocationModel.District(289, "上海"));
        DiySpeakManager.instance.setEnabled(true);

        // Mode 0, which tearDown restores, gives no tip even with every other condition in place.
        assertNull("standard mode needs no tip", DiySpeakHelper.getNonLocalGuideTip());
        DiySpeakManager.instance.setSpeakMode(1);
        assertEquals("当前不在常驻地，需要切换到标准模式播报吗？", DiySpeakHelper.getNonLocalGuideTip());
        assertEquals("简洁播报", DiySpeakHelper.getSpeakItemsText());
        assertEquals("已开启自定义播报", DiySpeakHelper.getSubtitleText());
        // Closing the function switch removes the tip in the same state where it was just shown.
        FunctionSwitch.FUNC_DIY_NONLOCAL_GUIDE_TIPS.setOpen(false);
        assertNull(DiySpeakHelper.getNonLocalGuideTip());
    }

    @Test
    public void driveScoreArrivesAsAnEvent() throws Exception {
        // The test server is started and its drive score set to 91 before the request goes out.
        VoiceTestSupport t = new VoiceTestSupport().start();
        t.server.setDriveScore(91);
        // The one-element array lets the anonymous listener store the result; -1 means nothing has
        // arrived yet.
        final int[] score = {-1};
        MessageCenter.getInstance().register(new MessageCenter.MessageEventListener() {
            @Override
            public void onEvent(Object event) {
                score[0] = ((DriveScoreEvent) event).score;
            }
        }, DriveScoreEvent.class);
        DriveScoreManager.requestDriveScore();
        // waitFor polls until the listener has stored 91 from the posted DriveScoreEvent.
        VoiceTestSupport.waitFor(() -> score[0] == 91);
        t.stop();
    }
}
