package com.prilatia.shortdramapush.video_edit.bean

/**
 * 配音状态
 */
object DubStatus {
    /// 初始状态
    const val INIT = 0
    /// 排队中
    const val IN_THE_LINE = 1
    /// 生成中
    const val MAKING = 2
    /// 生成成功
    const val SUCCESS = 3
    /// 生成失败
    const val FAILURE = -1
}
