/*
 * Playback callbacks with empty default bodies, so implementers override only the events they
 * need.
 */
package com.brareto.del.subtitle.engine

interface IPlayStatus {
    /// 播放过程中的时间回调
    fun onProgress(percent: Float, curTimeUs: Long) {}

    /// seek进度
    fun onSeekComplete(percent: Float) {}

    /// 播放结束
    fun onPlayEnd() {}

}
