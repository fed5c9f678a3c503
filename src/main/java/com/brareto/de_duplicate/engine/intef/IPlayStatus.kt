/*
 * Playback callbacks with empty default bodies, so listeners override only the events they need.
 */
package com.brareto.de_duplicate.engine.intef

interface IPlayStatus {

    fun onProgress(totalMills: Long, curMills: Long) {}

    fun onSeekComplete(percent: Float) {}

    fun onPlayEnd(){}
}
