package com.baidu.navisdk.util.worker;

/**
 * How a task is run: its kind (9 for UI work) and its priority.
 */
public class TaskConfig {
    /**
     * Both fields are final, so a config never changes once it is built.
     */
    public final int type;
    public final int priority;

    public TaskConfig(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "TaskConfig{type=" + type + ", priority=" + priority + "}";
    }
}
