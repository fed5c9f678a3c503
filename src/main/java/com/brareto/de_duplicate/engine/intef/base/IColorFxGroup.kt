/*
 * Declares a group of color effects: adjustments, MaSaiKe blur regions, loop effects, normal
 * effects and filters. Each add method takes a data bean and returns a non-null element, and the
 * list properties expose the elements. syncTimelineTimeChanged and onPreviewSizeChanged are
 * notifications for time and preview-size changes.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur

interface IColorFxGroup {

    val adjustList: List<IAdjust>

    val maSaiKeBlurList: List<IMskAndBlur>

    val loopEffectList: List<ILoopEffect>

    fun addAdjust(data: AdjustData): IAdjust

    fun addMaSaiKeBlur(data: MaSaiKeBlurData): IMskAndBlur

    fun addLoopEffect(data: LoopEffectData): ILoopEffect

    /**
     * 添加特效
     */
    fun addEffect(data: EffectData): IEffectNormal

    /**
     * 添加滤镜
     */
    fun addFilter(data:EffectData): IEffectNormal

    /**
     * 时间轴进度变化了
     */
    fun syncTimelineTimeChanged()

    /**
     * 发生尺寸变化，需要通知自己更新绘制
     */
    fun onPreviewSizeChanged()
    /**
     * Holds the same type that addFilter returns; addEffect also returns IEffectNormal, but no
     * effect list is declared here.
     */
    val filterList: List<IEffectNormal>
}
