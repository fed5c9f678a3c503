/*
 * Video background settings held as VideoBgSet, with loading and a nullable blur radius.
 */
package com.brareto.crosscutting.engine.intef.base

import com.brareto.crosscutting.engine.bean.VideoBgSet

interface IVideoBgSetting {
    val data: VideoBgSet

    fun loadData(setting: VideoBgSet)

    /**
     * @param radius 背景模糊值
     */
    fun setBlurRadius(radius: Float?)
}
