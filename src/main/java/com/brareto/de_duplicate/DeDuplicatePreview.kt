/*
 * Applies and removes effects on an existing timeline for live preview by wrapping it in a
 * MeiSheEngine. A mirror flip is done directly: Transform 2D's Scale X is set on each video track,
 * then the engine refreshes. Any other effect must first have its resources downloaded through the
 * view model's suspend call, which finishes before the item goes into the engine's effect group.
 * clearEffect undoes both kinds.
 */
package com.brareto.de_duplicate

import android.content.Context
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.model.toItemSecondData
import com.brareto.de_duplicate.vm.DuplicateViewModel

class DeDuplicatePreview(val context: Context, timeline: NvsTimeline) {
    private var mEngine = MeiSheEngine(context.applicationContext, 0, 0, outTimeline = timeline)
    private val viewModel = DuplicateViewModel()

    suspend fun addEffect(effect: FuncSecondSort) {
        addEffect(effect.toItemSecondData())
    }

    suspend fun addEffect(item: ItemSecondData) {
        when (item.funcType) {
            FuncSecondSort.MirrorFlip -> {
                setHorizontalAllClip(true)
            }
            else -> {
                // The download call takes a list, so the single item is wrapped.
                val list = mutableListOf<ItemSecondData>(item)
                viewModel.downEffectListSuspend(context, list, false)
                mEngine.getEffectGroup().addMultiEffect(item)
            }
        }

    }

    fun removeEffect(effect: FuncSecondSort) {
        removeEffect(effect.toItemSecondData())
    }

    fun removeEffect(item: ItemSecondData) {
        when (item.funcType) {
            FuncSecondSort.MirrorFlip -> setHorizontalAllClip(false)
            else -> {
                mEngine.getEffectGroup().removeMultiEffect(item)
            }
        }

    }
    
    fun clearEffect(){
        setHorizontalAllClip(false)
        mEngine.getEffectGroup().clearMultiEffect()
    }

    // 设置所有片段是否水平颠倒
    fun setHorizontalAllClip(enable: Boolean) {
        // With no timeline the count is 0, the loop is skipped, and only the refresh runs.
        for (i in 0 until (mEngine.mTimeLine?.videoTrackCount() ?: 0)) {
            val videoTrack = mEngine.mTimeLine?.getVideoTrackByIndex(i) ?: return
            // Reusing an existing Transform 2D fx keeps repeated toggles from stacking fx;
            // otherwise a new one spans the whole track, from 0 to its duration.
            val track = getVideoFxByName(videoTrack, "Transform 2D")
                ?: videoTrack.addBuiltinTrackVideoFx(
                0,
                videoTrack.duration,
                "Transform 2D"
            )
            // -1 mirrors the image horizontally and 1 restores normal orientation.
            track?.setFloatVal("Scale X", if (enable) -1.0 else 1.0)
        }

        mEngine.refresh()
    }

    /**
     * Walks the track's fx chain in order and returns the first fx whose built-in name matches, or
     * null when none does.
     */
    fun getVideoFxByName(videoTrack: NvsVideoTrack, name: String): NvsTrackVideoFx? {
        var videoFx = videoTrack.firstTrackVideoFx
        while (videoFx != null) {
            if (videoFx.builtinTrackVideoFxName == name) { return videoFx }
            videoFx = videoTrack.getNextTrackVideoFx(videoFx)
        }

        return null
    }
}
