package com.brareto.videocrop.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after a delay in milliseconds.
 */
public final class UiThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    /**
     * id names the task for the caller's bookkeeping; tasks run whatever their id.
     */
    public static void runTask(String id, Runnable runnable, long delay) {
        HANDLER.postDelayed(runnable, delay);
    }
}
