/*
 * Singleton scheduler. Worker tasks run on a pool of two daemon threads, and main-thread tasks are
 * posted to the main Handler. A worker's future is kept in pending, keyed by its task, from
 * scheduling until it starts, so cancelTask can reach it. cancelTask also sets the task's
 * cancelled flag, which MainThreadTask.run checks before working. Callback tasks run inside a
 * wrapper but are keyed by the original task.
 */
package com.baidu.navisdk.util.worker;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.util.common.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on worker threads ("normal" tasks) or on the main thread, now or after a delay.
 */
public class TaskExecutor {

    private static final String TAG = "BNWorkerCenter";
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Daemon threads do not keep the process alive; the names run BNWorker-1, BNWorker-2 and so
     * on.
     */
    private final ScheduledExecutorService workers = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        // Guarded by the synchronized newThread.
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BNWorker-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });
    /** Pending worker tasks, to cancel them. */
    private final Map<MainThreadTask, Future<?>> pending = new ConcurrentHashMap<>();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void submitNormalTask(MainThreadTask task, DelayedTaskMessage msg) {
        // A delay of 0 runs the task as soon as a worker thread is free.
        submitNormalTaskDelay(task, msg, 0);
    }

    public void submitNormalTaskDelay(final MainThreadTask task, DelayedTaskMessage msg, long delayMillis) {
        log("normal", task, msg, delayMillis);
        // The task serves as its own key in pending.
        scheduleWorker(task, task, delayMillis);
    }

    private void scheduleWorker(final MainThreadTask key, final MainThreadTask task, long delayMillis) {
        // The lock is held over both schedule and put, so a zero-delay task that starts at once
        // waits at its own remove until the put is done. Its entry is then removed instead of
        // being left behind.
        synchronized (pending) {
            Future<?> future = workers.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (pending) {
                        // Once a task has started, its entry is gone, so pending holds only tasks
                        // still waiting.
                        pending.remove(key);
                    }
                    // Exceptions are logged instead of being kept silently in the future.
                    runSafely(task);
                }
            }, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
            pending.put(key, future);
        }
    }

    public void submitMainThreadTask(MainThreadTask task, DelayedTaskMessage msg) {
        submitMainThreadTaskDelay(task, msg, 0);
    }

    public void submitMainThreadTaskDelay(final MainThreadTask task, DelayedTaskMessage msg, long delayMillis) {
        log("main", task, msg, delayMillis);
        // Negative delays count as 0.
        mainHandler.postDelayed(task, Math.max(0, delayMillis));
    }

    /** Removes the task wherever it waits; a running worker task is interrupted if asked. */
    public void cancelTask(MainThreadTask task, boolean mayInterrupt) {
        if (task == null) {
            return;
        }
        // The flag makes run return early if the task is reached after this point, e.g. by a
        // worker that already left pending but has not yet called run.
        task.cancel();
        mainHandler.removeCallbacks(task);
        // Null when the worker task has already started or was never scheduled.
        Future<?> future = pending.remove(task);
        if (future != null) {
            // With mayInterrupt true, the worker thread is interrupted if it is running; with
            // false, the task is only kept from starting.
            future.cancel(mayInterrupt);
        }
    }

    private static void runSafely(MainThreadTask task) {
        try {
            task.run();
        } catch (Throwable t) {
            LogUtil.e(TAG, "task " + task.taskName + " failed: " + t);
        }
    }

    private static void log(String where, MainThreadTask task, DelayedTaskMessage msg, long delay) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "submit " + where + " task " + task.taskName + " (" + msg + "), delay=" + delay);
        }
    }

    /** Runs the task's work on a worker thread and hands its result to the task's callback there. */
    public void submitCallbackTask(final CallbackTask task, DelayedTaskMessage msg) {
        // The wrapper is what actually runs. Its own result is null, since the real result goes to
        // callback.
        MainThreadTask<Object, Object> wrapper = new MainThreadTask<Object, Object>(task.taskName, null) {
            @Override
            protected Object execute() {
                task.callback(task.execute());
                return null;
            }
        };
        log("normal", wrapper, msg, 0);
        // Keyed by the original task, so cancelTask(task) finds this future while it waits.
        scheduleWorker(task, wrapper, 0);
    }
}
