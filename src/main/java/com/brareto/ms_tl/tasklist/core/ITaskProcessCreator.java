/*
 * Factory giving a fresh processor per run; the processor executes a task, reports through a
 * listener, and can be stopped.
 */
package com.brareto.ms_tl.tasklist.core;

public interface ITaskProcessCreator {
    public ITaskProcessor createProcessor();

    public interface ITaskProcessor<P extends ITask, R> {
        public void process(P task, ITaskProcessListener<R> listener);

        public void stop();
    }

}
