/*
 * Tests the speech-recognition request flow. A request subclass records the text or the cancel
 * callback it gets. The controller holds at most one pending request: a new submit cancels the old
 * one, and cancel() cancels the current one. Results are delivered when the main looper runs.
 */
package com.baidu.navisdk.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsrControllerTest {

    /**
     * Records the callbacks so each test can check what reached the request.
     */
    static class Request extends AsrRequest {
        String result;
        boolean cancelled;

        @Override
        protected void onResult(String text) {
            result = text;
        }

        @Override
        protected void onCancel() {
            cancelled = true;
        }
    }

    @After
    public void tearDown() {
        // The controller is static, so each test cancels its request and clears its handler to
        // leave no state for the next test.
        AsrController.cancel();
        AsrController.clearHandler();
    }

    @Test
    public void requestGetsTheRecognisedText() {
        Request request = new Request();
        request.submit("  导航去   公司 ");
        assertTrue(AsrController.isAvailable());
        shadowOf(Looper.getMainLooper()).idle();
        // Inner runs of spaces collapse to one and the ends are trimmed before the text comes
        // back.
        assertEquals("导航去 公司", request.result);
        // Once the result is delivered, the controller reports no pending work.
        assertFalse(AsrController.isAvailable());
    }

    @Test
    public void cancelledOrReplacedRequestsGetNoResult() {
        Request first = new Request();
        Request second = new Request();
        first.submit("回家");
        second.submit("去公司");
        // The second submit cancels the first request at once, before any looper run.
        assertTrue(first.cancelled);
        AsrController.cancel();
        // Idling after cancel() shows that neither request gets a late result.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.result);
        assertNull(second.result);
        assertTrue(second.cancelled);
        assertFalse(AsrController.isAvailable());
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyOrderIsRejected() {
        new Request().submit("");
    }
}
