/*
 * Callback for movie generation. Subclasses must handle begin, progress, finish and failure, while
 * the video-progress, audio-progress and onFinishVideo hooks do nothing unless overridden.
 */
package com.brareto.lib.ffmpeg.ffmpeg;

import java.io.File;

public abstract class MovieGeneratorProgressCallback {
    public abstract void onBegin();

    public abstract void onProgress(float progress);
    
    public void onProgressVideo(float progress){

    }

    public void onAudioProgress(long current,long total){

    }

    public abstract void onFinish(File cacheFile,float duration);
    
    public abstract void onFail(int errorCode);

    public void onFinishVideo(File cacheFile, float duration, AudioComposeConfig audioComposeConfig) {

    }
}
