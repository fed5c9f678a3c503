/*
 * Describes a unit of work: it supplies a processor factory, holds its result, recognizes
 * duplicates and may free resources.
 */
package com.brareto.ms_tl.tasklist.core;

public interface ITask {
    public ITaskProcessCreator getTaskProcess();

    public Object getTaskResult();

    public void setTaskResult(Object result);

    public boolean isSameTask(ITask taskInfo);

    default public boolean isAutoRelease(){
        return false;
    }
    default public void release(){

    }
}
