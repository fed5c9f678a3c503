/*
 * Queues tasks with result listeners, detaches listeners, reads stored results and clears all
 * tracked work.
 */
package com.brareto.ms_tl.tasklist.core;

/**
 * 任务管理器
 */
public interface ITaskController<R> {
    public void addTask(ITask task, ITaskProcessListener<R> listener);

    public void removeTask(ITaskProcessListener listener);

    public R getTaskResult(ITask task);
    public void clear();
}
