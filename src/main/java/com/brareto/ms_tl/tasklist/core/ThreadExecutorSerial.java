/*
 * Wraps a single-thread executor that runs submitted work in order; stop shuts it down and drops
 * it, and the next execute creates a new one.
 */
package com.brareto.ms_tl.tasklist.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutorSerial {
    ExecutorService videoSerialExecutor = Executors.newSingleThreadExecutor();
    public void execute(Runnable runnable){
        if(videoSerialExecutor==null){
            videoSerialExecutor = Executors.newSingleThreadExecutor();
        }
        videoSerialExecutor.execute(runnable);
    }
    public void stop(){
        if(videoSerialExecutor!=null && videoSerialExecutor.isShutdown()==false && videoSerialExecutor.isTerminated()==false){
            videoSerialExecutor.shutdown();
        }
        videoSerialExecutor = null;
    }
}
