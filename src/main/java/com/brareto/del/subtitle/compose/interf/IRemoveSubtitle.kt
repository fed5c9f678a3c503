package com.brareto.del.subtitle.compose.interf

/**
 * Default blur radius is 80; the default setBlurRadius does nothing unless overridden.
 */
interface IRemoveSubtitle {

    /**
     * @param task 填充当前的任务处理器
     */
    fun setProcessTask(task: IProcessTask)

    /**
     * @param listener 对外的回调接口
     */
    fun setOutListener(listener: IComposeListener)

    fun start()

    fun cancel()

    /**
    @param radius 模糊半径，默认值 : 80
     */
    fun setBlurRadius(radius: Float = 80f) {}
}
