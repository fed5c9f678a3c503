/*
 * Asks for a trimmed video and, if one is returned, swaps it into the video element and rebuilds
 * the timeline views.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.crosscutting.utils.ResourceSelectorProvider

class TrimVideoUpdater constructor(
    private val ele: IVideoElement,
    private val act: DupTimeLineAct
) {

    suspend fun update() {
        ResourceSelectorProvider.selectTrimVideo()?.let {
            ele.replaceVideo(it.path, it.trimInMs, it.trimOutMs)
            // Removing and re-adding the section view rebuilds it for the new clip before the
            // widths are recomputed.
            act.mCenterThumbs.removeMainSectionView(ele)
            act.mCenterThumbs.addMainSectionView(ele)
            act.mCenterThumbs.refreshMainSectionViews()
            act.mCenterThumbs.updateWidth()
            act.mBtmFunc.refresh()
            act.mEngine?.refresh()
        }
    }
}
