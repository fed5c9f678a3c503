/*
 * A daemon thread that reads the file's length and passes it, with the fixed total, to the
 * ProgressCallback. It then sleeps for interval ms, and repeats until the shared
 * RunningCallbackImpl is marked finished or the thread is interrupted.
 */
package com.brareto.network.optional.transmit;

import java.io.File;

/**
 * Reports the size of the file being written every interval until the download finishes.
 */
class DownloadMonitor extends Thread {
    private final long interval;
    private final long total;
    private final File file;
    private final RunningCallbackImpl running;
    private final ProgressCallback callback;

    DownloadMonitor(long interval, long total, File file, RunningCallbackImpl running, ProgressCallback callback) {
        this.interval = interval;
        this.total = total;
        this.file = file;
        this.running = running;
        this.callback = callback;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!running.isFinished()) {
            // A null file reports 0. Each report comes before the sleep, so the first report
            // arrives as soon as the thread starts.
            callback.progress(file == null ? 0 : file.length(), total);
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
