package com.baidu.navisdk.util.worker;

/**
 * A named task that {@link TaskCenter} runs once, on the main thread, when submitted.
 *
 * @param <K> type of the input
 * @param <R> type of the result
 */
public abstract class WorkerTask<K, R> implements Runnable {
    protected final String taskName;
    protected K inData;

    public WorkerTask(String taskName, K inData) {
        this.taskName = taskName;
        this.inData = inData;
    }

    protected abstract R execute();

    @Override
    public void run() {
        // The result of execute is dropped, and any exception it throws reaches the caller of run.
        execute();
    }
}
