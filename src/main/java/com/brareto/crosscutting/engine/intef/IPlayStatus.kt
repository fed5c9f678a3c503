/*
 * Playback callbacks with empty defaults, so implementers override only what they need.
 */
package com.brareto.crosscutting.engine.intef

interface IPlayStatus {
    fun onSeekComplete(percent: Float){}
    fun onProgress(totalMills: Long, curMills: Long){}
    fun onPlayEnd(){}
}
