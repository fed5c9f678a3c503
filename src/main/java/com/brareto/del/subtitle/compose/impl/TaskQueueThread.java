/*
 * Runs one background worker that takes Bitmaps from a concurrent queue, hands each one with a
 * running index to the IProcessTask, and passes the returned list to the listener. Producers call
 * queue(), which holds them back while more than two frames are waiting and wakes the worker
 * through a one-shot CountDownLatch guarded by mFrameSync. stop() lets the worker drain the frames
 * still queued, while abort() discards them. In both cases the worker then makes one last process
 * call with a null frame and the end flag, releases the processor, and reports onComplete with
 * whether it was aborted.
 */
package com.brareto.del.subtitle.compose.impl;

import android.graphics.Bitmap;
import android.util.Log;

import com.brareto.del.subtitle.compose.interf.IProcessTask;
import com.brareto.utils_standard.util.TimeCount;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

/**
 * 队列Thread.
 */
public class TaskQueueThread {
    //输出监听
    ITaskQueueListener mOutListener;
    //处理类
    IProcessTask mTaskProcessor;

    private boolean mNoMoreFrames = false;
    private boolean mAbort = false;
    private Object mFrameSync = new Object();
    /**
     * The worker recreates this each time it finds the queue empty; queue, stop and abort count it
     * down under mFrameSync to wake the worker.
     */
    private CountDownLatch mNewFrameLatch;
    private Queue<Bitmap> mInputQueue = new ConcurrentLinkedQueue<>();

    public TaskQueueThread() {
    }

    public void setProcessTask(IProcessTask task) {
        mTaskProcessor = task;
    }

    public void setTaskQueueListener(ITaskQueueListener listener) {
        mOutListener = listener;
    }

    /**
     * Runs processTask once on an RxJava io thread; the subscribe has no callbacks, so results
     * reach callers only through the listener.
     */
    public void start() {
        Completable.fromAction(this::processTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void stop() {
        // The flag is set before the latch is released, so the woken worker sees the end state; it
        // still keeps looping while frames remain queued.
        mNoMoreFrames = true;
        synchronized (mFrameSync) {
            if ((mNewFrameLatch != null) && (mNewFrameLatch.getCount() > 0)) {
                mNewFrameLatch.countDown();
            }
        }
    }

    public void abort() {
        mNoMoreFrames = true;
        mAbort = true;
        // Replacing the queue with an empty one drops pending frames, so the loop condition ends
        // the worker after its current frame.
        mInputQueue = new ConcurrentLinkedQueue<>();
        synchronized (mFrameSync) {
            if ((mNewFrameLatch != null) && (mNewFrameLatch.getCount() > 0)) {
                mNewFrameLatch.countDown();
            }
        }
    }

    public void queue(Bitmap bitmap) {
        try {
            // With three or more frames waiting, the calling thread sleeps in 100 ms steps until
            // the worker has drained the queue to two or fewer.
            while (mInputQueue.size() > 2) {
                Log.e("wcz","taskQueue wait...size" + mInputQueue.size());
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        mInputQueue.add(bitmap);
        synchronized (mFrameSync) {
            if ((mNewFrameLatch != null) && (mNewFrameLatch.getCount() > 0)) {
                mNewFrameLatch.countDown();
            }
        }
    }

    private void processTask() {
        int idx = 0;
        // Exits only when no more frames are expected and the queue is empty.
        while ((!mNoMoreFrames) || (mInputQueue.size() != 0)) {
            Bitmap frame = mInputQueue.poll();
            if (frame == null) {
                synchronized (mFrameSync) {
                    // A new latch is made for each wait, and the flag and queue are rechecked
                    // inside the lock. A frame or stop that arrived between the poll and this
                    // point therefore opens the latch at once instead of leaving the worker
                    // waiting.
                    mNewFrameLatch = new CountDownLatch(1);
                    if (mNoMoreFrames || !mInputQueue.isEmpty()) {
                        mNewFrameLatch.countDown();
                    }
                }
                try {
                    mNewFrameLatch.await();
                } catch (InterruptedException e) {
                }
                frame = mInputQueue.poll();
            }
            // Still null after waking if stop or abort left the queue empty or the wait was
            // interrupted; the loop condition then decides whether to keep going.
            if (frame == null) {
                continue;
            }
            if (mTaskProcessor != null) {
                TimeCount.begin();
                List<Bitmap> processData = mTaskProcessor.process(frame, idx, false);
                TimeCount.end("process-thread");
                if (mOutListener != null) {
                    mOutListener.onFrame(processData);
                }
            }
            // Counts every frame taken from the queue, so the first frame gets index 0.
            idx++;
        }

        if (mTaskProcessor != null) {
            TimeCount.begin();
            // The closing call passes a null frame, the end flag and the frame count; after five
            // frames idx is 5.
            List<Bitmap> processData = mTaskProcessor.process(null, idx, true);
            TimeCount.end("process end");
            if (mOutListener != null) {
                mOutListener.onFrame(processData);
            }
            mTaskProcessor.release();
        }
        if (mOutListener != null) {
            // aborted is true only if abort() was called.
            mOutListener.onComplete(mAbort);
        }
    }


    public interface ITaskQueueListener {
        void onFrame(List<Bitmap> data);
        
        void onComplete(boolean aborted);
    }
}
