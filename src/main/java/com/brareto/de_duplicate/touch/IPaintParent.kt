package com.brareto.de_duplicate.touch

/**
 * 画布
 *
 */
interface IPaintParent {

    /**
     * 添加
     */
    fun addItem(item: IPaintItem)
    /**
     * 删除
     */
    fun removeItem(item: IPaintItem)


    /**
     * 重绘
     */
    fun refreshDraw()
}
