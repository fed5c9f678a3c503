/*
 * Extension accessors on IdInfo choose one of the many nullable element slots an id can hold and
 * forward a query to it. Each accessor checks its slots in a fixed order and uses the first match,
 * so when several slots are filled the earlier slot wins. Draft conversion copies the chosen
 * slot's data into a DraftEleItem keyed by the same id. Template support depends only on
 * elementType, and an IdBase that is not an IdInfo never qualifies. The apply-all flag is written
 * to many slots at once but read back from only the first filled one.
 */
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
 * The fallback is driven by each element's returned params, not by whether the slot is filled. A
 * present mainVideo whose getMotionParams is null therefore falls through to caption, then
 * maSaiKeOrBlur, then pipEle. The winning getter is called twice: once in the test and once for
 * the value.
 */
val IdInfo.motionParams: IMotionParams?
    get() = when {
        mainVideo?.getMotionParams() != null -> {
            this.mainVideo?.getMotionParams()
        }
        caption?.getMotionParams() != null -> {
            this.caption?.getMotionParams()
        }
        maSaiKeOrBlur?.getMotionParams() != null -> {
            this.maSaiKeOrBlur?.getMotionParams()
        }
        pipEle?.getMotionParams() != null -> {
            this.pipEle?.getMotionParams()
        }
        else -> {
            null
        }
    }

/**
 * Unlike motionParams, this checks whether the slot is filled, not what it returns. A present
 * pipEle whose getEleSortSupport is null yields null without trying sweepLight or blackLine. Only
 * these three slots can supply sort support.
 */
val IdInfo.eleSortSupport:IEleSort?
    get() = when {
        pipEle != null -> {
            this.pipEle?.getEleSortSupport()
        }
        sweepLight != null -> {
            this.sweepLight?.getEleSortSupport()
        }
        blackLine != null -> {
            this.blackLine?.getEleSortSupport()
        }
        else -> {
            null
        }
    }

/**
 * Fallback is driven by the result, as in motionParams: mosaic/blur is asked first, and
 * mirrorCaption is used only when that status is null. Every other slot yields null here.
 */
val IdInfo.eleUiStatus: IEleUiStatus?
    get() = when {
        maSaiKeOrBlur?.getUiStatus() != null -> {
            this.maSaiKeOrBlur?.getUiStatus()
        }
        mirrorCaption?.getUiStatus() != null -> {
            this.mirrorCaption?.getUiStatus()
        }
        else -> {
            null
        }
    }

// Builds a draft item holding a copy of the data of the first element present on this id
fun IdInfo.convertToDraftEle(): DraftEleItem? {
    // Only one slot is copied, in the same order that timeAxis uses, so an id with both mainVideo
    // and caption produces a draft of the video alone. If the chosen slot's getData returns null,
    // the safe calls still build a draft with that field left null.
    return when {
        mainVideo != null -> {
            // mainVideo data goes in positionally as the second constructor argument, while every
            // other branch uses a named parameter.
            DraftEleItem(
                this.id,
                this.mainVideo?.getElementData()?.copyDepth()
            )
        }
        blackLine != null -> {
            DraftEleItem(
                this.id,
                blackLine = this.blackLine?.getData()?.copy()
            )
        }
        sweepLight != null -> {
            DraftEleItem(
                this.id,
                sweepLight = this.sweepLight?.getData()?.copy()
            )
        }
        caption != null -> {
            DraftEleItem(
                this.id,
                captionData = this.caption?.getData()?.copyDepth()
            )
        }
        loopFrameExtract != null -> {
            DraftEleItem(
                this.id,
                loopFrameExtract = this.loopFrameExtract?.getData()?.copy()
            )
        }
        loopEffect != null -> {
            DraftEleItem(
                this.id,
                loopEffect = this.loopEffect?.getLoopData()?.copyDepth()
            )
        }
        loopMirror != null -> {
            DraftEleItem(
                this.id,
                loopMirror = this.loopMirror?.getData()?.copy()
            )
        }
        loopScale != null -> {
            DraftEleItem(
                this.id,
                loopScale = this.loopScale?.getData()?.copy()
            )
        }
        adjust != null -> {
            DraftEleItem(
                this.id,
                adjust = this.adjust?.getData()?.copy()
            )
        }
        maSaiKeOrBlur != null -> {
            DraftEleItem(
                this.id,
                maSaiKeBlur = this.maSaiKeOrBlur?.getData()?.copyDeptth()
            )
        }
        fliter != null -> {
            DraftEleItem(
                this.id,
                filter = this.fliter?.getData()?.copy()
            )
        }
        pipEle != null -> {
            DraftEleItem(
                this.id,
                pip = this.pipEle?.getData()?.copyDepth()
            )
        }
        variableSpeed != null -> {
            DraftEleItem(
                this.id,
                variableSpeed = this.variableSpeed?.getData()?.copy()
            )
        }
        mirrorCaption != null -> {
            DraftEleItem(
                this.id,
                mirrorCaption = this.mirrorCaption?.getData()?.copyDepth()
            )
        }
        else -> {
            null
        }
    }
}

