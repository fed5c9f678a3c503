/*
 * Describes the core bar widget. The host adds itemMainView to the layout and passes data plus the
 * shared selected-id observer through setBarData. The item reports resize, move and scroll events
 * through IBarChangeListener. Its drawing is split between a thumbnail container and a mask
 * container; refreshUi rebuilds the whole item, while invalidateDraw only redraws.
 */
package com.brareto.ms_tl.bar.intef

import android.view.View
import androidx.annotation.IntRange
import androidx.lifecycle.MutableLiveData
import com.brareto.ms_tl.bar.data.IdBase

/**
 * Status codes for onBarLeftChange, onBarRightChange (0 to 2) and onBarMove: start, in progress,
 * stop.
 */
const val Bar_Move_Start = 0
const val Bar_Move_Ing = 1
const val Bar_Move_Stop = 2

/**
 * 基础部件的几个核心接口
 */
interface IBarItem {

    /**
     * 设置bar的所有事件监听，由外部接管控制
     */
    fun setBarChangeListener(listener: IBarChangeListener)

    /**
     * 设置item主体的点击监听，由外部接管控制
     */
    fun setOnItemClickProxy(proxy: View.OnClickListener?)

    /**
     * Passes long-press drag handling to the given ITouchProxy.
     */
    fun setLongClickProxy(proxy: ITouchProxy)

    /**
     * 获取bar部件的容器主体。 外部添加到界面中
     */
    val itemMainView: View

    /**
     * 设置bar部件的高度
     */
    fun setBarHeight(px: Int)

    /**
     * 设置bar的基础数据，data中包含了当前UI需要的数据
     */
    /**
     * The data set by setBarData, null before it.
     */
    val barData: IBarData?

    fun setBarData(
        curIdObserver: MutableLiveData<out IdBase>,
        data: IBarData
    )

    /**
     * 全面刷新
     */
    fun refreshUi()

    /**
     * 注销当前 部件
     */
    fun release()

    /**
     * 仅仅刷新最终绘制结果的部分
     */
    fun invalidateDraw()

    fun setSelectStatus(isSelect: Boolean)

    /**
     * Bar部件的各种事件监听，都在此接口中实现
     */
    interface IBarChangeListener {

        /**
         * 影响Bar部件大小的事件监听，粗略的描述仅变更了 宽高
         */
        fun onBarRightChange(@IntRange(from = 0, to = 2) status: Int) {}

        /**
         * 影响Bar部件大小的事件监听，粗略的描述仅变更了 宽高
         */
        fun onBarLeftChange(@IntRange(from = 0, to = 2) status: Int) {}

        /**
         * Bar部件移动的事件监听
         */
        fun onBarMove(status: Int) {}

        /**
         * 滑动的监听
         * @param dx 滑动的偏移量
         */
        fun onBarScroll(dx: Int) {}
    }

    /**
     * 缩略图的绘制容器
     */
    val drawThumbContainer: IDrawContainer

    /**
     * 遮罩层的绘制容器
     */
    fun getDrawMaskContainer(): IDrawContainer
}
