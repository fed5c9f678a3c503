package com.brareto.de_duplicate.tasklist.core;

/**
 * 任务状态监听
 * @param <R> 任务结果类型
 */
public interface ITaskProcessListener<R> {

    /**
     * States kept by SerialTaskManager. SUCESS and FAIL are replayed at once to listeners added
     * later. UNSTART and STOPED let the task be queued again.
     */
    public static final int STAUTS_UNSTART = 0;
    public static final int STAUTS_PROCESSING = 1;
    public static final int STAUTS_SUCESS = 2;
    public static final int STAUTS_STOPED = 3;
    public static final int STAUTS_FAIL = 4;

    void onSucess(R result);

    /**
     * 进度获取
     * @param progressData
     * @param progress 0-1
     */
    default void onProgress(Object progressData,float progress){

    }

    /**
     * 执行过程中发生错误
     * @param status
     * @param erroInfo
     */
    default void onFail(int status,String erroInfo){

    }

}
