/*
 * Places a list of video paths on the timeline as consecutive VideoElement clips and passes every
 * edit to each of them. The group's in point comes from the first child and its out point from the
 * last, so together they cover the whole sequence. With an empty list, or before add(), both are
 * 0.
 */
package com.brareto.de_duplicate.engine.impl.old

import com.meicam.sdk.NvsTimeline
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.old.IElement
import com.brareto.de_duplicate.model.ItemSecondData

@Deprecated(message = "原于旧版去重")
class VideoMainGroup(
    val mTimeLine: NvsTimeline,
    val mEngine: IEngine,
    val videoList: List<String>
) : IElement {
    /**
     * Filled only by add(), in the same order as videoList.
     */
    private val mSubVideoList = arrayListOf<IElement>()

    override fun add() {
        // Only index 0 is flagged as first, so that clip goes in at position 0 and every later
        // path is appended behind it.
        videoList.forEachIndexed { index, s ->
            VideoElement(mTimeLine, mEngine, s, index == 0).let {
                it.add()
                mSubVideoList.add(it)
            }
        }
    }

    override fun getInPointUs(): Long {
        return if (mSubVideoList.size > 0) {
            mSubVideoList[0].getInPointUs()
        } else {
            0L
        }
    }

    override fun getOutPointUs(): Long {
        return if (mSubVideoList.size > 0) {
            mSubVideoList[mSubVideoList.size - 1].getOutPointUs()
        } else {
            0L
        }
    }

    override fun revertHorizontal(item: ItemSecondData?) {
        mSubVideoList.forEach { it.revertHorizontal(item) }
    }

    override fun addPip(item: ItemSecondData?) {
        mSubVideoList.forEach { it.addPip(item) }
    }

    override fun removePip() {
        mSubVideoList.forEach { it.removePip() }
    }

    override fun updateData(item: ItemSecondData) {
        mSubVideoList.forEach { it.updateData(item) }
    }
}
