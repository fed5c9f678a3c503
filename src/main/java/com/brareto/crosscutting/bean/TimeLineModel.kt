/*
 * Extension getters on IdInfo read a time axis, motion parameters or UI status from its element
 * slots in a fixed priority order.
 */
package com.brareto.crosscutting.bean

import com.brareto.crosscutting.engine.intef.IEleUiStatus
import com.brareto.crosscutting.engine.intef.motion.IMotionParams
import com.brareto.ms_tl.bar.intef.IBarAxis

val NULL_ID = IdInfo("-1")

/**
 * Picks the slot by whether it is set, not by its axis, so a set video with a null axis returns
 * null without checking audio.
 */
fun IdInfo.getTimeAxis(): IBarAxis? =
    if (video != null) video?.timeAxis
    else if (audio != null) audio?.timeAxis
    else if (caption != null) caption?.timeAxis
    else maSaiKeOrBlur?.timeAxis


fun IdInfo.getMotionParams(): IMotionParams? = if (video?.motionOperator != null) video?.motionOperator
else if (caption?.motionParams != null) caption?.motionParams
else maSaiKeOrBlur?.motionParams

fun IdInfo.getEleUiStatus(): IEleUiStatus? = if (maSaiKeOrBlur?.uiStatus != null) maSaiKeOrBlur?.uiStatus else null
