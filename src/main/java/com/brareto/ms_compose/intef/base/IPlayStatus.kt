/*
 * Playback callbacks with empty defaults, so implementers override only those they need.
 */
package com.brareto.ms_compose.intef.base

interface IPlayStatus {
    fun onProgress(totalMills: Long, curMills: Long) {}
    fun onPlayEnd() {}
    fun onSeekComplete(percent:Float){

    }
}
