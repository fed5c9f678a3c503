/*
 * Places one video file on track 0 of a timeline and keeps handles to its clip, a lazily made 2D
 * transform effect, and an optional picture-in-picture copy on its own track. add() must run
 * first: before it, getInPointUs returns 0, getOutPointUs falls back to the timeline duration, and
 * revertHorizontal only refreshes. Mirroring flips the sign of Scale X on the main and pip
 * transforms. The isRevertHori flag lets a later addPip start already mirrored. Each visible
 * change ends with mEngine.refresh().
 */
package com.brareto.de_duplicate.engine.impl.old

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.old.IElement
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.util.MediaInfo
import com.brareto.de_duplicate.util.parseVideoMediaInfo

@Deprecated(message = "原于旧版去重")
class VideoElement(
    val mTimeLine: NvsTimeline,
    val mEngine: IEngine,
    val videoPath: String,
    val isFirstClip: Boolean = true
) : IElement {
    var mVideoClip: NvsVideoClip? = null
    var mMediaInfo: MediaInfo? = parseVideoMediaInfo(videoPath)

    //自定义变量
    var transformFx: NvsVideoFx? = null
    var isRevertHori: Boolean = false
    var pipVideoTrack: NvsVideoTrack? = null
    var pipVideoClip: NvsVideoClip? = null
    var pipTransformFx: NvsVideoFx? = null

    var pipData: ItemSecondData? = null
    var revertData: ItemSecondData? = null

    override fun add() {
        val timeLineVideoTrack = mTimeLine.getVideoTrackByIndex(0)
        // The first element is added at position 0, and later ones are appended, so clips built in
        // list order play one after another on track 0.
        mVideoClip = if (isFirstClip) {
            timeLineVideoTrack.addClip(videoPath, 0)
        } else {
            timeLineVideoTrack.appendClip(videoPath)
        }
    }

    override fun getInPointUs(): Long {
        return mVideoClip?.inPoint ?: 0L
    }

    override fun getOutPointUs(): Long {
        return mVideoClip?.outPoint ?: mTimeLine.duration
    }

    override fun revertHorizontal(item: ItemSecondData?) {
        revertData = item
        mVideoClip?.let {
            // The effect is made once and reused, so each call only negates its current Scale X
            // value read at time 0 (1 becomes -1, then back to 1).
            if (transformFx == null) {
                transformFx = it.appendBuiltinFx("Transform 2D")
            }
            // Tracks the mirrored state so addPip can create the pip transform with a matching
            // sign.
            isRevertHori = !isRevertHori

            transformFx?.run {
                setFloatVal(
                    "Scale X",
                    getFloatValAtTime(
                        "Scale X",
                        0
                    ) * -1F
                )
            }

            // The pip copy is flipped too, so both views stay mirrored together; if no pip exists
            // yet, this step is skipped.
            pipTransformFx?.run {
                setFloatVal(
                    "Scale X",
                    getFloatValAtTime(
                        "Scale X",
                        0
                    ) * -1F
                )
            }
        }
        mEngine.refresh()
    }

    override fun addPip(item: ItemSecondData?) {
        pipData = item
        pipVideoTrack = mTimeLine.appendVideoTrack()
        // The pip clip starts at the main clip's in point, so the copy lines up in time with the
        // original.
        pipVideoClip = pipVideoTrack?.addClip(videoPath, getInPointUs())
        pipTransformFx = pipVideoClip?.appendBuiltinFx("Transform 2D")
        // The pip copy is shrunk to 80%, and Scale X is negative when the main clip is currently
        // mirrored.
        pipTransformFx?.setFloatVal(
            "Scale X",
            if (isRevertHori) -0.8 else 0.8
        )
        pipTransformFx?.setFloatVal(
            "Scale Y",
            0.8
        )
        if (item != null) {
            // A missing alpha means full intensity. With a null item, the effect keeps its default
            // intensity.
            pipTransformFx?.setFilterIntensity(item.alpha ?: 1F)
        }
        mEngine.refresh()
    }

    override fun removePip() {
        pipVideoTrack?.let {
            // Removes the track by its current index, then clears all pip handles so a later
            // addPip starts fresh.
            mTimeLine.removeVideoTrack(it.index)
            mEngine.refresh()
        }
        pipVideoTrack = null
        pipVideoClip = null
        pipTransformFx = null
    }

    override fun updateData(item: ItemSecondData) {
        // Only the item given to addPip is applied, matched by equality; other items are ignored
        // here.
        if (pipData == item) {
            //画中画变更
            pipTransformFx?.setFilterIntensity(item.alpha ?: 1F)
        }
    }
}
