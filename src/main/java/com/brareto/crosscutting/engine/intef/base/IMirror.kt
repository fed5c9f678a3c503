/*
 * Mirror state: a read-only flag and a toggle that flips it.
 */
package com.brareto.crosscutting.engine.intef.base

interface IMirror {
    /**
     * 是否镜像
     */
    val isMirror: Boolean
    /**
     * 镜像切换
     */
    fun mirror()
}
