/*
 * Integer status codes for a generation job: initial, queued, in progress, success, and -1 for
 * failure.
 */
package com.prilatia.shortdramapush.video_edit.bean

object SrtStatus {
    /**
     * 初始化
     */
    const val INIT = 0

    /**
     * 排队中
     */
    const val IN_THE_LINE = 1

    /**
     * 生成中
     */
    const val MAKING = 2

    /**
     * 生成成功
     */
    const val SUCCESS = 3

    /**
     * 生成失败
     */
    const val FAILURE = -1
}
