package com.brareto.de_duplicate.tasklist.core;

/**
 * 任务接口，所有需要进行任务管理的都需要实现，并由执行者选择合适的策略
 */
public interface ITask {

    /**
     * 任务处理者，任务执行时通过此来进行任务执行
     * @return
     */
    ITaskProcessCreator getTaskProcess();
    /**
     * 获取任务结果保存的位置
     * @return
     */
    Object getTaskResult();

    /**
     * 设置任务结果保存的位置
     * @param result
     */
    void setTaskResult(Object result);

    /**
     * 判断此任务是否与传入任务一致
     * @param src
     * @return
     */
    boolean isSameTask(ITask src);

    /**
     * 任务完成后是否自动清空任务结果
     * @return
     */
    default boolean isAutoRelease(){
        // By default the result is kept after success. Removing the last listener then leaves the
        // task and its result cached for later addTask or getTaskResult calls.
        return false;
    }

    /**
     * 任务释放，用于清理资源，在 {@link ITaskController#removeTask(ITaskProcessListener)} 或 {@link ITaskController#clear()} 中调用
     */
    default void release(){

    }
}
