package com.brareto.ms_tl.bar.intef

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

/**
 * One drawing unit, rendered by an IDrawContainer onto the bar canvas.
 */
interface IDraw {

    /**
     * 在Canvas中绘制
     * @param parent 可获取显示控件的宽度、高度
     * @param canvas 图形绘制对象
     * @param paintStroke 图形绘制辅助类  边框线专用
     * @param paintFill 图形绘制辅助类 填充专用
     */
    fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint)

    /**
     * 获取点击区域
     * @return null 代表不设置监听，否则 返回的代表坐标区域
     */
    fun clickArea(): Rect? = null

    /**
     * Runs when clickArea is non-null and that area is hit. The default does nothing.
     */
    fun clicked() {}

    /**
     * The default does nothing. Override it to free held resources.
     */
    fun release(){}
}
