/*
 * Keeps the layer order of every sub element as an ordered list of IdInfo; the main video is never
 * added. The ids' indexes can be saved into history data and later restored to move an element
 * back to its recorded layer. A separate counter hands out fixed video track indexes for mask and
 * mirror caption group tracks.
 */
package com.brareto.de_duplicate.engine.impl

import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEleSortManager
import com.brareto.de_duplicate.engine.intef.IEngine

/**
 * 管理所有的元素
 * 层级管理
 */
class EleSortManagerImpl(val engine:IEngine) : IEleSortManager {
    /** 子元素队列 */
    private var subItemList = mutableListOf<IdInfo>()
    /**
     * Number of mask tracks handed out so far; it never goes below zero.
     */
    private var maskTrackCount = 0

    override fun add(idInfo: IdInfo) {

        // Because main video ids are skipped, createSortData gives them index -1.
        if (idInfo.elementType != ElementType.Main_Video) {
            subItemList.add(idInfo)
        }
    }

    override fun remove(idInfo: IdInfo) {
        subItemList.remove(idInfo)
    }

    /** 分配视频轨下标 */
    override fun autoAllocateFixVideoTrackIndex(eleType: ElementType): Int {
        // Example: starting from 0, Mask returns 1, a second Mask returns 2, then
        // Mirror_Caption_Group returns 3 without changing the count. Any other type throws.
        return when (eleType) {
            //镜像轨道
            ElementType.Mirror_Caption_Group -> {
                maskTrackCount + 1
            }
            ElementType.Mask -> {
                maskTrackCount += 1
                maskTrackCount
            }
            else -> {
                throw Exception("不支持的元素类型:autoAllocateFixVideoTrackIndex")
            }
        }
    }

    /** 释放视频轨下标 */
    override fun autoReleaseFixVideoTrackIndex(eleType: ElementType) {
        // Only the count drops; no specific index is freed, and other types are ignored.
        when (eleType) {
            ElementType.Mask -> {
                maskTrackCount -= 1
                if (maskTrackCount < 0) {
                    maskTrackCount = 0
                }
            }
            else -> {}
        }
    }

    override fun createSortData(idInfo: IdInfo, data: HistorySortData) {
        // indexOf gives -1 when the id is not in the list.
        data.curEleAddIndex = subItemList.indexOf(idInfo)
        data.curTotalSize = subItemList.size
    }

    override fun reloadSort(idInfo: IdInfo) {
        val eleSortData = idInfo.eleSortData
        eleSortData?.let {
            // 如果层级 合法 且 层级位置不一致 则按记录的层级位置进行更新
            val curInd = subItemList.indexOf(idInfo)
            // Example: with [A, B, C] and B recorded at 0, B is removed and inserted at 0, giving
            // [B, A, C]. An id not yet listed is simply inserted.
            if (it.curEleAddIndex >= 0
                && it.curEleAddIndex < subItemList.size
                && curInd != it.curEleAddIndex
            ) {
                subItemList.remove(idInfo)
                subItemList.add(it.curEleAddIndex, idInfo)
            }
        }
    }

    override fun getEleItemList(): List<IdInfo> {
        // Returns the live list, not a copy.
        return subItemList
    }


}
