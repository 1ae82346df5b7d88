/*
 * Tests MessageDispatcher, a singleton through INSTANCE that holds at most one listener.
 * Route-plan messages reach the handler passed to the plan, and common messages go only to the
 * most recently set listener. The @After method clears the listener so that one test's listener
 * cannot receive another test's messages.
 */
package com.baidu.navisdk.adapter.impl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    /**
     * Slots written by the lambdas below, since a lambda cannot assign a captured local variable;
     * JUnit creates a new instance, and so a fresh array, for each test.
     */
    private final Object[] got = new Object[4];

    @After
    public void clear() {
        // INSTANCE is shared across the whole test run, so a listener left set would outlive this
        // test.
        MessageDispatcher.INSTANCE.setListener(null);
    }

    @Test
    public void routePlanMessagesReachTheHandlerOfThePlan() {
        final List<Integer> whats = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        // the engine is not started, so the plan starts and fails
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(null, 1, null, handler);
        // Delivers the queued start and failure messages to the handler before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(IBNRoutePlanManager.MSG_START, IBNRoutePlanManager.MSG_FAILED), whats);
    }

    @Test
    public void replacedOrClearedListenerGetsNothing() {
        // Replaced by the next line before any dispatch, so got[0] must stay null.
        MessageDispatcher.INSTANCE.setListener((what, arg1, arg2, objs) -> got[0] = "old");
        MessageDispatcher.INSTANCE.setListener((what, arg1, arg2, objs) -> got[1] = what);
        MessageDispatcher.INSTANCE.dispatchCommonMessage(35, 0, 0, null);
        // After clearing, code 36 reaches no listener, so got[1] keeps 35.
        MessageDispatcher.INSTANCE.setListener(null);
        MessageDispatcher.INSTANCE.dispatchCommonMessage(36, 0, 0, null);
        assertNull(got[0]);
        assertEquals(35, got[1]);
    }
}
