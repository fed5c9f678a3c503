/*
 * SerialTaskManager calls createProcessor whenever a task runs, then process with a result
 * listener, and stop to cancel it.
 */
package com.brareto.de_duplicate.tasklist.core;

public interface ITaskProcessCreator {
    ITaskProcessor createProcessor();

    /**
     * 任务处理器
     * @param <P>
     * @param <R>
     */
    public interface ITaskProcessor<P extends ITask,R>{
        void process(P task, ITaskProcessListener<R> progressListener);

        void stop();
    }
}
