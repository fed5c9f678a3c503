/*
 * A timeline item with in and out points in ms that can be added and removed.
 */
package com.brareto.del.subtitle.engine

/**
 *  封装editor 编辑元素操作
 */
interface IElement {

    fun getInPointMs() : Long

    fun getOutPointMs() : Long

    fun add()

    fun remove()
}
