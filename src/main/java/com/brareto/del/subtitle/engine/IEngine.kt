/*
 * Editor operations: preview view, main video and blur tracks, seeking, play and pause, status
 * listener, release and composing to a file, with times in milliseconds.
 */
package com.brareto.del.subtitle.engine

import android.view.View

/**
 *  封装editor 播放操作
 */
interface IEngine {

    fun getWidth(): Int

    fun getHeight(): Int

    fun getPrieview(): View?

    fun getDurationMills(): Long

    fun isPlaying(): Boolean

    fun addVideo(videoPath: String)

    fun getMainBlurTrack() : IBlurEffect?

    fun getMainAutoBlurTrack() : IBlurEffect?

    fun initListener()

    fun seekToMills(timeMills: Long)

    fun setPlayStatusListener(status: IPlayStatus)

    fun play()

    fun pause()

    fun release()

    fun refresh()

    fun compose(listener: IComposeListener)
}
