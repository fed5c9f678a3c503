/*
 * Holds a mutable list of IDraw items that are registered, removed, redrawn together and released.
 */
package com.brareto.ms_tl.bar.intef

interface IDrawContainer {

    fun getDrawItemList(): MutableList<IDraw>

    /**
     * 注册一个绘制到容器中
     */
    fun addDrawItem(itemDraw: IDraw)

    /**
     * 从容器中剔除一个绘制item
     */
    fun removeDrawItem(itemDraw: IDraw)

    /**
     * 刷新重绘容器
     */
    fun invalidateDraw()

    fun release()
}
