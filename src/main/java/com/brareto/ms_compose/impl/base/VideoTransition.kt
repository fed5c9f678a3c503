/*
 * Manages the transition that follows one clip on a track. Its id, asset package path and duration
 * are kept in a TransitionData and pushed to the track at the clip's current index. Built-in
 * transitions are set by id directly. Packaged ones load asynchronously through AssetLoader, and
 * their duration is applied once loading succeeds. The constructor replays the default data
 * through loadTransitionData, and getPreviewTimeRangeUs derives a playback window around the
 * clip's out point.
 */
package com.brareto.ms_compose.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.bean.TransitionData
import com.brareto.ms_compose.intef.base.ITransition
import com.brareto.ms_compose.util.AssetLoader
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

/**
 * 视频转场
 */
class VideoTransition(
    val videoClip: NvsVideoClip,
    val videoTrack: NvsVideoTrack
) : ITransition {

    /**
     * Must be declared before the init block, which reads it through loadTransitionData.
     */
    var mData: TransitionData = TransitionData()

    init {
        loadTransitionData(mData)
    }

    override fun isHasTransition() = mData.id != null

    override fun changeTransition(id: String?, assetZip: String?) {
        // The index is captured once here and reused by the asynchronous load callback.
        val realIndex = videoClip.index
        mData.id = id
        mData.assetZip = assetZip
        if (id == null) {
            videoTrack.setBuiltinTransition(realIndex, "")
            getTransitionData()
        } else {
            if (assetZip.isNullOrEmpty()) {
                videoTrack.setBuiltinTransition(realIndex, id)
            } else {
                // The duration in mData is read when loading succeeds, so a duration changed while
                // the package loads still takes effect. A failed load only shows a toast and
                // leaves the track unchanged.
                AssetLoader.loadAsset(
                    1,
                    id,
                    File(assetZip),
                    object : AssetLoader.OnAssetLoadListener {
                        override fun onLoadSuccess(value: String) {
                            videoTrack.setPackagedTransition(realIndex, value)
                            videoTrack.getTransitionBySourceClipIndex(realIndex)
                                ?.setVideoTransitionDuration(mData.durationUs, 1)
                        }

                        override fun onLoadFailed(value: String) {
                            ToastUtils.showLong("读取资源包异常")
                        }

                    })
            }
        }
    }

    /**
     * Takes milliseconds and stores microseconds; if the track has no transition yet, for example
     * while a package is still loading, only mData changes.
     */
    override fun changeTransitionDurationMs(duration: Long) {
        val durationUs = duration * 1000
        mData.durationUs = durationUs
        val transition = videoTrack.getTransitionBySourceClipIndex(videoClip.index)
        transition?.setVideoTransitionDuration(durationUs, 1)
    }

    override fun getPreviewTimeRangeUs(): Array<Long>? {
        // The result is null for durations under 1 ms, and the start is clamped at zero. For
        // example, 1000 ms at out point 5,000,000 us gives 4,000,000 to 6,000,000 us, padded by
        // 500,000 us on each side.
        val durationMs = mData.durationUs / 1000
        return if (durationMs <= 0L) null else {
            val outPoint = videoClip.outPoint
            val sampleRang = 500000L
            val start = outPoint - durationMs * 1000 / 2 - sampleRang
            val end = outPoint + durationMs * 1000 / 2 + sampleRang
            arrayOf(if (start < 0L) 0L else start, end)
        }
    }

    override fun getTransitionData() = mData

    override fun loadTransitionData(data: TransitionData) {
        // A shallow copy, so later edits to mData do not alter the caller's object.
        mData = data.copy()
        changeTransition(data.id, data.assetZip)
        changeTransitionDurationMs(data.durationUs / 1000)
    }
}
