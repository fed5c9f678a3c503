package com.brareto.ms_compose.impl.canvas

import android.graphics.Canvas

/**
 * CustomCanvasFx calls onDraw per frame, onSizeChanged when the frame size changes, and release on
 * cleanup.
 */
interface ICanvasRender {
    /**
     * Draws on the given Canvas at the frame time in ms.
     */
    fun onDraw(canvas: Canvas, timeMills: Long)

    /**
     * 屏幕尺寸改变回调
     */
    fun onSizeChanged(width: Int, height: Int, timeMills: Long)

    /**
     * 释放回调
     */
    fun release()
}
