/*
 * Runs submitted Runnables one after another on a single background thread. stop shuts the
 * executor down and drops it, and the next execute creates a new one, so the object stays usable
 * after stop.
 */
package com.brareto.de_duplicate.tasklist.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutorSerial {
    ExecutorService videoSerialExecutor;// 串行执行任务的单线程池

    public ThreadExecutorSerial() {
        videoSerialExecutor = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable task) {
        if (videoSerialExecutor == null) {
            videoSerialExecutor = Executors.newSingleThreadExecutor();
        }
        videoSerialExecutor.execute(task);
    }

    public void stop() {
        if (videoSerialExecutor != null && !videoSerialExecutor.isShutdown() && !videoSerialExecutor.isTerminated()) {
            videoSerialExecutor.shutdown();
        }
        videoSerialExecutor = null;
    }
}
