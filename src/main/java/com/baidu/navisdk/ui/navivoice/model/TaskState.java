/*
 * Plain holder that pairs a task id with its status code and progress, all set by the constructor.
 */
package com.baidu.navisdk.ui.navivoice.model;

/**
 * 任务状态
 */

public class TaskState {
    public String taskId;
    public int status;
    public int progress = -1;

    public TaskState(String id, int state, int progress) {
        this.taskId = id;
        this.status = state;
        this.progress = progress;
    }
}
