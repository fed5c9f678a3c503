/*
 * A drawable that can also expose its first thumbnail, which may be null.
 */
package com.brareto.crosscutting.timeline.intef

import android.graphics.Bitmap

interface IDrawThumb : IDraw {

    /**
     * 获取列表首张缩略图
     */
    fun getFirstThumb(): Bitmap?

}
