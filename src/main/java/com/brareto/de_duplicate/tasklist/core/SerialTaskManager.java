/*
 * Runs tasks one at a time and shares each task's outcome among all its listeners. Tasks are
 * matched through isSameTask, so adding an equal task reuses the stored entry: a finished one
 * replays its result or failure at once, and a running or queued one just gains the listener.
 * Started tasks wait in pendingProcessorList; executeNextProcessor hands the head to a single
 * background thread as curRunningProcessor. Each success or failure, delivered on the main thread,
 * clears curRunningProcessor and starts the next. Removing a task's last listener stops or
 * dequeues its processor and may release the task.
 */
package com.brareto.de_duplicate.tasklist.core;

import com.brareto.utils_standard.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SerialTaskManager implements ITaskController {
    /**
     * One entry per distinct task; a successful entry stays here after its listeners leave, unless
     * the task is auto-release, so a later addTask or getTaskResult can reuse the result.
     */
    List<InnerTaskWrap> taskList = new ArrayList<>();

    /**
     * Pairs a task with its listeners and status; equality goes through isSameTask, so list
     * lookups find an equal task built elsewhere.
     */
    private class InnerTaskWrap {
        ITask taskInfo;

        public InnerTaskWrap(ITask taskInfo) {
            this.taskInfo = taskInfo;
        }

        List<ITaskProcessListener> listenList = new ArrayList<>();
        /**
         * Moves from UNSTART to PROCESSING when queued, then to SUCESS or to whatever status the
         * processor reports on failure.
         */
        int status = ITaskProcessListener.STAUTS_UNSTART;

        /**
         * 添加任务监听器
         *
         * @param listener
         */
        public void addListener(ITaskProcessListener listener) {
            if (!listenList.contains(listener)) {
                listenList.add(listener);
            }
        }

        /**
         * 删除任务监听器
         *
         * @param listener
         */
        public void removeListener(ITaskProcessListener listener) {
            listenList.remove(listener);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InnerTaskWrap that = (InnerTaskWrap) o;
            return taskInfo.isSameTask(that.taskInfo);
        }

        @Override
        public int hashCode() {
            return Objects.hash( taskInfo);
        }
    }

    List<InnerProcessorWrap> pendingProcessorList = new ArrayList<>();// 当前待执行任务列表
    /**
     * Null when idle. Callbacks compare against it, so reports from a stopped processor are
     * ignored.
     */
    InnerProcessorWrap curRunningProcessor;//当前执行任务
    ThreadExecutorSerial videoSerialExecutor = new ThreadExecutorSerial();

    /**
     * 添加任务，如果已有相同任务则复用该任务
     *
     * @param task
     * @param listener
     */
    @Override
    public void addTask(ITask task, ITaskProcessListener listener) {
        InnerTaskWrap taskWrap = new InnerTaskWrap(task);
        // On a match the passed task object is dropped, and the stored one, with its status and
        // result, is used instead.
        int index = taskList.indexOf(new InnerTaskWrap(task));
        if (index != -1) {
            taskWrap = taskList.get(index);
        } else {
            taskList.add(taskWrap);
        }
        taskWrap.addListener(listener);
        startProcesor(taskWrap, listener);
    }

    private void startProcesor(InnerTaskWrap taskWrap, ITaskProcessListener listener) {
        // Already succeeded: the stored result is handed to this listener straight away, on the
        // caller's thread.
        if (taskWrap.status == ITaskProcessListener.STAUTS_SUCESS) {
            listener.onSucess(taskWrap.taskInfo.getTaskResult());
        } else if (taskWrap.status == ITaskProcessListener.STAUTS_FAIL) {
            // Failed with STAUTS_FAIL: the original message is not kept, so late listeners get an
            // empty one.
            listener.onFail(ITaskProcessListener.STAUTS_FAIL, "");
        } else if (taskWrap.status == ITaskProcessListener.STAUTS_UNSTART || taskWrap.status == ITaskProcessListener.STAUTS_STOPED) {
            taskWrap.status = ITaskProcessListener.STAUTS_PROCESSING;
            InnerProcessorWrap processorWrap = new InnerProcessorWrap(taskWrap);
            pendingProcessorList.add(processorWrap);
            executeNextProcessor();
        }
    }

    /**
     * 删除此监听器，若对应任务已无监听器则停止该任务
     *
     * @param listener
     */
    @Override
    public void removeTask(ITaskProcessListener listener) {
        InnerTaskWrap deteteTask = null;
        // Stops at the first task holding the listener, so a listener registered on several tasks
        // is removed from one of them per call.
        for (InnerTaskWrap wrap : taskList) {
            if (wrap.listenList.contains(listener)) {
                wrap.listenList.remove(listener);
                deteteTask = wrap;
                break;
            }
        }
        // 若没有监听器了，则停止任务
        if (deteteTask != null && deteteTask.listenList.size() == 0) {
            InnerProcessorWrap deleteProcessor = new InnerProcessorWrap(deteteTask);
            // The probe equals the running wrapper when both hold the same task entry. The stopped
            // processor may still call back, but curRunningProcessor no longer points to it, so
            // those calls are ignored.
            if (deleteProcessor.equals(curRunningProcessor)) {
                curRunningProcessor.stop();
                curRunningProcessor = null;
                executeNextProcessor();
            } else {
                // A queued wrapper has not run yet, so its taskProcessor is still null and stop
                // does nothing beyond dequeuing it.
                int index = pendingProcessorList.indexOf(deleteProcessor);
                if (index != -1) {
                    deleteProcessor = pendingProcessorList.remove(index);
                    deleteProcessor.stop();
                }
            }
            // Any task that has not succeeded, including one just stopped and still marked
            // PROCESSING, is forgotten and released; a succeeded task stays cached unless it asks
            // for auto-release.
            if (deteteTask.status != ITaskProcessListener.STAUTS_SUCESS || deteteTask.taskInfo.isAutoRelease()) {
                taskList.remove(deteteTask);
                deteteTask.taskInfo.release();
            }
        }
    }

    /**
     * 获取已添加的相同任务的结果，没有则返回 null
     *
     * @param task
     * @return
     */
    @Override
    public Object getTaskResult(ITask task) {
        InnerTaskWrap searchWrap = new InnerTaskWrap(task);
        int index = taskList.indexOf(searchWrap);
        if (index != -1) {
            searchWrap = taskList.get(index);
            return searchWrap.taskInfo.getTaskResult();
        }
        return null;
    }

    /**
     * 关闭所有处理任务
     */
    @Override
    public void clear() {
        // Listeners are not told about the stop; late callbacks are dropped because
        // curRunningProcessor is null.
        if (curRunningProcessor != null) {
            curRunningProcessor.stop();
            curRunningProcessor = null;
        }
        List<InnerProcessorWrap> pendingList = new ArrayList<>(pendingProcessorList);
        for (InnerProcessorWrap item : pendingList) {
            item.stop();
        }
        pendingProcessorList.clear();

        // shutdown lets the thread finish work already handed to it but accepts no more; the next
        // execute builds a fresh executor.
        videoSerialExecutor.stop();
        for (InnerTaskWrap item : taskList) {
            item.taskInfo.release();
        }
        taskList.clear();
    }

    private void notifyProcessTaskSucess(InnerProcessorWrap process, Object taskResult) {
        if (process != curRunningProcessor) {
            return;
        }
        curRunningProcessor = null;
        // Status and result are stored before listeners run, so a listener that adds the same task
        // again from inside onSucess gets the result replayed.
        process.taskWrap.status = ITaskProcessListener.STAUTS_SUCESS;
        process.taskWrap.taskInfo.setTaskResult(taskResult);
        // Iterates a copy so a listener may call removeTask during the callback without breaking
        // the loop.
        List<ITaskProcessListener> listenList = new ArrayList<>(process.taskWrap.listenList);
        for (ITaskProcessListener item : listenList) {
            item.onSucess(taskResult);
        }
        executeNextProcessor();
    }

    private void notifyProcessTaskFail(InnerProcessorWrap process, int failStatus, String erroInfo) {
        if (process != curRunningProcessor) {
            return;
        }
        // The reported status is kept as is: STAUTS_FAIL makes later adds replay a failure, and
        // STAUTS_STOPED lets them restart the task.
        process.taskWrap.status = failStatus;
        curRunningProcessor = null;
        List<ITaskProcessListener> listenList = new ArrayList<>(process.taskWrap.listenList);
        for (ITaskProcessListener item : listenList) {
            item.onFail(failStatus, erroInfo);
        }
        executeNextProcessor();
    }

    private void notifyProcessTaskProgress(InnerProcessorWrap process, Object progressData, float progress) {
        process.taskWrap.status = ITaskProcessListener.STAUTS_PROCESSING;
        List<ITaskProcessListener> listenList = new ArrayList<>(process.taskWrap.listenList);
        for (ITaskProcessListener item : listenList) {
            item.onProgress(progressData, progress);
        }
    }

    private void executeNextProcessor() {
        if (curRunningProcessor == null && pendingProcessorList.size() > 0) {
            curRunningProcessor = pendingProcessorList.get(0);
            pendingProcessorList.remove(curRunningProcessor);
            curRunningProcessor.taskWrap.status = ITaskProcessListener.STAUTS_PROCESSING;
            // Seriality comes from curRunningProcessor rather than the executor alone, since
            // process may return before its work ends; the next task starts only after a success
            // or failure callback.
            videoSerialExecutor.execute(curRunningProcessor);
        }
    }


    private class InnerProcessorWrap implements Runnable {
        ITaskProcessCreator.ITaskProcessor taskProcessor;
        InnerTaskWrap taskWrap;

        public InnerProcessorWrap(InnerTaskWrap taskWrap) {
            this.taskWrap = taskWrap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InnerProcessorWrap that = (InnerProcessorWrap) o;
            return Objects.equals(taskWrap, that.taskWrap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(taskWrap);
        }

        /**
         * 停止处理，做资源清理，任务取消等
         */
        public void stop() {
            if (taskProcessor != null) {
                taskProcessor.stop();
            }
        }

        @Override
        public void run() {
            // Runs on the executor thread, so getTaskProcess, createProcessor and process are all
            // called off the main thread.
            ITaskProcessCreator processCreator = taskWrap.taskInfo.getTaskProcess();
            taskProcessor = processCreator.createProcessor();
            taskProcessor.process(taskWrap.taskInfo, new ITaskProcessListener() {
                // Drops progress while an earlier update is still waiting on the main thread: if
                // 0.1, 0.2 and 0.3 arrive before the first post runs, only 0.1 is delivered.
                boolean lastProgressDone = true;

                @Override
                public void onSucess(Object data) {
                    // Success, failure and progress are all moved to the main thread, where the
                    // manager's lists and status are changed.
                    if (ThreadUtils.isMainThread()){
                        notifyProcessTaskSucess(InnerProcessorWrap.this, data);
                    }else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyProcessTaskSucess(InnerProcessorWrap.this, data);
                            }
                        });
                    }
                }

                @Override
                public void onProgress(Object progressData, float progress) {
                    if (!lastProgressDone){
                        return;
                    }
                    lastProgressDone=false;
                    if (ThreadUtils.isMainThread()){
                        notifyProcessTaskProgress(InnerProcessorWrap.this,progressData,progress);
                        lastProgressDone = true;
                    }else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyProcessTaskProgress(InnerProcessorWrap.this,progressData,progress);
                                lastProgressDone = true;
                            }
                        });
                    }

                }

                @Override
                public void onFail(int failStatus, String erroInfo) {
                    if (ThreadUtils.isMainThread()) {
                        notifyProcessTaskFail(InnerProcessorWrap.this,failStatus,erroInfo);
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyProcessTaskFail(InnerProcessorWrap.this,failStatus,erroInfo);
                            }
                        });
                    }
                }
            });

        }
    }

}
