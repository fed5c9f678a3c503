/*
 * One audio line: clips are appended at its end or placed at an in-point, optionally trimmed, and
 * looked up by clip index. Volume is read and set for the whole line.
 */
package com.brareto.ms_compose.intef.group

import com.brareto.ms_compose.intef.ele.IAudioElement

interface IAudioLine {
    fun appendAudio(audioPath: String): IAudioElement?
    fun appendAudio(audioPath: String, trimInMs: Long, trimOutMs: Long, clipInde: Int?): IAudioElement?
    fun addAudio(audioPath: String, inPointMs: Long): IAudioElement?
    fun addAudio(audioPath: String, inPointMs: Long, trimInMs: Long, trimOutMs: Long): IAudioElement?
    fun getDurationMs(): Long
    fun getAllEleList(): List<IAudioElement>
    /**
     * Returns a nullable element, so callers must handle a missing clip.
     */
    fun getElement(clipIndex: Int): IAudioElement?
    fun delete(): Unit
    fun getVolume(): Float
    fun setVolume(volume: Float)
    fun onTimelineChanged()
}
