/*
 * Holds one element's snapshot for the history: its id, sort data and type, plus a nullable slot
 * for each kind of element data. The factory functions in HistoryEleDataKt fill these slots from
 * timeline elements or draft items. Which slots get filled depends on the source, and any slot
 * that is not filled stays null.
 */
package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.CaptionDraftData
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.bean.MaskSetParams
import com.brareto.de_duplicate.engine.bean.MirrorCaptionData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.bean.VariableSpeedData
import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.engine.intef.ElementType

/**
 * 历史记录的元素数据快照。
 * 整合所有元素类型的数据
 */
class HistoryEleData(val id: String) {
    // 基础信息
    var eleSortData: HistorySortData? = null
    /**
     * Copied from IdInfo as the same value; left null when the snapshot is built from a
     * DraftEleItem or a plain IdBase.
     */
    var elementType: ElementType? = null

    // 各类型数据（仅保存有值的类型）
    var mainVideoData: VideoItemData? = null
    var pipData: PipData? = null
    var loopEffectData: LoopEffectData? = null
    var blackLineData: BlackLineData? = null
    var sweepLightData: SweepLightData? = null
    var maSaiKeBlurData: MaSaiKeBlurData? = null
    var loopMirrorData: LoopMirrorData? = null
    var loopScaleData: LoopScaleData? = null
    var adjustData: AdjustData? = null
    var loopFrameExtractData: LoopFrameExtractData? = null
    /**
     * Filled from the source's filter element (named fliter on IdInfo).
     */
    var filterData: EffectData? = null
    var captionData: CaptionDraftData? = null
    var variableSpeedData: VariableSpeedData? = null
    var videoMirrorCaption: MirrorCaptionData? = null
    /**
     * Filled only from an IdInfo mask layer, through getMaskInfo() rather than getData(); the
     * DraftEleItem path leaves it null.
     */
    var maskData: MaskSetParams? = null
}
