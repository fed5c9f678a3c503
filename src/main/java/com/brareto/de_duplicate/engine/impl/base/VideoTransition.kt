/*
 * Keeps a clip's transition settings in mData and applies them to the track transition after the
 * clip, found by the clip's index. Construction and loadTransitionData replay the data through
 * changeTransition and changeTransitionDurationMs, which update mData before touching the track.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.util.AssetLoader
import com.brareto.ms_tl.bar.data.TransitionData
import com.brareto.ms_tl.bar.intef.ITransition
import com.brareto.utils_standard.util.ToastUtils

import java.io.File

class VideoTransition(val videoClip: NvsVideoClip, val videoTrack: NvsVideoTrack) : ITransition {

    /**
     * getTransitionData returns this object itself, so callers share it and can change it.
     */
    var mData: TransitionData = TransitionData()

    init {
        loadTransitionData(mData)
    }

    override fun isHasTransition(): Boolean {
        return !mData.id.isNullOrEmpty()
    }

    override fun changeTransition(id: String, assetZip: String) {
        // Read once here; the asynchronous load callback below uses this same index.
        val clipIndex = videoClip.index
        mData.id = id
        mData.assetZip = assetZip
        // An empty id removes the transition and an empty assetZip selects a built-in one by id.
        // Otherwise the packaged asset is loaded from the zip and set only on success; a failure
        // only shows a toast.
        when {
            id.isEmpty() -> {
                // 无转场
                videoTrack.setBuiltinTransition(clipIndex, "")
                getTransitionData()
            }
            assetZip.isNullOrEmpty() -> {

                // 内置的转场
                videoTrack.setBuiltinTransition(clipIndex, id)
            }
            else -> {
                // 下载的转场

                AssetLoader.loadAsset(
                    1,
                    id,
                    File(assetZip!!),
                    object : AssetLoader.OnAssetLoadListener {
                        override fun onLoadSuccess(assetFile: String) {
                            videoTrack.setPackagedTransition(clipIndex, assetFile)
                        }

                        override fun onLoadFailed(errMsg: String) {
                            ToastUtils.showLong("读取资源包异常")
                        }
                    })
            }
        }
    }

    override fun changeTransitionDurationMs(duration: Long) {
        // Milliseconds become microseconds; if no transition follows the clip, only mData changes.
        mData.durationUs = duration * 1000
        videoTrack.getTransitionBySourceClipIndex(videoClip.index)
            ?.setVideoTransitionDuration(duration * 1000, 1)
    }

    override fun getPreviewTimeRangeUs(): Array<Long?> {
        // Window is centred on the clip's out point: half the transition plus 0.5 s on each side.
        // Example: 1000000 us at outPoint 3000000 gives 2000000 to 4000000. Under 1000 us gives
        // two null ends.
        val ms = mData.durationUs / 1000
        if (ms <= 0) {
            return arrayOf(null, null)
        }
        val outPoint = videoClip.outPoint
        val half = ms * 1000 / 2
        val margin = 500 * 1000L

        var start = outPoint - half - margin
        if (start < 0) {
            start = 0
        }
        return arrayOf(start, half + outPoint + margin)
    }


    override fun getTransitionData(): TransitionData = mData

    override fun loadTransitionData(data: TransitionData) {
        // mData gets its own copy; durationUs is passed as whole milliseconds, so sub-millisecond
        // parts are lost, for example 1500 becomes 1000.
        mData = data.copy()
        changeTransition(data.id ?: "", data.assetZip ?: "")
        changeTransitionDurationMs(data.durationUs / 1000)
    }
}
