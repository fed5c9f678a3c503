/*
 * Contract for one drawable layer, painted onto a host view's canvas with stroke and fill paints
 * the caller supplies.
 */
package com.brareto.de_duplicate.bar.intef

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

interface IDraw {

    /**
     * 具体绘制的内容
     */
    fun draw(superView: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint)

    /**
     * 释放对象
     */
    fun release() {}

}
