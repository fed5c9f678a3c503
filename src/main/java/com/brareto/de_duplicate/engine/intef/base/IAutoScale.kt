package com.brareto.de_duplicate.engine.intef.base

/**
 * 所有可以采用“修改缩放参数”来放大Ele的时间轴对象必须实现的
 */
interface IAutoScale {
    /**
     * 判断是否已启用“自动限制，当Ele超出比率时，自动调整Tranform2D的缩放系数”
     */
    fun isOpened(): Boolean

    /**
     * 最大缩放比
     */
    var maxScale: Float
}
