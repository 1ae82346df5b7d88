/*
 * Tests the power-save and debug monitors. LimitFrameControl turns battery levels into a map
 * frame-rate limit while started, LimitFrameConfig looks fps up in its table, and route guidance
 * drives the same limit. PerformMonitor marks, the debug view and the thread dump are checked too.
 * Battery readings arrive as BatteryEvent messages through MessageCenter. The limit is read back
 * from the MapController handed to BNMapController, where 0 means no limit. The main looper is
 * idled wherever the code under test posts work to it.
 */
package com.baidu.navisdk.module.powersavemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.util.logic.LocationManager2;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.debug.commonui.DebugCallback;
import com.baidu.navisdk.debug.commonui.DebugCommonView;
import com.baidu.navisdk.debug.commonui.DebugViewManager;
import com.baidu.navisdk.debug.eyespypaper.ThreadDumper;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.BatteryEvent;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.perform.PerformMonitor;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController;
import com.baidu.navisdk.vi.MessageDispatcher;
import com.baidu.nplatform.comapi.map.MapController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitorsTest {

    /** Job: battery events limit the map's frame rate by the engine's table while started. */
    @Test
    public void frameLimitFollowsBatteryLevel() {
        MapController map = new MapController();
        BNMapController.getInstance().setMapController(map);
        // The control follows battery events only between start and stop.
        LimitFrameControl control = new LimitFrameControl(1);
        control.start();
        // The expected table maps 15% to 20 fps, 35% to 30 fps and 80% to no limit.
        MessageCenter.getInstance().sendMessage(new BatteryEvent(15));
        assertEquals(20, map.getFpsLimit());
        MessageCenter.getInstance().sendMessage(new BatteryEvent(35));
        assertEquals(30, map.getFpsLimit());
        MessageCenter.getInstance().sendMessage(new BatteryEvent(80));
        assertEquals(0, map.getFpsLimit());

        // Engine message 4436 with bit 0x01 reloads the config; only observed ids are delivered.
        MessageDispatcher.dispatchMessage(4436, 0x01, 0, null);
        MessageDispatcher.dispatchMessage(4437, 0x01, 0, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Stopping clears the limit on the map; later events are not heard.
        control.stop();
        assertEquals(0, map.getFpsLimit());
        MessageCenter.getInstance().sendMessage(new BatteryEvent(15));
        assertEquals(0, map.getFpsLimit());
    }

    /** Job: guidance limits the frame rate by the battery and follows the fixes until it stops. */
    @Test
    public void guidanceStartsFrameLimitAndFollowsFixes() {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        MapController map = new MapController();
        BNMapController.getInstance().setMapController(map);
        // Level 30 on a scale of 200 is 15%, the level that gave 20 fps in the first test; as a
        // sticky broadcast the battery state is already there when guidance starts.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // Starting guidance is expected to start the frame limit from that battery reading.
        BNRouteGuider.getInstance().startRouteGuide("a", "b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, map.getFpsLimit());

        LocationData fix = new LocationData();
        fix.longitude = 116.4;
        fix.latitude = 39.9;
        // A fix in degrees is expected back from getCarPoint scaled by one million: 116.4 becomes
        // 116400000.
        LocationManager2.getInstance().updateLocation(fix);
        int[] x = new int[1];
        int[] y = new int[1];
        assertTrue(BNRouteGuider.getInstance().getCarPoint(x, y));
        assertEquals(116400000, x[0]);

        // Stopping guidance is expected to clear the limit, and later battery events no longer
        // change it.
        BNRouteGuider.getInstance().stopRouteGuide();
        assertEquals(0, map.getFpsLimit());
        MessageCenter.getInstance().sendMessage(new BatteryEvent(35));
        assertEquals(0, map.getFpsLimit());
    }

    /** Ranges are inclusive, the first match wins, and a switch of 0 or no items turns it off. */
    @Test
    public void frameConfigRules() {
        LimitFrameConfig config = new LimitFrameConfig();
        Bundle b = new Bundle();
        b.putInt("switch", 1);
        // Every numeric value, even item_size, is put as a double; each item's keys start with its
        // index, "0_" or "1_".
        b.putDouble("item_size", 2);
        b.putDouble("0_brange_min", 0);
        b.putDouble("0_brange_max", 30);
        b.putDouble("0_brange_fps", 15);
        b.putDouble("1_brange_min", 10);
        b.putDouble("1_brange_max", 50);
        b.putDouble("1_brange_fps", 25);
        config.loadConfig(b);
        // Level 30 lies in both ranges, and since the max is inclusive the first one wins with 15
        // fps. Level 31 lies only in the second, giving 25, and -1 matches none, giving 0.
        assertEquals(15, config.getFpsForLevel(30));
        assertEquals(25, config.getFpsForLevel(31));
        assertEquals(0, config.getFpsForLevel(-1));
        // With the switch at 0 the config gives 0 even for a level inside both ranges.
        b.putInt("switch", 0);
        config.loadConfig(b);
        assertEquals(0, config.getFpsForLevel(20));
    }

    /** Job: marks give costs; the debug view shows a module's data; threads are dumped. */
    @Test
    public void performMarksDebugViewAndThreadDump() throws Exception {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        // markTime at 1000 and markEnd at 1350 store cost_rp as 1350 - 1000 = 350.
        PerformMonitor.getInstance().markTime("rp", 1000L);
        PerformMonitor.getInstance().markEnd("rp", 1350L);
        assertEquals(350, PerformMonitor.getTime("cost_rp"));

        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // The debug view goes into the route-guide container, so showModule is expected to add
        // exactly one child here.
        RouteGuideController.getInstance().setContainer(container);
        DebugViewManager.getInstance().showModule("route", new DebugCallback() {
            @Override
            public List<DebugCommonView.KeyValueItem> getKeyValueItems() {
                return Arrays.asList(new DebugCommonView.KeyValueItem("dist", "1200"));
            }

            @Override
            public String getDebugInfo() {
                return "tick";
            }
        });
        assertEquals(1, container.getChildCount());
        // Advancing the main looper by 1100 ms lets the view refresh its list from
        // getKeyValueItems, which gives one row.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        ListView list = container.findViewById(R.id.debug_key_value_lv);
        assertEquals(1, list.getAdapter().getCount());

        // The dump is written to eyespy_thread_stack in the core log directory and read back as
        // UTF-8; it must name the test's own thread.
        ThreadDumper.dumpAllThreads();
        File dump = new File(SDKDebugFileUtil.getInstance().getCoreLogDir(), "eyespy_thread_stack");
        String text = new String(Files.readAllBytes(dump.toPath()), "UTF-8");
        assertTrue(text.contains("name:" + Thread.currentThread().getName()));
    }
}