/**
 * The slot is chosen by presence, not by result: a filled mainVideo whose getTimeAxis is null
 * gives null even if caption has an axis.
 */
val IdInfo.timeAxis: IBarAxis?
    get() = when {
        mainVideo != null -> {
            this.mainVideo?.getTimeAxis()
        }
        blackLine != null -> {
            this.blackLine?.getTimeAxis()
        }
        sweepLight != null -> {
            this.sweepLight?.getTimeAxis()
        }
        caption != null -> {
            this.caption?.getTimeAxis()
        }
        loopFrameExtract != null -> {
            this.loopFrameExtract?.getTimeAxis()
        }
        loopEffect != null -> {
            this.loopEffect?.getTimeAxis()
        }
        loopMirror != null -> {
            this.loopMirror?.getTimeAxis()
        }
        loopScale != null -> {
            this.loopScale?.getTimeAxis()
        }
        adjust != null -> {
            this.adjust?.getTimeAxis()
        }
        maSaiKeOrBlur != null -> {
            this.maSaiKeOrBlur?.getTimeAxis()
        }
        fliter != null -> {
            this.fliter?.getTimeAxis()
        }
        pipEle != null -> {
            this.pipEle?.getTimeAxis()
        }
        variableSpeed != null -> {
            this.variableSpeed?.getTimeAxis()
        }
        mirrorCaption != null -> {
            this.mirrorCaption?.getTimeAxis()
        }
        else -> {
            null
        }
    }


/**
 * Inside the is-branch, the smart cast makes this call resolve to the more specific IdInfo
 * extension below rather than recursing into this one.
 */
val IdBase.isSupportAddToTemplate: Boolean
    get() = when (this) {
        is IdInfo ->
            this.isSupportAddToTemplate
        else ->
            false
    }

/**
 * Any elementType outside these thirteen values, or a null elementType, gives false.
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
    // Only the twelve slots below receive the flag. mainVideo and mirrorCaption are never called
    // here.
    this.blackLine?.setApplyAll(flag)
    this.caption?.setApplyAll(flag)
    this.sweepLight?.setApplyAll(flag)
    this.loopFrameExtract?.setApplyAll(flag)
    this.loopEffect?.setApplyAll(flag)
    this.loopMirror?.setApplyAll(flag)
    this.loopScale?.setApplyAll(flag)
    this.adjust?.setApplyAll(flag)
    this.maSaiKeOrBlur?.setApplyAll(flag)
    this.fliter?.setApplyAll(flag)
    this.pipEle?.setApplyAll(flag)
    this.variableSpeed?.setApplyAll(flag)
}

/**
 * Returns the applyAll of the first filled slot, in the same order as setApplyAll, and ignores any
 * later slots. If blackLine is false and caption is true, the result is false. loopEffect is read
 * through getLoopData instead of getData.
 */
fun IdInfo.isHasApplyAll(): Boolean
    {
        this.blackLine?.let { return it.getData().applyAll }
        this.caption?.let { return it.getData().applyAll }
        this.sweepLight?.let { return it.getData().applyAll }
        this.loopFrameExtract?.let { return it.getData().applyAll }
        this.loopEffect?.let { return it.getLoopData().applyAll }
        this.loopMirror?.let { return it.getData().applyAll }
        this.loopScale?.let { return it.getData().applyAll }
        this.adjust?.let { return it.getData().applyAll }
        this.maSaiKeOrBlur?.let { return it.getData().applyAll }
        this.fliter?.let { return it.getData().applyAll }
        this.pipEle?.let { return it.getData().applyAll }
        this.variableSpeed?.let { return it.getData().applyAll }
        // Reached when none of the twelve slots is filled, for example an id holding only
        // mainVideo or only mirrorCaption, so such ids report true.
        return true
    }

/**
 * Only a mirror caption can supply a parent id. Every other id, including one whose mirror caption
 * returns null, gets null.
 */
fun IdInfo.getParentId(): IdInfo? {
    return when {
        mirrorCaption != null -> {
            (this.mirrorCaption?.getParentUniqId())
        }
        else -> {
            null
        }
    }
}

