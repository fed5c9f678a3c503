package com.brareto.crosscutting.drama

/**
 * 字幕状态
 */
object SrtStatus {
    /**
     * 初始化,准备排排队
     */
    const val INIT = 0
    /**
     * 排队中
     */
    const val IN_THE_LINE = 1
    /**
     * 制作中
     */
    const val MAKING = 2
    /**
     * 制作成功
     */
    const val SUCCESS = 3

    /**
     * 失败
     */
    const val FAILURE = -1
}
