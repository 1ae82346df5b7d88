package com.baidu.navisdk.util.worker;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * A named unit of work with its input, run by {@link TaskExecutor} on the main thread or on a
 * worker, as submitted.
 *
 * @param <K> type of the input
 * @param <R> type of the result
 */
public abstract class MainThreadTask<K, R> implements Runnable {

    protected final String taskName;
    protected K inData;
    /**
     * Volatile, so a cancel from another thread is seen before run starts.
     */
    private volatile boolean cancelled;

    public MainThreadTask(String taskName, K inData) {
        this.taskName = taskName;
        this.inData = inData;
    }

    /** The work; its result is only logged. */
    protected abstract Object execute();

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // Checked only once, so a cancel during execute does not stop it.
        if (cancelled) {
            return;
        }
        Object result = execute();
        // The result is dropped when logging is off.
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNWorkerCenter", "task " + taskName + " done, result=" + result);
        }
    }
}
