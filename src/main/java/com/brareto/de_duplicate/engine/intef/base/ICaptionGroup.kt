/*
 * Creates timed captions from text, an in point and a duration in milliseconds, with a nullable
 * result, and lists them.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.intef.ele.ICaption

interface ICaptionGroup {
    fun createCaption(text: String, inMills: Long, durationMills: Long): ICaption?

    val captionList: List<ICaption>

    /**
     * 时间轴进度变化了
     */
    fun syncTimelineTimeChanged()
}
