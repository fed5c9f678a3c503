/*
 * Declares picture-in-picture content for a track: pip, test-canvas, sweep-light and black-line
 * elements, each added from a data bean with a nullable result. addPip and addTestCanvas both take
 * PipData and return IPip.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight

interface IPipGroup {
    /**
     * 轨道的所有画中画效果
     */
    val pipList: List<IPip>

    /**
     * 时间轴进度变化了
     */
    fun syncTimelineTimeChanged()

    /**
     * Lists are declared only for pip, black-line and sweep-light elements.
     */
    fun addPip(data: PipData): IPip?
    fun addTestCanvas(data: PipData): IPip?
    fun addSweepLight(data:SweepLightData): ISweepLight?

    /**
     * 新建黑边效果
     */
    fun addBlackLine(data: BlackLineData): IBlackLine?
    val blackLineList:List<IBlackLine>
    val sweepLightList:List<ISweepLight>
}
