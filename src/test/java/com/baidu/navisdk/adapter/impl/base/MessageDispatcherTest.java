package com.baidu.navisdk.adapter.impl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    private final Object[] got = new Object[4];

    @After
    public void clear() {
        MessageDispatcher.INSTANCE.setListener(null);
    }

    @Test
    public void engineMessageReachesTheListenerThatWasSet() {
        MessageDispatcher.INSTANCE.setListener((what, arg1, arg2, objs) -> {
            got[0] = what;
            got[1] = arg1;
            got[2] = arg2;
            got[3] = objs;
        });
        Bundle b = new Bundle();
        MessageDispatcher.INSTANCE.dispatchCommonMessage(36, 1200, 180, b);
        assertEquals(36, got[0]);
        assertEquals(1200, got[1]);
        assertEquals(180, got[2]);
        assertEquals(b, got[3]);
    }

    @Test
    public void replacedOrClearedListenerGetsNothing() {
        MessageDispatcher.INSTANCE.setListener((what, arg1, arg2, objs) -> got[0] = "old");
        MessageDispatcher.INSTANCE.setListener((what, arg1, arg2, objs) -> got[1] = what);
        MessageDispatcher.INSTANCE.dispatchCommonMessage(35, 0, 0, null);
        MessageDispatcher.INSTANCE.setListener(null);
        MessageDispatcher.INSTANCE.dispatchCommonMessage(36, 0, 0, null);
        assertNull(got[0]);
        assertEquals(35, got[1]);
    }
}
