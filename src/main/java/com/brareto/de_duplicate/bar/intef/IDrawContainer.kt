/*
 * Contract for a list of IDraw layers that callers add, remove, redraw together and release;
 * getDrawItemList returns the current layers.
 */
package com.brareto.de_duplicate.bar.intef

interface IDrawContainer {

    /**
     * 添加绘制内容
     */
    fun addDrawItem(itemDraw: IDraw)

    /**
     * 删除绘制内容
     */
    fun removeDrawItem(itemDraw: IDraw)

    /**
     * 刷新
     */
    fun invalidateDraw()

    /**
     * 释放占用的内存
     */
    fun release()

    /**
     * 获取所有绘制的对象
     */
    fun getDrawItemList(): List<IDraw>

}
