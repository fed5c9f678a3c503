/*
 * This is the drawing contract, given a canvas and two shared paints. Click area, click and
 * release hooks default to no area and no-ops.
 */
package com.brareto.crosscutting.timeline.intef

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

interface IDraw {

    /**
     * 绘制过程 parent可以不持有避免内存泄漏
     */
    fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint)

    /**
     * 绘制区域
     */
    fun clickArea(): Rect? = null

    /**
     * 点击事件回调
     */
    fun clicked() {}

    /**
     * 释放事件回调
     */
    fun release() {}

}
