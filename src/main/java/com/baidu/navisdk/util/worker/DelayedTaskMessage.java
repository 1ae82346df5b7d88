package com.baidu.navisdk.util.worker;

/**
 * Tag that goes with a submitted task: the caller's module id and a priority. The executor
 * logs it with the task.
 */
public class DelayedTaskMessage {

    public final int moduleId;
    public final int priority;

    public DelayedTaskMessage(int moduleId, int priority) {
        this.moduleId = moduleId;
        this.priority = priority;
    }

    @Override
    public String toString() {
        // Log form: module 3 with priority 1 gives "module=3, priority=1".
        return "module=" + moduleId + ", priority=" + priority;
    }
}
