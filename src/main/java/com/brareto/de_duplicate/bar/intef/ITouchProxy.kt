package com.brareto.de_duplicate.bar.intef

import android.view.MotionEvent

/**
 * Long-press drag for bar items. bindBarGroup supplies the items that move together during the
 * drag. A successful swap reports the old and new index.
 */
interface ITouchProxy {

    /**
     * 绑定 组（组中保存了所有需要 和整体动画的 item）
     */
    fun bindBarGroup(group: IBarGroup)

    /**
     * 初始化 长按事件
     */
    fun initLongClick(item: IBarItem)

    /**
     * 获取用户是否按到 目标区域内 进行 长按事件的拦截
     */
    fun isInterceptLongClick(): Boolean

    /**
     * 具体处理 down 之后 的 滑动情况
     * @return true 由 长按事件进行处理，false 不予处理，直接归为滑动的操作
     */
    fun onTouchLong(item: IBarItem, event: MotionEvent): Boolean

    /**
     * 拖动交换成功 通知
     */
    fun setSwapListener(listener: OnSwapListener)

    /**
     * 拖动交换成功 后的 回调
     */
    fun interface OnSwapListener {

        /**
         * 拖动交换成功
         */
        fun swapComplete(oldIndex: Int, newIndex: Int)
    }
}
