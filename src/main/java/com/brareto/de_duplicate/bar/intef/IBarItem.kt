package com.brareto.de_duplicate.bar.intef

import android.view.View

/**
 * One bar on the time axis. barData is a var, so an item can be rebound to new data. Call release
 * when the item is discarded.
 */
interface IBarItem {

    /**
     * item 上的数据对象
     */
    var barData: IBarData

    /**
     * item 上 绘制的数据对象
     */
    val drawThumbContainer: IDrawContainer

    /**
     * 遮罩层图层管理
     */
    val drawMaskContainer: IDrawContainer

    /**
     * 刷新遮罩层
     */
    fun invalidateDraw()

    /**
     * item 主布局
     */
    fun getItemMainView(): View

    /**
     * 释放 自身资源 占用的内存
     */
    fun release()

    /**
     * item 内部状态 监听
     */
    fun setBarChangeListener(listener: IBarChangeListener)

    /**
     * 设置 item 长按的 操作监听
     */
    fun setLongClickProxy(proxy: ITouchProxy)

    /**
     * item 内部状态变化 监听
     */
    interface IBarChangeListener {
        /**
         * 左侧边的 move 状态
         */
        fun onBarLeftChange(state: Int) {}

        /**
         * 主体数据 的 move 状态
         */
        fun onBarMove(state: Int) {}

        /**
         * 右侧边的 move 状态
         */
        fun onBarRightChange(state: Int) {}

        /**
         * 根据 左右侧边的 滑动 对图层横向移动
         */
        fun onBarScroll(offsetX: Int) {}
    }

    /**
     * 外部动画资源 刷新某一个 item 的ui
     */
    fun refreshUi()
}
