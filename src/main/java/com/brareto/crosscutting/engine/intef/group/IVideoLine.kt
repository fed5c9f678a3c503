/*
 * Declares one video line on the timeline. Videos are either added at a given in-point or
 * appended, each optionally trimmed to a source range and given an optional clip index.
 * MaSaiKeBlur regions are attached from their data. The line also exposes its index, its element
 * order and its own volume.
 */
package com.brareto.crosscutting.engine.intef.group

import com.brareto.crosscutting.engine.bean.MaSaiKeBlurData
import com.brareto.crosscutting.engine.intef.element.IMskAndBlur
import com.brareto.crosscutting.engine.intef.element.IVideoElement

interface IVideoLine {


    val maSaiKeBlurList: List<IMskAndBlur>


    fun addVideo(
        videoPath: String, inPointMs: Long
    ): IVideoElement?

    fun addVideo(
        videoPath: String,
        inPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long,
        clipInde: Int? = null
    ): IVideoElement?

    fun appendVideo(
        videoPath: String
    ): IVideoElement?

    fun appendVideo(
        videoPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipInde: Int?
    ): IVideoElement?

    fun addMaSaiKeBlur(data: MaSaiKeBlurData): IMskAndBlur

    val index: Int

    fun delete()

    /**
     * Exchanges the elements at two positions within this line.
     */
    fun swapIndexedEle(fromIndex: Int, toIndex: Int)

    val allVideoList: List<IVideoElement>

    //轨道独立的音量
    var volume: Float
}
