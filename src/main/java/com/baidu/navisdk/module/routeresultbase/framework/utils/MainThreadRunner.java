/*
 * Runs a Runnable on the Android main thread. runOnMainThread runs it at once when the caller is
 * already on the main thread, and otherwise wraps it in a MainThreadTask and submits it to the
 * shared TaskExecutor. runOnMainThreadDelayed always goes through the executor with the given
 * delay.
 */
package com.baidu.navisdk.module.routeresultbase.framework.utils;

import android.os.Looper;

import com.baidu.navisdk.util.worker.DelayedTaskMessage;
import com.baidu.navisdk.util.worker.MainThreadTask;
import com.baidu.navisdk.util.worker.TaskExecutor;

public class MainThreadRunner {
    public static void runOnMainThread(String taskName, final Runnable runnable) {
        // Comparing the main looper's thread with the current thread lets main-thread callers run
        // the work synchronously, before this method returns.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
            return;
        }
        MainThreadTask task = new MainThreadTask(taskName, null) {
            @Override
            protected String execute() {
                if (runnable != null) {
                    runnable.run();
                }
                return null;
            }
        };
        TaskExecutor.getInstance().submitMainThreadTask(task, new DelayedTaskMessage(3, 0));
    }

    /**
     * Unlike runOnMainThread, this never runs the runnable inline, even when it is called on the
     * main thread.
     */
    public static void runOnMainThreadDelayed(String taskName, long delayTime, final Runnable runnable) {
        MainThreadTask task = new MainThreadTask(taskName, null) {
            @Override
            protected String execute() {
                if (runnable != null) {
                    runnable.run();
                }
                return null;
            }
        };
        TaskExecutor.getInstance().submitMainThreadTaskDelay(task, new DelayedTaskMessage(3, 0), delayTime);
    }
}
