/*
 * Declares a store of timeline element ids with their layer order. It reserves and frees fixed
 * video track indices per element type, and rebuilds an element's order from saved history data.
 */
package com.brareto.de_duplicate.engine.intef

import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.IdInfo

/**
 * 负责时间轴元素相关数据的管理与存储
 * 1、层级排序管理
 * 2、元素数据的汇总管理
 */
interface IEleSortManager {

    fun getEleItemList(): List<IdInfo>

    fun add(idInfo: IdInfo)

    fun remove(idInfo: IdInfo)

    fun autoReleaseFixVideoTrackIndex(eleType: ElementType)

    /**
     * Returns the reserved track index for a type. It pairs with autoReleaseFixVideoTrackIndex,
     * which frees that type's index again.
     */
    fun autoAllocateFixVideoTrackIndex(eleType: ElementType): Int

    fun createSortData(idInfo: IdInfo, data: HistorySortData)

    //重新加载相应元素的排序
    fun reloadSort(idInfo: IdInfo)
}
