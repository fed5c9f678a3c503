/*
 * Represents one bar view on the timeline: its data, the thumbnail and mask draw containers, its
 * main View, and redraw entry points. Clicks, long presses and drag changes are routed to
 * externally supplied handlers.
 */
package com.brareto.crosscutting.timeline.intef

import android.view.View
import com.brareto.crosscutting.timeline.ITouchProxy

interface IBarItem {

    /**
     * Every method has an empty default body, so a listener overrides only the movements it needs.
     */
    interface IBarChangeListener {
        /**
         * 拖动偏移
         */
        fun onBarMove(status: Int) {}

        /**
         * 左侧拖拽器移动回调
         */
        fun onBarLeftChange(status: Int) {}

        /**
         * 右侧拖拽器移动回调
         */
        fun onBarRightChange(status: Int) {}
    }

    /**
     * 当前条目识别数据
     */
    fun getBarData(): IBarData?

    /**
     * 当前条目识别数据
     */
    fun setBarData(data: IBarData)

    /**
     * 关联缩略图绘制容器
     */
    fun getDrawThumbContainer(): IDrawContainer

    /**
     * 遮罩绘制容器
     */
    fun getDrawMaskContainer(): IDrawContainer

    /**
     * 实现当前主View
     */
    fun getItemMainView(): View

    /**
     * 条目刷新回调
     */
    fun refreshUi()

    /**
     * 不刷新数据直接绘制刷新
     */
    fun invalidateDraw()

    /**
     * 设置统一点击事件
     */
    fun setOnItemClickProxy(proxy: View.OnClickListener)

    /**
     * 挂载长按给外部处理
     */
    fun setLongClickProxy(proxy: ITouchProxy?)

    /**
     * 挂载拖拽状态监听
     */
    fun setBarChangeListener(listener: IBarChangeListener)

    /**
     * 释放
     */
    fun release()

}

/**
 * These are plain Int constants for start, in progress and stop. They are not a type, so status
 * parameters are not checked against them.
 */
const val Bar_Move_Start = 0
const val Bar_Move_Ing = 1
const val Bar_Move_Stop = 2
