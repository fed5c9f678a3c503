/*
 * Passes one scroll position to every registered listener in registration order.
 */
package com.brareto.ms_tl.bar

/**
 * 用于滚动联动的回调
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
        // The list is copied so listeners can register or unregister during dispatch; a listener
        // registered twice is called twice.
        mList.toMutableList().forEach {
            it.scrollTo(x, y)
        }
    }

    interface IScrollListener {
        fun scrollTo(x: Int, y: Int)
    }
}
