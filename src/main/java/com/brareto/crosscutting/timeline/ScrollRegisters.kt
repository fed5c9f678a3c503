/*
 * Sends one scroll position to every registered listener so that several views scroll together.
 */
package com.brareto.crosscutting.timeline

/**
 * @desc：滚动注册中心
 */
class ScrollRegisters {
    private val mList = mutableListOf<IScrollListener>()

    fun register(listener: IScrollListener) {
        mList.add(listener)
    }

    fun unRegister(listener: IScrollListener) {
        mList.remove(listener)
    }

    fun scrollTo(x: Int, y: Int) {
        // Iterates over a copy, so listeners may register or unregister during the callback.
        mList.toMutableList().forEach {
            it.scrollTo(x, y)
        }
    }

    /**
     * 接口对象可以移动
     */
    interface IScrollListener {
        //滚动回调偏移量
        fun scrollTo(offsetX: Int, offsetY: Int)
    }

}
