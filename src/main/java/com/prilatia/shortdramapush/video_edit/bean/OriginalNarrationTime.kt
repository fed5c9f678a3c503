/*
 * Parcelable holder for a narration's start and end times plus a visibility flag.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OriginalNarrationTime(
    var end_time: Long? = 0,
    var start_time: Long? = 0,
    var isVisible: Boolean = false
) : Parcelable
