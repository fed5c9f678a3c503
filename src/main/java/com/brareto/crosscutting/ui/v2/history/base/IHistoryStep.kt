package com.brareto.crosscutting.ui.v2.history.base

/**
 * 历史记录操作
 */
interface IHistoryStep {
    /**
     * 上一步
     */
    fun preStep()

    /**
     * 下一步
     */
    fun nextStep()

    /**
     * 步骤描述
     */
    fun getStepDesc(): String?

    /**
     * 设置步骤描述
     */
    fun setStepDesc(desc: String): IHistoryStep

    /**
     * 添加时回调
     *
     * @return 是否要添加
     */
    fun onAttachToHistory(): Boolean
}
