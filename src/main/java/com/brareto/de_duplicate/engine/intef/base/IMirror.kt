/*
 * Declares a mirror effect with its time axis, a mirror call, an isMirror flag and delete.
 */
package com.brareto.de_duplicate.engine.intef.base

/**
 * 语义：镜像效果
 */
interface IMirror {
    /**
     * 当前镜像效果下的时间轴对象
     */
    val timeAxis: IAxis
    fun mirror()
    val isMirror:Boolean
    fun delete()
}
