/*
 * Checks MainThreadRunner's two entry points against Robolectric's main looper. runOnMainThread
 * runs the task at once when called on the main thread and posts it when called from another
 * thread. runOnMainThreadDelayed always posts, with the given delay. Each task records its name
 * and the looper it ran on in one shared list.
 */
package com.baidu.navisdk.module.routeresultbase.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainThreadRunnerTest {
    private final List<String> ran = new ArrayList<>();

    private Runnable record(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                // The suffix shows which looper ran the task; every assertion expects @main.
                ran.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
            }
        };
    }

    @Test
    public void runsInlineOnTheMainThreadAndQueuesFromOthers() throws Exception {
        MainThreadRunner.runOnMainThread("inline", record("inline"));
        assertEquals("[inline@main]", ran.toString());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                MainThreadRunner.runOnMainThread("queued", record("queued"));
            }
        });
        worker.start();
        worker.join();
        // The worker has finished but the posted task has not run, because the main looper only
        // runs it when idled.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[inline@main, queued@main]", ran.toString());
    }

    @Test
    public void delayedRunsAreAlwaysQueuedAndWaitTheirTime() {
        MainThreadRunner.runOnMainThreadDelayed("later", 500, record("later"));
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs only tasks that are already due, so the 500 ms task waits until idleFor
        // moves the clock forward by 500 ms.
        assertEquals(0, ran.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[later@main]", ran.toString());
    }
}
