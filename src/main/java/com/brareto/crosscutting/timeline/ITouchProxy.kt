/*
 * Defines how bar items are dragged by long press inside a bound group, with each swap reported by
 * index so the caller can reorder its data to match.
 */
package com.brareto.crosscutting.timeline

import android.view.MotionEvent
import com.brareto.crosscutting.timeline.intef.IBarGroup
import com.brareto.crosscutting.timeline.intef.IBarItem

/**
 * @desc：触控代理
 */
interface ITouchProxy {
    fun isInterceptLongClick(): Boolean

    //初始化长按
    fun initLongClick(itemView: IBarItem)

    //长按view的触摸拖动
    fun onTouchLong(itemView: IBarItem, event: MotionEvent): Boolean

    //绑定轨道分组
    fun bindBarGroup(trackView: IBarGroup?)

    //设置交换位置通知 item的编号 通知上层data也进行交换
    fun setSwapListener(onSwapListener: OnSwapListener?)

    //交换位置完成
    interface OnSwapListener{
        fun swapComplete(fromItemIndex: Int, toItemIndex: Int)
    }
}
