/*
 * Timeline bar for a main-track video element: identity, axis and transition are all read from the
 * wrapped IElementV2, so the bar follows the element rather than holding its own copies.
 */
package com.brareto.crosscutting.timeline.data

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.IElementV2
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.timeline.intef.IBarData
import com.brareto.crosscutting.timeline.intef.IMeasureTime

class MainVideoBarData(
    private val measureTimeValue: MeasureTime,//时间转换
    private val videoELe: IElementV2,//视频片段
    var text: String,//时间文字
    val supportSort: Boolean = false,//是否拖拽排序
) : IBarData {

    /**
     * The ID reuses the element's uniqId and keeps a reference to the element itself, so holders
     * of the IdInfo can reach the clip.
     */
    var idInfo: IdInfo = IdInfo(videoELe.uniqId).apply {
        element = videoELe
    }

    override fun getId(): IdInfo = idInfo

    override fun getTimeAxis(): IAxis = videoELe.timeAxis

    /**
     * Drag is allowed only for non-video elements; move depends solely on supportSort.
     */
    override fun isSupportDrag(): Boolean = !videoELe.isVideo

    override fun isSupportMove(): Boolean = supportSort

    override fun getTransition(): ITransition? = videoELe.transition
    override fun getMeasureTime(): IMeasureTime = measureTimeValue
}
