package com.brareto.de_duplicate.engine.bean

import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.base.IEleUiStatus
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.ms_tl.bar.intef.IBarAxis

// Sentinel ids: no element selected / several elements selected
val ID_NULL = IdInfo("-1")
val ID_MULTI_SELECT = IdInfo("-2")

/**
 * An element whose motionParams is null is skipped and the next one is tried, so the result can
 * come from a later element even when an earlier one is present.
 */
val IdInfo.motionParams: IMotionParams?
    get() = when {
        mainVideo?.motionParams != null -> {
            this.mainVideo?.motionParams
        }
        caption?.motionParams != null -> {
            this.caption?.motionParams
        }
        maSaiKeOrBlur?.motionParams != null -> {
            this.maSaiKeOrBlur?.motionParams
        }
        pipEle?.motionParams != null -> {
            this.pipEle?.motionParams
        }
        else -> {
            null
        }
    }

/**
 * Unlike motionParams, this stops at the first present element even when its eleSortSupport is
 * null.
 */
val IdInfo.eleSortSupport:IEleSort?
    get() = when {
        pipEle != null -> {
            this.pipEle?.eleSortSupport
        }
        sweepLight != null -> {
            this.sweepLight?.eleSortSupport
        }
        blackLine != null -> {
            this.blackLine?.eleSortSupport
        }
        else -> {
            null
        }
    }

/**
 * Like motionParams, a present element with a null uiStatus falls through to the next check.
 */
val IdInfo.eleUiStatus: IEleUiStatus?
    get() = when {
        maSaiKeOrBlur?.uiStatus != null -> {
            this.maSaiKeOrBlur?.uiStatus
        }
        mirrorCaption?.uiStatus != null -> {
            this.mirrorCaption?.uiStatus
        }
        else -> {
            null
        }
    }

// Builds a draft item holding a copy of the data of the first element present on this id
fun IdInfo.convertToDraftEle(): DraftEleItem? {
    // When several elements are set, only the first non-null one in this order is put in the
    // draft; null when none is present.
    return when {
        mainVideo != null -> {
            DraftEleItem(
                this.id,
                this.mainVideo?.elementData?.copyDepth()
            )
        }
        blackLine != null -> {
            DraftEleItem(
                this.id,
                blackLine = this.blackLine?.data?.copy()
            )
        }
        sweepLight != null -> {
            DraftEleItem(
                this.id,
                sweepLight = this.sweepLight?.data?.copy()
            )
        }
        caption != null -> {
            DraftEleItem(
                this.id,
                captionDraftData = this.caption?.data?.copyDepth()
            )
        }
        loopFrameExtract != null -> {
            DraftEleItem(
                this.id,
                loopFrameExtractData = this.loopFrameExtract?.data?.copy()
            )
        }
        loopEffect != null -> {
            DraftEleItem(
                this.id,
                loopEffectData = this.loopEffect?.loopData?.copyDepth()
            )
        }
        loopMirror != null -> {
            DraftEleItem(
                this.id,
                loopMirrorData = this.loopMirror?.data?.copy()
            )
        }
        loopScale != null -> {
            DraftEleItem(
                this.id,
                loopScaleData = this.loopScale?.data?.copy()
            )
        }
        adjust != null -> {
            DraftEleItem(
                this.id,
                adjustData = this.adjust?.data?.copy()
            )
        }
        maSaiKeOrBlur != null -> {
            DraftEleItem(
                this.id,
                maSaiKeBlurData = this.maSaiKeOrBlur?.data?.copyDeptth()
            )
        }
        fliter != null -> {
            DraftEleItem(
                this.id,
                effectData = this.fliter?.data?.copy()
            )
        }
        pipEle != null -> {
            DraftEleItem(
                this.id,
                pipData = this.pipEle?.data?.copyDepth()
            )
        }
        variableSpeed != null -> {
            DraftEleItem(
                this.id,
                variableSpeedData = this.variableSpeed?.data?.copy()
            )
        }
        mirrorCaption != null -> {
            DraftEleItem(
                this.id,
                mirrorCaptionData = this.mirrorCaption?.data?.copyDepth()
            )
        }
        else -> {
            null
        }
    }
}

/**
 * Checks elements in the same order as convertToDraftEle, so the axis belongs to the element that
 * a draft would be built from.
 */
