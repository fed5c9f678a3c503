/*
 * Gets and loads a VideoBgSet and sets a nullable blur radius.
 */
package com.brareto.ms_compose.intef.base

import com.brareto.ms_compose.bean.VideoBgSet

interface IVideoBgSetting {
    fun getData(): VideoBgSet

    fun loadData(setting: VideoBgSet)

    fun setBlurRadius(radius: Float?)
}
