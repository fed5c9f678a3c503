/*
 * Declares a group that creates timed captions from text, start and duration, lists them, and
 * resyncs them on timeline time changes.
 */
package com.brareto.crosscutting.engine.intef.group

import com.brareto.crosscutting.engine.intef.element.ICaption

interface ICaptionGroup {
    fun createCaption(
        text: String,
        inMills: Long,
        durationMills: Long
    ): ICaption

    val captionList: List<ICaption>

    fun syncTimelineTimeChanged()
}
