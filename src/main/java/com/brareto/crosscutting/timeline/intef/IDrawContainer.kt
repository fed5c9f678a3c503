package com.brareto.crosscutting.timeline.intef

/**
 *可绘制容器
 */
interface IDrawContainer {

    /**
     * 获取全部绘制条目
     */
    fun getDraws(): List<IDraw>

    /**
     * 添加一个绘制条目
     */
    fun addDrawItem(itemDraw: IDraw)

    /**
     * 移除一个绘制条目
     */
    fun removeDrawItem(itemDraw: IDraw)

    /**
     * 容器刷新重绘
     */
    fun invalidateDraw()

    /**
     * 容器释放
     */
    fun release()

}
