package com.brareto.crosscutting.engine.intef.element

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.ElementType
import com.brareto.ms_tl.bar.intef.IBarAxis

/**
 * 元素通用的接口
 */
interface IEleCommon {
    // 获取元素类型
    val elementType: ElementType

    //获取时间轴状态
    val timeAxis: IBarAxis

    //获取元素的唯一Id
    val uniqId: IdInfo

    /**
     * 获取元素的【父布局】的唯一Id
     */
    fun getParentUniqId(): IdInfo? = null

    /**
     * 删除
     * @param keepSpace 删除后是否保留的原来的空白位置
     */
    fun delete(keepSpace: Boolean = false)
}
