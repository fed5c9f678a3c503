/*
 * Sets regional blur areas on a track, with their blur radius and edge feather width.
 */
package com.brareto.del.subtitle.engine

import com.brareto.ui.widget.MCCropItem

/**
 *  封装渲染帧模糊内容
 */
interface IBlurEffect {

    fun addOrReplace(areas : List<MCCropItem>)
    fun setBlurRadius(radius : Float)
    fun setFeatherWidth(width : Float)
}
