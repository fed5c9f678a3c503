package com.prilatia.shortdramapush.video_edit.bean

/**
 * @desc 优化状态
 */
object OptimizeStatus {
    /**
     * Values match the optimizeStatus codes noted in NarrationResult.
     */
    const val FAILURE = -1
    const val INIT = 0 // 初始
    const val IN_THE_LINE = 1 // 提交反馈
    const val MAKING = 2 // 制作中
    const val SUCCESS = 3 // 制作完成
}
