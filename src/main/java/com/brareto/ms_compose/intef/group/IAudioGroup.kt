/*
 * Audio container that creates audio lines, places audio at an in-point with an optional trim, and
 * lists its lines.
 */
package com.brareto.ms_compose.intef.group

import com.brareto.ms_compose.intef.ele.IAudioElement

interface IAudioGroup {
    fun addAudioLine(): IAudioLine
    fun addAudio(audioPath: String, inPointMs: Long): IAudioElement?
    fun addAudio(audioPath: String, inPointMs: Long, trimInMs: Long, trimOutMs: Long): IAudioElement?
    fun onTimelineChanged()
    fun getAllEleList(): List<IAudioLine>
}
