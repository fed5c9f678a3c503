package com.brareto.de_duplicate.tasklist.core;

/**
 * 任务控制
 * @param <R> 任务结果类型
 */
public interface ITaskController<R> {

    /**
     * 添加任务
     * @param task
     * @param listener 任务状态监听
     */
    void addTask(ITask task, ITaskProcessListener<R> listener);

    /**
     * 删除任务监听，当所有监听都被删除后，任务将被取消；未成功或设置了自动释放的任务会调用 {@link ITask#release()}
     * @param listener
     */
    void removeTask(ITaskProcessListener listener);

    /**
     * 获取任务结果
     * @param task
     * @return
     */
    R getTaskResult(ITask task);

    /**
     * 终止任务队列并清空队列内的任务结果，{@link ITask#release()} 将被调用
     */
    void clear();
}
