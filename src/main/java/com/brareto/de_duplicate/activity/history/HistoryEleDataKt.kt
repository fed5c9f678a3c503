/*
 * Builds HistoryEleData snapshots from timeline elements and draft items, and fits draft items to
 * a time limit. For an IdInfo, the data of each present sub-element is copied through that kind's
 * copy method. A plain IdBase yields a snapshot holding only its id. A DraftEleItem snapshot
 * instead stores the draft's own data objects, so the two share them. checkTemplateEleFitTime
 * clamps the end time of the first element that starts before a limit, and createEleSimpleData
 * gives a record holding only id and type.
 */
@file:JvmName("HistoryEleDataKt")

package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.engine.bean.DraftEleItem
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.ms_tl.bar.data.IdBase

/**
 * 从 [IdBase] 创建 [HistoryEleData]；若为 [IdInfo] 则深拷贝其非空字段。
 */
fun IdBase.createEleHistoryData(): HistoryEleData {
    // After the smart cast, the call resolves statically to the more specific IdInfo extension, so
    // this does not recurse into the IdBase function.
    if (this is IdInfo) return createEleHistoryData()
    return HistoryEleData(id)
}

fun IdInfo.createEleHistoryData(): HistoryEleData {
    return HistoryEleData(id).apply {
        // 基础信息
        this.eleSortData = this@createEleHistoryData.eleSortData?.copy()
        this.elementType = this@createEleHistoryData.elementType

        // 仅复制非空字段
        mainVideo?.let { mainVideoData = it.getElementData().copyDepth() }
        pipEle?.let { pipData = it.getData().copyDepth() }
        loopEffect?.let { loopEffectData = it.getLoopData().copyDepth() }
        sweepLight?.let { sweepLightData = it.getData().copy() }
        blackLine?.let { blackLineData = it.getData().copy() }
        maSaiKeOrBlur?.let { maSaiKeBlurData = it.getData().copyDeptth() }
        loopMirror?.let { loopMirrorData = it.getData().copy() }
        loopScale?.let { loopScaleData = it.getData().copy() }
        adjust?.let { adjustData = it.getData().copy() }
        loopFrameExtract?.let { loopFrameExtractData = it.getData().copy() }
        fliter?.let { filterData = it.getData().copy() }
        caption?.let { captionData = it.getData().copyDepth() }
        variableSpeed?.let { variableSpeedData = it.getData().copy() }
        mirrorCaption?.let { videoMirrorCaption = it.getData().copyDepth() }
        maskLayer?.let { maskData = it.getMaskInfo().copy() }
    }
}

/**
 * 从 [DraftEleItem]（草稿模板）创建 [HistoryEleData]，直接引用其各元素数据。
 */
fun DraftEleItem.createEleHistoryData(): HistoryEleData {
    // Each data object is assigned directly, so the snapshot and the draft item refer to the same
    // objects. eleSortData, elementType and maskData keep their initial null.
    return HistoryEleData(this.id).apply {
        mainVideoData = this@createEleHistoryData.mainVideo
        pipData = this@createEleHistoryData.pip
        loopEffectData = this@createEleHistoryData.loopEffect
        sweepLightData = this@createEleHistoryData.sweepLight
        blackLineData = this@createEleHistoryData.blackLine
        maSaiKeBlurData = this@createEleHistoryData.maSaiKeBlur
        loopMirrorData = this@createEleHistoryData.loopMirror
        loopScaleData = this@createEleHistoryData.loopScale
        adjustData = this@createEleHistoryData.adjust
        loopFrameExtractData = this@createEleHistoryData.loopFrameExtract
        filterData = this@createEleHistoryData.filter
        captionData = this@createEleHistoryData.captionData
        variableSpeedData = this@createEleHistoryData.variableSpeed
        videoMirrorCaption = this@createEleHistoryData.mirrorCaption
    }
}

/**
 * 将第一个起点早于 [maxMills] 的元素的结束时间截断到 [maxMills]，并返回 true。
 */
fun DraftEleItem.checkTemplateEleFitTime(maxMills: Long): Boolean {
    // Kinds are checked in this fixed order, and the function returns at the first one starting
    // before maxMills, leaving later kinds untouched. Example: inPointMs 1000, outPointMs 5000 and
    // maxMills 3000 set outPointMs to 3000 and return true. With outPointMs 2000, the value stays
    // 2000 but true is still returned.
    this.pip?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.loopEffect?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.sweepLight?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true

        }
    }
    this.blackLine?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.maSaiKeBlur?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.loopMirror?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.loopScale?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.adjust?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.loopFrameExtract?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.filter?.apply {
        // The filter's points are nullable, and this kind is skipped when either one is null.
        if(this.inPointMs != null && this.outPointMs != null && this.inPointMs!! < maxMills) {
            this.outPointMs = this.outPointMs!!.coerceAtMost(maxMills)
            return true
        }
    }
    this.captionData?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.variableSpeed?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    this.mirrorCaption?.apply {
        if(this.inPointMs < maxMills) {
            this.outPointMs = this.outPointMs.coerceAtMost(maxMills)
            return true
        }
    }
    // Reached when no present element starts before maxMills, including when every element is
    // null; nothing has been changed.
    return false
}

/**
 * 从 [IdInfo] 创建简化版 [HistorySimpleEle]（仅保存 id + elementType）。
 */
fun IdInfo.createEleSimpleData(): HistorySimpleEle {
    // Keeps only id and elementType and copies no element data.
    return HistorySimpleEle(id, this.elementType)
}
