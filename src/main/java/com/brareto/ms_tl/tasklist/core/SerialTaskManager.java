/*
 * Runs tasks one at a time on a single background thread, sharing one run among every caller that
 * adds an equivalent task. addTask finds or creates the task's wrapper, attaches the listener, and
 * either replays a stored success or failure or queues a processor wrapper. executeNextProcessor
 * moves the head of the pending list into curRunningProcessor and hands it to the serial executor.
 * Processor callbacks are delivered on the UI thread, where the notify methods update status,
 * notify a copy of the listeners and start the next task. taskList, pendingProcessorList and
 * curRunningProcessor are read and written without locking.
 */
package com.brareto.ms_tl.tasklist.core;

import com.brareto.utils_standard.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 串行任务管理器
 */
public class SerialTaskManager implements ITaskController {
    /**
     * Every distinct task added and not yet removed, with its status and listeners; a successful
     * task that does not auto-release stays here, so later adds get its cached result.
     */
    List<InnerTaskWrap> taskList = new ArrayList<>();
    /**
     * Processors waiting their turn in first-in, first-out order; executeNextProcessor takes the
     * head.
     */
    List<InnerProcessorWrap> pendingProcessorList = new ArrayList<>();
    /**
     * The processor handed to the executor and not yet reported done; null lets the next pending
     * one start, and callbacks from any other processor are ignored.
     */
    InnerProcessorWrap curRunningProcessor;
    /**
     * One worker thread, so processors' run methods execute one after another.
     */
    ThreadExecutorSerial videoSerialExecutor = new ThreadExecutorSerial();

    /**
     * Pairs a task with its listeners and status; equality delegates to isSameTask, so indexOf
     * with a new wrapper finds the entry of an equivalent task.
     */
    private class InnerTaskWrap {
        ITask taskInfo;
        List<ITaskProcessListener> listenList = new ArrayList<>();
        int status = ITaskProcessListener.STAUTS_UNSTART;

        public InnerTaskWrap(ITask taskInfo) {
            this.taskInfo = taskInfo;
        }

        public void addListener(ITaskProcessListener listener) {
            // Keeps a listener from being notified twice when it adds the same task again.
            if (listenList.contains(listener) == false) {
                listenList.add(listener);
            }//if
        }

        public void removeListener(ITaskProcessListener listener) {
            listenList.remove(listener);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || getClass() != o.getClass()) return false;

            InnerTaskWrap that = (InnerTaskWrap) o;
            return this.taskInfo.isSameTask(that.taskInfo);
        }

