/*
 * Declares the audio track: its element list, total duration, adding audio by path, and lookup by
 * clip index with a nullable result. The nested action declares delete for an element with its
 * NvsAudioClip.
 */
package com.brareto.de_duplicate.engine.intef.base.group

import com.meicam.sdk.NvsAudioClip
import com.brareto.de_duplicate.engine.intef.ele.IAudioElement

interface IAudioGroup {
    /**
     * 音频轨道元素集合
     */
    val allEleList: List<IAudioElement>

    /**
     * 音频轨道总时长
     */
    val durationMs: Long

    /**
     * This overload takes only a path; the other adds trim points in milliseconds and a nullable
     * clip index.
     */
    fun addAudio(audioPath: String): IAudioElement?
    fun addAudio(
        audioPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipInde: Int?
    ): IAudioElement?

    fun getElement(clipIndex: Int): IAudioElement?
    interface IAudioGroupAction {
        /**
         * 删除效果
         */
        fun delete(element: IAudioElement, videoClip: NvsAudioClip)
    }
}
