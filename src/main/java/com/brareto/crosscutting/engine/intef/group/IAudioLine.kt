package com.brareto.crosscutting.engine.intef.group

import com.brareto.crosscutting.engine.intef.element.IAudioElement

/**
 * Tracks of IAudioElement; all times are in milliseconds.
 */
interface IAudioLine {

    /**
     * @param audioName 音频名称
     * @param audioPath 音频路径
     * @param inPointMs 音频添加到时间轴上的位置
     */
    fun addAudio(audioName: String, audioPath: String, inPointMs: Long): IAudioElement?

    /**
     * @param audioName 音频名称
     * @param audioPath 音频路径
     * @param inPointMs 音频添加到时间轴上的位置
     * @param trimInMs  音频文件开始截取点
     * @param trimOutMs  音频文件结束点
     */
    fun addAudio(
        audioName: String, audioPath: String, inPointMs: Long, trimInMs: Long, trimOutMs: Long
    ): IAudioElement?


    /**
     * No inPointMs is taken, so the timeline position is left to the implementation.
     */
    fun appendAudio(
        audioName: String, audioPath: String
    ): IAudioElement?

    fun appendAudio(
        audioName: String, audioPath: String, trimInMs: Long, trimOutMs: Long, clipInde: Int?
    ): IAudioElement?

    val allEleList: List<IAudioElement>

    val durationMs: Long

    /**
     * Nullable result: callers must handle a missing element for clipIndex.
     */
    fun getElement(clipIndex: Int): IAudioElement?

    //轨道独立的音量
    var volume: Float
}
