/*
 * Mirrors every element of a host main video group onto a separate clone track with silenced
 * audio. recreate empties the track and snapshots each element's axis data and source path, then
 * sorts them by in point. It adds one clip per element and wraps it in a VideoEle loaded with a
 * copy of the original's data. The constructor runs it once, and each later call rebuilds the
 * track from scratch.
 */
package com.brareto.de_duplicate.engine.impl.base.mask

import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.impl.ele.VideoEle
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.ICloneTrack
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.getAxisData

class CloneMainVideoTrack(
    val engine: IEngine,
    val cloneVideoTrack: NvsVideoTrack,
    val hostVideoGroup: IMainVideoGroup
) : ICloneTrack {

    init {
        recreate()
    }

    override fun recreate() {
        cloneVideoTrack.removeAllClips()
        hostVideoGroup.allEleList.toMutableList()
            .map { SubVideoItem(it, it.getTimeAxis().getAxisData(), it.getSourcePath()) }
            .sortedBy { it.orginAxisData.inPointMs }
            .forEach {
                // Millisecond axis values are multiplied by 1000 for addClip: an inPointMs of 1500
                // becomes 1500000.
                val videoClip = cloneVideoTrack.addClip(
                    it.filePath, it.orginAxisData.inPointMs * 1000, it.orginAxisData.trimInMs * 1000, it.orginAxisData.trimOutMs * 1000
                )
                it.cloneEle = VideoEle(engine, videoClip, cloneVideoTrack, null)
                it.cloneEle?.loadElementData(it.orgEle.getElementData().copy().also { data -> data.volume = 0f })  // cloneClip的音量始终为0
            }
    }


    data class SubVideoItem(
        var orgEle: IVideoElement, var orginAxisData: AxisData, var filePath: String,
        var cloneEle: IVideoElement? = null
    )

}
