/*
 * Parcelable description of one scene cut from a source video: timeline start and end, trim
 * points, playback speed, optional narration, and selection and deletion flags.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Not a data class, so equality is by reference; trim points and speed each keep an Original
 * counterpart, and the nullable ApplyDepMode fields default to 0.
 */
@Parcelize
class OriginalSceneInfo(
    var videoPath: String,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var clipTrimIn: Long = 0,
    var clipTrimOut: Long = 0,
    var clipTrimInOriginal: Long = 0,
    var clipTrimOutOriginal: Long = 0,
    var startTimeApplyDepMode: Long? = 0,
    var endTimeApplyDepMode: Long? = 0,
    var clipTrimInApplyDepMode: Long? = 0,
    var clipTrimOutApplyDepMode: Long? = 0,
    var textInVideoClipInPointApplyDepMode: Long? = 0,
    var textSpeedApplyDepMode:Float = 1f,
    var textInVideoClipInPoint: Long? = 0,
    var speed: Double = 1.0,
    var speedOriginal: Double = 1.0,
    var narration: Narration? = null,
    var isSelected: Boolean = false,
    var isDel: Boolean = false,
    var offsetTime: Long? = 0
) : Parcelable {

    // Scene duration in seconds (times are in milliseconds)
    val durationS: Float
        get() = (endTime - startTime) / 1000f
}
