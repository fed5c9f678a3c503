/*
 * Handles long-press drag reordering: the proxy is bound to a group, prepared for each item and
 * fed touch events. It reports the index swap, and the caller must then swap its own data.
 */
package com.brareto.ms_tl.bar.intef

import android.view.MotionEvent

interface ITouchProxy {
    /**
     * 绑定父容器
     */
    fun bindBarGroup(group: IBarGroup)

    /**
     * 初始化长按拖拽
     */
    fun initLongClick(item: IBarItem)

    fun onTouchLong(item: IBarItem,event: MotionEvent) :Boolean
    fun setSwapListener(listener: OnSwapListener)

    /**
     * 移动过程中拦截预览项的操作
     */
    fun isInterceptLongClick() : Boolean

    interface OnSwapListener {
        /**
         * 交换数据，需要调用方完成 数据项目交换，才算彻底完成完整的交换流程
         */
        fun swapComplete(oldIndex: Int, newIndex: Int)
    }
}
