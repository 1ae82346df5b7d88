/*
 * A Robolectric test of the navigation adapter. Init is gated by the auth state held in
 * BNaviAuthManager, route plans report message codes to a Handler on the main looper, and a guide
 * view tracks remaining distance until arrival. Every listener and handler callback appends a
 * string to heard, so each assertion compares the exact sequence of events. plan clears heard,
 * starts a plan, and drains the main looper so queued messages arrive before it returns.
 */
package com.baidu.navisdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduNaviManagerFactoryTest {

    /**
     * setup() takes the activity through create, start and resume, giving the test a live Context
     * and files directory.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /**
     * Each callback records a short tag; for example, auth status 1 is recorded as "auth 1".
     */
    private final IBaiduNaviManager.INaviInitListener initListener = new IBaiduNaviManager.INaviInitListener() {
        public void onAuthResult(int status, String msg) {
            heard.add("auth " + status);
        }

        public void initStart() {
            heard.add("start");
        }

        public void initSuccess() {
            heard.add("success");
        }

        public void initFailed(int errCode) {
            heard.add("failed " + errCode);
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Records the message code; only MSG_SUCCESS also appends the distance from the Bundle
            // in obj, which is how "1002 111319" arises.
            heard.add(msg.what + (msg.what == IBNRoutePlanManager.MSG_SUCCESS ? " " + ((Bundle) msg.obj).getInt("distance") : ""));
        }
    };

    private static BNRoutePlanNode node(double lat, double lng) {
        // The description is the two coordinates as doubles: node(23, 113) gives "23.0,113.0".
        return new BNRoutePlanNode.Builder().latitude(lat).longitude(lng).description(lat + "," + lng).coordinateType(2).build();
    }

    private List<String> plan(BNRoutePlanNode... nodes) {
        heard.clear();
        // heard is cleared above and returned itself, not copied, so each result must be checked
        // before the next plan call.
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(Arrays.asList(nodes), 1, null, handler);
        // Runs the messages queued on the main looper; without this, the handler would not have
        // run yet and heard would be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return heard;
    }

    @Test
    public void authGatesInitThenRoutesAreStraightLinesAndGuidanceEndsOnArrival() {
        IBaiduNaviManager navi = BaiduNaviManagerFactory.getBaiduNaviManager();
        String dir = activity.getFilesDir().getPath();
        // With status 1 set, init reports "auth 1" then "failed 1" and the manager stays
        // uninitialised.
        BNaviAuthManager.getInstance().onAuthResult(1, null);
        navi.init(activity, dir, "navi", initListener);
        assertEquals(Arrays.asList("auth 1", "failed 1"), heard);
        assertFalse(navi.isInited());

        // The licence server refuses every check; the test itself sets the passed state.
        BNaviAuthManager.getInstance().onAuthResult(0, "token");
        heard.clear();
        navi.init(activity, dir, "navi", initListener);
        // Status 0 lets the same init call run through start to success.
        assertEquals(Arrays.asList("auth 0", "start", "success"), heard);
        assertTrue(navi.isInited());

        // One degree of latitude is about 111.2 km; a 0,0 point counts as missing.
        assertEquals(Arrays.asList("1000", "1002 111319", "8000"), plan(node(23, 113), node(24, 113)));
        // The second point at 0,0 yields 1000 then 1003, and no distance is recorded.
        assertEquals(Arrays.asList("1000", "1003"), plan(node(23, 113), node(0, 0)));
        // Plans the valid route again so the guide starts from a successful straight route rather
        // than the failed one.
        plan(node(23, 113), node(24, 113));

        IBNRouteGuideManager guide = BaiduNaviManagerFactory.getRouteGuideManager();
        final boolean[] ended = new boolean[1];
        TextView view = (TextView) guide.onCreate(activity, new IBNRouteGuideManager.OnNavigationListener() {
            public void onNaviGuideEnd() {
                ended[0] = true;
            }

            public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
                heard.add("guide " + actionType);
            }
        });
        assertNotNull(view);
        // 111319 m is shown rounded to one decimal in kilometres: 111.3 公里.
        assertTrue(view.getText().toString().contains("111.3 公里"));
        guide.updateLocation(23.5, 113);
        // 23.5 is halfway along the route: 111319 / 2 = 55659.5 m, shown as 55.7 公里. This is still
        // far from the end, so guidance has not ended.
        assertTrue(view.getText().toString().contains("55.7 公里"));
        assertFalse(ended[0]);
        // 0.0003 degrees is about 33 m beyond the end point, close enough to count as arrival.
        guide.updateLocation(24.0003, 113);
        assertTrue(ended[0]);
    }
}