val IdInfo.timeAxis: IBarAxis?
    get() = when {
        mainVideo != null -> {
            this.mainVideo?.timeAxis
        }
        blackLine != null -> {
            this.blackLine?.timeAxis
        }
        sweepLight != null -> {
            this.sweepLight?.timeAxis
        }
        caption != null -> {
            this.caption?.timeAxis
        }
        loopFrameExtract != null -> {
            this.loopFrameExtract?.timeAxis
        }
        loopEffect != null -> {
            this.loopEffect?.timeAxis
        }
        loopMirror != null -> {
            this.loopMirror?.timeAxis
        }
        loopScale != null -> {
            this.loopScale?.timeAxis
        }
        adjust != null -> {
            this.adjust?.timeAxis
        }
        maSaiKeOrBlur != null -> {
            this.maSaiKeOrBlur?.timeAxis
        }
        fliter != null -> {
            this.fliter?.timeAxis
        }
        pipEle != null -> {
            this.pipEle?.timeAxis
        }
        variableSpeed != null -> {
            this.variableSpeed?.timeAxis
        }
        mirrorCaption != null -> {
            this.mirrorCaption?.timeAxis
        }
        else -> {
            null
        }
    }


/**
 * Inside the is-branch this is smart-cast to IdInfo, so the call resolves to the IdInfo extension
 * below instead of recursing; any other IdBase gives false.
 */
val IdBase.isSupportAddToTemplate: Boolean
    get() = when (this) {
        is IdInfo ->
            this.isSupportAddToTemplate
        else ->
            false
    }

/**
 * True only for the listed element types; every other type gives false.
 */
val IdInfo.isSupportAddToTemplate: Boolean
    get() = (this.elementType == ElementType.Fliter)
            || (this.elementType == ElementType.Adjust)
            || (this.elementType == ElementType.Loop_Effect)
            || (this.elementType == ElementType.Loop_Frame_Extract)
            || (this.elementType == ElementType.Loop_Scale)
            || (this.elementType == ElementType.Loop_Mirror)
            || (this.elementType == ElementType.Loop_Black_Line)
            || (this.elementType == ElementType.Loop_Sweep_Light)
            || (this.elementType == ElementType.MaSaiKe_Blur)
            || (this.elementType == ElementType.PIP)
            || (this.elementType == ElementType.Caption)
            || (this.elementType == ElementType.Loop_Variable_Speed)
            || (this.elementType == ElementType.Mirror_Caption)

// Applies the flag to every element present on this id
fun IdInfo.setApplyAll(flag:Boolean){
    // mainVideo and mirrorCaption are left unchanged by this call.
    this.blackLine?.applyAll = flag
    this.caption?.applyAll = flag
    this.sweepLight?.applyAll = flag
    this.loopFrameExtract?.applyAll = flag
    this.loopEffect?.applyAll = flag
    this.loopMirror?.applyAll = flag
    this.loopScale?.applyAll = flag
    this.adjust?.applyAll = flag
    this.maSaiKeOrBlur?.applyAll = flag
    this.fliter?.applyAll = flag
    this.pipEle?.applyAll = flag
    this.variableSpeed?.applyAll = flag
}

val IdInfo.isHasApplyAll: Boolean
    get() {
        // The first present element in this order decides the result; mainVideo and mirrorCaption
        // are not checked here.
        this.blackLine?.let { return it.data.applyAll }
        this.caption?.let { return it.data.applyAll }
        this.sweepLight?.let { return it.data.applyAll }
        this.loopFrameExtract?.let { return it.data.applyAll }
        this.loopEffect?.let { return it.loopData.applyAll }
        this.loopMirror?.let { return it.data.applyAll }
        this.loopScale?.let { return it.data.applyAll }
        this.adjust?.let { return it.data.applyAll }
        this.maSaiKeOrBlur?.let { return it.data.applyAll }
        this.fliter?.let { return it.data.applyAll }
        this.pipEle?.let { return it.data.applyAll }
        this.variableSpeed?.let { return it.data.applyAll }
        // Reached only when none of the checked elements is present, so an id holding none of them
        // counts as having apply-all set.
        return true
    }

/**
 * Only a mirror caption yields a parent; every other id gives null.
 */
fun IdInfo.getParentId(): IdInfo? {
    return when {
        mirrorCaption != null -> {
            (this.mirrorCaption?.parentUniqId)
        }
        else -> {
            null
        }
    }
}
