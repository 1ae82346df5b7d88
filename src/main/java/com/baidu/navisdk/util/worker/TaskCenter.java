package com.baidu.navisdk.util.worker;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * Runs {@link WorkerTask}s on the main thread after a delay; a cancelled task may be submitted
 * again.
 */
public class TaskCenter {
    private static final TaskCenter INSTANCE = new TaskCenter();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskCenter getInstance() {
        return INSTANCE;
    }

    public void submitMainThreadTaskDelay(WorkerTask task, TaskConfig config, long delayMillis) {
        if (task == null) {
            return;
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e("TaskCenter", "submit " + task.taskName + " " + config + " delay=" + delayMillis);
        }
        // Negative delays run at once. Posting the same task twice runs it twice.
        mainHandler.postDelayed(task, Math.max(0, delayMillis));
    }

    /** Drops the task if it waits; a null task is ignored. */
    public void cancelTask(WorkerTask task, boolean mayInterrupt) {
        if (task != null) {
            // Removes every pending post of this task; a task that is already running is not
            // stopped.
            mainHandler.removeCallbacks(task);
        }
    }
}
