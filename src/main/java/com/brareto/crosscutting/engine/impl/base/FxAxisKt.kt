/*
 * Gives NvsFx uniform in and out point access for timeline and track video fx, read and written in
 * the SDK's microsecond values. Any other NvsFx subtype reads as 0 for both points and ignores
 * writes, so FxAxis sees an empty range at zero for it.
 */
@file:JvmName("FxAxisKt")

package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsTimelineVideoFx
import com.meicam.sdk.NvsTrackVideoFx

fun NvsFx.getInPointEx(): Long {
    return when (this) {
        is NvsTimelineVideoFx -> {
            this.inPoint
        }
        is NvsTrackVideoFx -> {
            this.inPoint
        }
        else -> {
            0
        }
    }
}

fun NvsFx.getOutPointEx(): Long {
    return when (this) {
        is NvsTimelineVideoFx -> {
            this.outPoint
        }
        is NvsTrackVideoFx -> {
            this.outPoint
        }
        else -> {
            0
        }
    }
}

/**
 * Moves the in point through changeInPoint on the concrete fx type.
 */
fun NvsFx.setInPointEx(us: Long) {
    when (this) {
        is NvsTimelineVideoFx -> {
            this.changeInPoint(us)
        }
        is NvsTrackVideoFx -> {
            this.changeInPoint(us)
        }
        else -> {
        }
    }
}

fun NvsFx.setOutPointEx(us: Long) {
    when (this) {
        is NvsTimelineVideoFx -> {
            this.changeOutPoint(us)
        }
        is NvsTrackVideoFx -> {
            this.changeOutPoint(us)
        }
        else -> {
        }
    }
}
