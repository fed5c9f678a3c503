/*
 * Places one built-in Sharpen effect over a time range of the timeline and keeps a handle to it
 * for later tuning or removal. onAdded removes any earlier effect and adds a new one over the full
 * timeline. It then sets the effect's amount and narrows it to the item's range. update repeats
 * both steps for the item given to onAdded, and onRemove deletes the effect.
 */
package com.brareto.de_duplicate.engine.impl.old

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.brareto.de_duplicate.model.ItemSecondData

import java.util.Random

/**
 * 调色项（锐化）
 */
@Deprecated(message = "原于旧版去重")
class PaletteImpl(val timeline: NvsTimeline, val engine: IEngine) : ISpecialEffect {

    var mItem: ItemSecondData? = null

    var sharpenFx: NvsTimelineVideoFx? = null

    val FX_COLOR_ID = "Color Property"                 // 颜色属性
    val FX_VIGNETTE_ID = "Vignette"   // 局部渐晕
    val FX_SHARPEN_ID = "Sharpen"     // 画面锐化

    val FX_COLOR_PROPERTY_BRIGHTNESS = "Brightness"                //亮度
    val FX_COLOR_PROPERTY_CONTRAST = "Contrast"                   //对比度
    val FX_COLOR_PROPERTY_SATURATION = "Saturation"                 //饱和度
    val FX_VIGNETTE_DEGREE = "Degree"                           //渐晕强度
    val FX_SHARPEN_AMOUNT = "Amount"                             //锐化程度

    override fun onAdded(item: ItemSecondData) {
        mItem = item
        sharpenFx?.let { timeline.removeTimelineVideoFx(it) }
        sharpenFx = timeline.addBuiltinTimelineVideoFx(0, timeline.duration, FX_SHARPEN_ID)
        //参数化
        if (item.alpha != null) {
            // Amount is 5 times alpha, so alpha 0.4 gives 2.0. Without alpha, a random amount from
            // 0 up to 5 is used.
            sharpenFx?.setFloatVal(FX_SHARPEN_AMOUNT, (5 * item.alpha!!).toDouble())
        } else {
            sharpenFx?.setFloatVal(FX_SHARPEN_AMOUNT, 5 * Random().nextDouble())
        }
        //时间范围
        var start = 0L
        var end = 0L
        // A positive beginDurationMills wins and covers the start of the timeline, so 3000 ms
        // gives 0 to 3,000,000 µs. Otherwise in/out points in ms become µs, defaulting to the
        // timeline's start and end.
        if (item.beginDurationMills > 0) {
            start = 0
            end = item.beginDurationMills * 1000
        } else {
            start = if (item.inPointMills == null) 0 else item.inPointMills!!.toLong() * 1000
            end = if (item.outPointMills == null) timeline.duration else item.outPointMills!!.toLong() * 1000
        }
        sharpenFx?.changeInPoint(start)
        sharpenFx?.changeOutPoint(end)
        engine.refresh()
    }

    override fun onRemove() {
        // The engine is refreshed even when there was no effect to remove.
        if (sharpenFx != null) {
            timeline.removeTimelineVideoFx(sharpenFx)
        }
        sharpenFx = null
        engine.refresh()
    }

    override fun getFuncItem(): ItemSecondData? {
        return mItem
    }

    override fun update(item: ItemSecondData) {
        if (mItem != item) return
        // Both the amount and the time range are reapplied only inside this alpha check.
        if (item.alpha != null) {
            sharpenFx?.setFloatVal(FX_SHARPEN_AMOUNT, (5 * item.alpha!!).toDouble())
            //时间范围
            var start = 0L
            var end = 0L
            if (item.beginDurationMills > 0) {
                start = 0
                end = item.beginDurationMills * 1000
            } else {
                start = if (item.inPointMills == null) 0 else item.inPointMills!!.toLong() * 1000
                end = if (item.outPointMills == null) timeline.duration else item.outPointMills!!.toLong() * 1000
            }
            sharpenFx?.changeInPoint(start)
            sharpenFx?.changeOutPoint(end)
        }
    }
}
