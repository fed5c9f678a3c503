package com.brareto.videocrop.thread;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the main thread, each after its delay in milliseconds.
 */
public final class BackgroundExecutor {

    private static final ScheduledExecutorService EXECUTOR =
            Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors());

    private BackgroundExecutor() {
    }

    public static void execute(Task task) {
        EXECUTOR.schedule(() -> {
            try {
                task.execute();
            } catch (Throwable t) {
                Log.e("BackgroundExecutor", "task " + task.id + " failed", t);
            }
        }, task.delay, TimeUnit.MILLISECONDS);
    }

    /**
     * id and serial name the task for the caller; tasks run whatever they are.
     */
    public abstract static class Task {
        final String id;
        final long delay;
        final String serial;

        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }

        public abstract void execute();
    }
}
