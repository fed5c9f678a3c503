/*
 * Base listener for FFmpeg movie generation. Subclasses must implement begin, progress, finish and
 * failure, while the video-progress, finish-with-audio and audio-progress hooks are final no-ops.
 */
package com.brareto.videocrop.ffmpeg

import java.io.File

abstract class MovieGeneratorProgressCallback {
    /**开始执行*/
    abstract fun onBegin()

    /**执行进度*/
    abstract fun onProgress(progress: Float)

    /**结束*/
    abstract fun onFinish(file: File?, successRate: Float)

    /**合成失败*/
    abstract fun onFail(code: Int)

    /**进度*/
    fun onProgressVideo(progress: Float) {}

    /**
     * @param audioConfig 待合成音频的配置
     * */
    fun onFinishVideo(file: File, successRate: Float, audioConfig: AudioComposeConfig?) {}

    fun onAudioProgress(position: Long, duration: Long) {}
}
