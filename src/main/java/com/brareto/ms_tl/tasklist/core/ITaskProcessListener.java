/*
 * Callbacks for a task's outcome, plus status codes shared by task bookkeeping; progress and
 * failure callbacks default to doing nothing.
 */
package com.brareto.ms_tl.tasklist.core;

public interface ITaskProcessListener<R> {
    int STAUTS_UNSTART = 0;
    int STAUTS_STOPED = 3;
    int STAUTS_SUCESS = 2;
    int STAUTS_PROCESSING = 1;
    int STAUTS_FAIL = 4;
    void onSucess(R result);

    default void onProgress(Object info, float progress) {
    }
    default void onFail(int errCode, String errorMsg) {
    }

}
