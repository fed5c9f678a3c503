package com.brareto.provider.center.ffmpeg

/**
 * Progress and outcome of one FFmpeg run started with FFmpegProvider.execute; ends with either
 * onSuccess or onError.
 */
interface FFmpegExecuteListener {
    fun onStart()

    /**
     * [progress] is the output time reached, in seconds.
     */
    fun onProgress(progress: Float)

    fun onLogMessage(msg: String)

    fun onError(code: Int?, msg: String)

    fun onSuccess()
}
