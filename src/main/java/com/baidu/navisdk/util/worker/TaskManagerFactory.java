package com.baidu.navisdk.util.worker;

/**
 * Gives the task manager that the SDK's modules submit to.
 */
public class TaskManagerFactory {

    /**
     * This always returns the one shared TaskExecutor, whoever calls it.
     */
    public static TaskExecutor getTaskManager() {
        return TaskExecutor.getInstance();
    }
}
