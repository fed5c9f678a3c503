package com.brareto.utils_standard.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Main-thread posting and background pools. A {@link Task} runs {@link Task#doInBackground()} on a
 * pool thread and delivers its result, failure or cancel on the main thread.
 */
public class ThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static ExecutorService sIoPool;
    private static ExecutorService sSinglePool;
    private static final Map<Integer, ExecutorService> FIXED_POOLS = new HashMap<>();

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once when already on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(final Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(final Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * IO 线程池: grows as needed, idle threads end after a minute.
     */
    public static <T> void executeByIo(final Task<T> task) {
        synchronized (ThreadUtils.class) {
            if (sIoPool == null) {
                sIoPool = Executors.newCachedThreadPool(new NamedFactory("io"));
            }
        }
        sIoPool.execute(task);
    }

    /**
     * 单线程池: tasks run one after another in order.
     */
    public static <T> void executeBySingle(final Task<T> task) {
        synchronized (ThreadUtils.class) {
            if (sSinglePool == null) {
                sSinglePool = Executors.newSingleThreadExecutor(new NamedFactory("single"));
            }
        }
        sSinglePool.execute(task);
    }

    /**
     * 固定大小线程池: one shared pool per size.
     */
    public static <T> void executeByFixed(int size, final Task<T> task) {
        ExecutorService pool;
        synchronized (FIXED_POOLS) {
            pool = FIXED_POOLS.get(size);
            if (pool == null) {
                pool = Executors.newFixedThreadPool(size, new NamedFactory("fixed" + size));
                FIXED_POOLS.put(size, pool);
            }
        }
        pool.execute(task);
    }

    public abstract static class Task<T> implements Runnable {

        private volatile boolean canceled;
        private volatile Thread runner;

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            if (canceled) {
                return;
            }
            runner = Thread.currentThread();
            try {
                final T result = doInBackground();
                if (canceled) {
                    return;
                }
                HANDLER.post(() -> {
                    if (!canceled) {
                        onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                if (canceled) {
                    return;
                }
                HANDLER.post(() -> {
                    if (!canceled) {
                        onFail(t);
                    }
                });
            } finally {
                runner = null;
            }
        }

        /**
         * 取消任务: a result not yet delivered is dropped, the running thread is interrupted, and
         * {@link #onCancel()} comes on the main thread.
         */
        public void cancel() {
            if (canceled) {
                return;
            }
            canceled = true;
            Thread thread = runner;
            if (thread != null) {
                thread.interrupt();
            }
            HANDLER.post(this::onCancel);
        }
    }

    private static final class NamedFactory implements java.util.concurrent.ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String prefix) {
            this.prefix = "util-" + prefix + "-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
