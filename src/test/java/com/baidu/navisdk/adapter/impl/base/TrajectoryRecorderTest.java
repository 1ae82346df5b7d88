/*
 * Tests the trajectory recorder end to end. Each test starts a track, then feeds location fixes
 * through the shared location manager, which the recorder listens to. It then ends the track and
 * idles the main looper so that posted place-name searches run. Last, it reads the stored start
 * name, end name and length back from the native track control. The recorder is a singleton, and
 * each test reads its own track id right after it starts.
 */
package com.baidu.navisdk.adapter.impl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.util.logic.LocationManager2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrajectoryRecorderTest {

    /**
     * Track data is read from the same control object the recorder writes to, so assertions see
     * what was really stored.
     */
    private static final JNITrajectoryControl TRACKS = JNITrajectoryControl.sInstance;

    @Before
    public void setUp() {
        // The recorder needs an application context before it starts, so one is set before every
        // test.
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Sends one fix at the given longitude and latitude in degrees, stamped with the current time.
     * It reaches the recorder only while the recorder's location listener is registered.
     */
    private static void fix(double lng, double lat) {
        LocationData d = new LocationData();
        d.longitude = lng;
        d.latitude = lat;
        d.time = System.currentTimeMillis();
        LocationManager2.getInstance().updateLocation(d);
    }

    @Test
    public void trackStartsWithItsNameRecordsFixesAndEndsWithTheSearchedEndName() {
        TrajectoryRecorder recorder = TrajectoryRecorder.getInstance();
        recorder.startRecord("u1", "祖庙", 1, true, false);
        String id = recorder.getTrackId();
        assertEquals("祖庙", TRACKS.getStartName(id));
        fix(113.10000, 23.03000);
        fix(113.10982, 23.03176);
        // The two fixes are about 0.00982 degrees of longitude and 0.00176 degrees of latitude
        // apart at latitude 23. That is about 1006 m east and 196 m north, roughly 1 km, so the
        // length must pass 900 m.
        assertTrue(TRACKS.getTrajectoryLength(id) > 900);

        assertEquals(0, recorder.endRecord("终点"));
        assertEquals("终点", TRACKS.getEndName(id));
        // Runs the end-name search posted to the main looper, which only then can change the
        // stored end name.
        shadowOf(Looper.getMainLooper()).idle();
        // the last fix lies at a known place, whose name replaces the given one
        assertEquals("岭南天地", TRACKS.getEndName(id));
    }

    @Test
    public void deferredModeNamesStartFromFirstFixAndUnknownEndFallsBack() {
        TrajectoryRecorder recorder = TrajectoryRecorder.getInstance();
        // The last flag is true here, so the generic start name given is later replaced by the
        // place found for the first fix.
        recorder.startRecord("u1", "我的位置", 1, true, true);
        String id = recorder.getTrackId();
        fix(113.11464, 23.03352);
        fix(113.30000, 23.20000);
        recorder.endRecord("终点");
        // Idling runs both the start-name and end-name searches posted during the track.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("祖庙", TRACKS.getStartName(id));
        // The second fix lies where no place name is found, so the end name falls back to this
        // default instead of the name given.
        assertEquals("未知路", TRACKS.getEndName(id));
        // the listener is gone after the end: later fixes add nothing
        long length = TRACKS.getTrajectoryLength(id);
        fix(113.40000, 23.30000);
        assertEquals(length, TRACKS.getTrajectoryLength(id));
    }

    @Test
    public void startNameIsSearchedOnlyForGenericNamesAndKnownTracks() {
        TrajectoryRecorder recorder = TrajectoryRecorder.getInstance();
        // Integer coordinates are degrees times one million: this is 113.11464, 23.03352, the same
        // place as the first fix above.
        GeoPoint p = new GeoPoint(113114640, 23033520);
        recorder.requestStartName(p, "公司", "t1");
        recorder.requestStartName(p, "地图上的点", "");
        recorder.requestStartName(null, null, "t1");
        // A specific name ("公司"), an empty track id, and a null point with a null name each queue
        // no search.
        assertTrue(recorder.startTrackIds.isEmpty());
        recorder.requestStartName(p, "地图上的点", "t1");
        assertEquals(1, recorder.startTrackIds.size());
        // Running the posted search removes the queued id again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.startTrackIds.isEmpty());
    }
}