        @Override
        public int hashCode() {
            return Objects.hash(taskInfo);
        }
    }

    /**
     * One scheduled run of a task; equality follows the task wrapper, so a freshly built wrapper
     * can locate the queued or running one.
     */
    private class InnerProcessorWrap implements Runnable {
        InnerTaskWrap taskWrap;
        ITaskProcessCreator.ITaskProcessor taskProcessor;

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
         * The processor exists only once run() has started, so stopping a still-pending entry does
         * nothing.
         */
        public void stop() {
            if (taskProcessor != null) {
                taskProcessor.stop();
            }//if
        }

        @Override
        public void run() {
            // A new processor per run, so a task that was stopped can be run again with fresh
            // state.
            taskProcessor = taskWrap.taskInfo.getTaskProcess().createProcessor();
            taskProcessor.process(taskWrap.taskInfo, new ITaskProcessListener() {
                // Drops progress updates while the previous one is still waiting for the UI
                // thread, so updates cannot pile up faster than the UI thread handles them.
                volatile boolean lastProgressDone = true;

                @Override
                public void onSucess(Object result) {
                    // Completion is handled on the UI thread, either directly or by posting, since
                    // that is where the manager's lists are changed.
                    if (ThreadUtils.isMainThread()) {
                        notifyProcessTaskSucess(InnerProcessorWrap.this,result);
                    } else {
                        ThreadUtils.runOnUiThread(() -> {
                            notifyProcessTaskSucess(InnerProcessorWrap.this,result);
                        });
                    }//if
                }

                @Override
                public void onProgress(Object info, float progress) {
                    if (lastProgressDone == false) {
                        return;
                    }//if
                    lastProgressDone = false;
                    if (ThreadUtils.isMainThread()) {
                        notifyProcessTaskProgress(InnerProcessorWrap.this,info,progress);
                        lastProgressDone = true;
                    } else {
                        ThreadUtils.runOnUiThread(() -> {
                            notifyProcessTaskProgress(InnerProcessorWrap.this,info,progress);
                            lastProgressDone = true;
                        });
                    }//if
                }

                @Override
                public void onFail(int errCode, String errorMsg) {
                    if (ThreadUtils.isMainThread()) {
                        notifyProcessTaskFail(InnerProcessorWrap.this,errCode, errorMsg);
                    } else {
                        ThreadUtils.runOnUiThread(() -> {
                            notifyProcessTaskFail(InnerProcessorWrap.this,errCode, errorMsg);
                        });
                    }//if
                }
            });
        }
    }

    @Override
    public void addTask(ITask task, ITaskProcessListener listener) {
        // The second wrapper is only a lookup key; if an equivalent task exists, its wrapper,
        // listeners and status are reused, so two adds for the same video path share one run.
        InnerTaskWrap taskWrap = new InnerTaskWrap(task);
        int index = taskList.indexOf(new InnerTaskWrap(task));
        if (index != -1) {
            taskWrap = taskList.get(index);
        } else {
            taskList.add(taskWrap);
        }//if

        taskWrap.addListener(listener);//添加回调

        // Passing the new listener lets an already finished task answer it at once without running
        // again.
        startProcesor(taskWrap, listener);
    }

    private void startProcesor(InnerTaskWrap task, ITaskProcessListener listener) {
        // A task that succeeded earlier answers immediately with its stored result.
        if (task.status == ITaskProcessListener.STAUTS_SUCESS) {
            listener.onSucess(task.taskInfo.getTaskResult());
            return;
        }//if
        if (task.status == ITaskProcessListener.STAUTS_FAIL) {
            // A stored failure replays with STAUTS_FAIL as the code and an empty message; the
            // original error code and text are not kept.
            listener.onFail(ITaskProcessListener.STAUTS_FAIL, "");
            return;
        }//if
        // A task in PROCESSING is already queued or running, and the new listener will hear from
        // that run.
        if (task.status != ITaskProcessListener.STAUTS_UNSTART && task.status != ITaskProcessListener.STAUTS_STOPED) {
            return;
        }//if
        // Marked before queuing so a second addTask for the same task does not queue it twice.
        task.status = ITaskProcessListener.STAUTS_PROCESSING;
        InnerProcessorWrap processorWrap = new InnerProcessorWrap(task);
        pendingProcessorList.add(processorWrap);
        executeNextProcessor();
    }

    @Override
    public void removeTask(ITaskProcessListener listener) {
        // Only the first task holding this listener is detached; a listener on several tasks needs
        // one call per task.
        InnerTaskWrap removeTaskWrap = null;
        for (InnerTaskWrap task : taskList) {
            if (task.listenList.contains(listener)) {
                removeTaskWrap = task;
                removeTaskWrap.listenList.remove(listener);
                break;
            }//if
        }//for

        // Work is cancelled only once no listener is left on the task.
        if (removeTaskWrap != null && removeTaskWrap.listenList.size() == 0) {
            InnerProcessorWrap innerProcessorWrap = new InnerProcessorWrap(removeTaskWrap);
            // Clearing curRunningProcessor makes the stopped processor's later callbacks be
            // ignored and lets the next pending task start at once.
            if (innerProcessorWrap.equals(curRunningProcessor)) {
                curRunningProcessor.stop();
                curRunningProcessor = null;
                executeNextProcessor();
            } else {
                // A pending wrapper has not run yet, so it is just taken off the queue.
                int idx = pendingProcessorList.indexOf(innerProcessorWrap);
                if (idx != -1) {
                    innerProcessorWrap = pendingProcessorList.remove(idx);
                    innerProcessorWrap.stop();
                }//if
            }//if

            // Unfinished or failed tasks are always dropped and released; a successful one stays
            // cached unless it auto-releases.
            if(removeTaskWrap.status!=ITaskProcessListener.STAUTS_SUCESS ||removeTaskWrap.taskInfo.isAutoRelease()) {
                taskList.remove(removeTaskWrap);
                removeTaskWrap.taskInfo.release();
            }//if
        }//if

    }

    @Override
    public Object getTaskResult(ITask task) {
        // Returns the task-held result of an equivalent tracked task, or null when none is
        // tracked.
        int index = taskList.indexOf(new InnerTaskWrap(task));
        if (index != -1) {
            return taskList.get(index).taskInfo.getTaskResult();
        }//if
        return null;
    }

    @Override
    public void clear() {
        // Nulling the running processor first means any callbacks it still posts are ignored.
        if (curRunningProcessor != null) {
            curRunningProcessor.stop();
            curRunningProcessor = null;
        }//if
        List<InnerProcessorWrap> newProcessList = new ArrayList<>(pendingProcessorList);
        for (InnerProcessorWrap innerProcessorWrap : newProcessList) {
            innerProcessorWrap.stop();
        }
        pendingProcessorList.clear();
        // Shuts the worker thread down; the next execute creates a new one.
        videoSerialExecutor.stop();

        // Every task is released, cached successes included, and all listeners go with the list.
        for (InnerTaskWrap innerTaskWrap : taskList) {
            innerTaskWrap.taskInfo.release();
        }//for
        taskList.clear();
    }

    private void notifyProcessTaskSucess(InnerProcessorWrap processor, Object result) {
        // Late callbacks from a processor that was stopped or replaced are ignored.
        if (processor != curRunningProcessor) {
            return;
        }//if
        // Cleared before notifying, so a listener that calls addTask can start new work right
        // away.
        curRunningProcessor = null;
        processor.taskWrap.status = ITaskProcessListener.STAUTS_SUCESS;
        processor.taskWrap.taskInfo.setTaskResult(result);
        // Listeners are iterated over a copy because a callback may call removeTask and change the
        // list.
        List<ITaskProcessListener> newListener = new ArrayList<>(processor.taskWrap.listenList);
        for (ITaskProcessListener listener : newListener) {
            listener.onSucess(result);
        }//for
        executeNextProcessor();
    }

    private void notifyProcessTaskFail(InnerProcessorWrap processor, int errCode, String errorMsg) {
        if (processor != curRunningProcessor) {
            return;
        }//if
        // Status takes STAUTS_UNSTART or STAUTS_STOPED from the processor, which lets it run again;
        // any other code is stored as STAUTS_FAIL, which replays failure on a later addTask.
        processor.taskWrap.status = (errCode == ITaskProcessListener.STAUTS_UNSTART || errCode == ITaskProcessListener.STAUTS_STOPED) ? errCode : ITaskProcessListener.STAUTS_FAIL;
        curRunningProcessor = null;
        List<ITaskProcessListener> newListener = new ArrayList<>(processor.taskWrap.listenList);
        for (ITaskProcessListener listener : newListener) {
            listener.onFail(errCode, errorMsg);
        }//for
        executeNextProcessor();
    }

    /**
     * Has no curRunningProcessor check, so progress posted before a stop can still reach
     * listeners.
     */
    private void notifyProcessTaskProgress(InnerProcessorWrap processor, Object info, float progress) {
        processor.taskWrap.status = ITaskProcessListener.STAUTS_PROCESSING;
        List<ITaskProcessListener> newListener = new ArrayList<>(processor.taskWrap.listenList);
        for (ITaskProcessListener listener : newListener) {
            listener.onProgress(info, progress);
        }//for
    }

    /**
     * Starts the head of the pending list only when nothing is running; called after each add,
     * completion and cancellation to keep the queue moving.
     */
    private void executeNextProcessor() {
        if (curRunningProcessor == null && pendingProcessorList.size() > 0) {
            curRunningProcessor = pendingProcessorList.get(0);
            pendingProcessorList.remove(curRunningProcessor);
            curRunningProcessor.taskWrap.status = ITaskProcessListener.STAUTS_PROCESSING;
            videoSerialExecutor.execute(curRunningProcessor);
        }//if
    }
}
