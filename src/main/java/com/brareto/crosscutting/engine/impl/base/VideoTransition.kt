/*
 * Applies a transition to the clip and keeps its settings in a TransitionData. A null id clears
 * the transition, and an empty asset path picks a built-in one by id. Otherwise the asset package
 * loads asynchronously and is applied on success. The duration is stored in microseconds and set
 * on the transition for this clip's index. previewTimeRangeUs gives a window around the clip's out
 * point.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.engine.bean.TransitionData
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.utils.AssetLoader
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import kotlin.math.max

/**
 * 转场更改
 */
class VideoTransition(val videoClip: NvsVideoClip, val videoTrack: NvsVideoTrack): ITransition {

    var mData = TransitionData()

    init {
        // Applies the default data at construction through the same path that is used for
        // restoring.
        loadTransitionData(mData)
    }

    override fun changeTransition(id: String?, assetZip: String?) {
        // The index is captured now and used later by the async load callback, even if the clip
        // has moved by then.
        val realIndex = videoClip.index
        // The data is updated before the branches, so it records the request even if the package
        // load fails.
        mData.id = id
        mData.assetZip = assetZip
        if (id == null) {
            videoTrack.setBuiltinTransition(realIndex, null)
            return
        }
        if (assetZip.isNullOrEmpty()) {
            videoTrack.setBuiltinTransition(realIndex, id)
        } else {
            AssetLoader.loadAsset(1, id, File(assetZip), object :
                AssetLoader.OnAssetLoadListener {
                override fun onLoadSuccess(packageId: String) {
                    videoTrack.setPackagedTransition(realIndex, packageId)
                }

                override fun onLoadFailed(errorMsg: String) {
                    ToastUtils.showLong("读取资源包异常")
                }
            })
        }
    }

    override fun changeTransitionDurationMs(duration: Long) {
        // Milliseconds are converted to microseconds; if the track has no transition at this
        // index, only the stored value changes.
        mData.durationUs = duration * 1000
        val transiton = videoTrack.getTransitionBySourceClipIndex(videoClip.index)
        transiton?.setVideoTransitionDuration(mData.durationUs, 1)
    }

    override val previewTimeRangeUs: Array<Long>? get() {
        val durationMs = mData.durationUs / 1000L
        // No window is given for a zero or negative duration.
        if (durationMs <= 0) {
            return null
        }
        val center = videoClip.outPoint
        // 转场时长的一半再前后各留 0.5 秒
        val offset = durationMs * 1000L / 2 + 500000L
        // For a 1000 ms transition, offset is 1,000,000 µs; at out point 5,000,000 the range is
        // 4,000,000 to 6,000,000, and the start is clamped at 0.
        return arrayOf(max(center - offset, 0L), center + offset)
    }

    override val transitionData: TransitionData get() {
        return mData
    }

    override fun loadTransitionData(data: TransitionData) {
        mData = data.copy()
        changeTransition(data.id, data.assetZip)
        // The duration goes through milliseconds, so 1,500,700 µs is stored back as 1,500,000.
        changeTransitionDurationMs(data.durationUs / 1000)
    }

}
