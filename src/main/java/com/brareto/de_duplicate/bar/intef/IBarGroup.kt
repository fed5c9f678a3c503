/*
 * Contract for a group of bar items looked up by IdInfo, with one shared mask draw container for
 * the group and a callback for item clicks; release frees the group and resetTransitLayer resets
 * its sliding layer.
 */
package com.brareto.de_duplicate.bar.intef

import com.brareto.de_duplicate.model.IdInfo

/**
 * Description:条目组
 */
interface IBarGroup {

    /**
     * 添加业务类型
     */
    fun addItem(item: IBarItem)

    /**
     * 清理业务
     */
    fun removeItem(item: IBarItem)

    /**
     * 根据 id 获取业务类型
     */
    fun getItem(id: IdInfo): IBarItem?

    /**
     * 获取所有bar条目
     */
    fun getAllBarItems(): List<IBarItem>

    /**
     * 获取遮罩层
     */
    fun getDrawMaskContainer(): IDrawContainer

    /**
     * 设置左右滑动的监听回调
     */
    fun setTransiteCallBack(bc: ITransiteCallBack)

    /**
     * 释放自身占用内存
     */
    fun release()

    /**
     * 重置滑动图层
     */
    fun resetTransitLayer()

    /**
     * 点击 item 的监听
     */
    interface ITransiteCallBack {

        // Receives the item that was clicked.
        fun onClick(item: IBarItem)

    }
}
