/*
 * Audio element: looping, path change, volume, clip index and AudioItemData save or load.
 */
package com.brareto.crosscutting.engine.intef.element

import com.brareto.crosscutting.engine.bean.AudioItemData

interface IAudioElement : IEleCommon {
    fun setIsLoop(isLoop: Boolean)

    fun changePath(filePath: String)

    /**
     * 音量
     */
    var volume: Float

    /**
     * Redeclared without a default; calls through IAudioElement inherit IEleCommon's default of
     * false.
     */
    override fun delete(keepSpace: Boolean)

    val clipIndex: Int

    val elementData: AudioItemData

    fun loadElementData(data: AudioItemData)

    val sourcePath: String
}
