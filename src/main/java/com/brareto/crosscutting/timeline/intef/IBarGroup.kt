/*
 * Manages a set of bar items by id and owns a mask container for transition drawing. It reports
 * taps on transition items through ITransiteCallBack.
 */
package com.brareto.crosscutting.timeline.intef

import com.brareto.crosscutting.bean.IdInfo

/**
 *处理一组数据 包括转场等处理
 */
interface IBarGroup {

    /**
     * This is the listener a group uses to report a tap on a transition item.
     */
    interface ITransiteCallBack {
        //转场item点击
        fun onClick(item: IBarItem)
    }

    /**
     * 转场效果控制容器
     */
    fun getDrawMaskContainer(): IDrawContainer

    /**
     * 添加一个条目
     */
    fun addItem(item: IBarItem)

    /**
     * 获取指定ID的条目
     */
    fun getItem(id: IdInfo): IBarItem?

    /**
     * 移除一个条目
     */
    fun removeItem(item: IBarItem)

    /**
     * 获取所有的条目
     */
    fun getAllBarItems(): List<IBarItem>

    /**
     * 重置转场效果图层
     */
    fun resetTransitLayer()

    /**
     * 释放
     */
    fun release()

    /**
     * The parameter is nullable, so callers may pass null.
     */
    fun setTransiteCallBack(callback: ITransiteCallBack?)

}
