/*
 * Loop settings for one EffectData. copyDepth swaps in itemData.copy() where a plain copy() would
 * share the same itemData reference.
 */
package com.brareto.de_duplicate.engine.bean

data class LoopEffectData(
    // 特效内部数据
    var itemData: EffectData,
    var durationS: Float,
    // 间隔时间
    var intervalS: Float,
    // 特效颗粒开始点
    var inPointMs: Long,
    // 特效颗粒结束点
    var outPointMs: Long,
    var applyAll: Boolean = false,
) {
    /**
     * 深度拷贝
     */
    fun copyDepth() = this.copy(
        itemData = this.itemData.copy()
    )
}
