/*
 * Lays a video file over the whole timeline on its own video track, with a mask file applied as
 * alpha to each copy. onAdded rebuilds that track from scratch and repeats the file end to end
 * until the timeline is covered. It keeps the created clips in mClipList, so update can change
 * their opacity without a rebuild. onRemove drops the track and the list, and update reacts only
 * to the item last accepted by onAdded.
 */
package com.brareto.de_duplicate.engine.impl.old

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.util.parseVideoMediaInfo

/**
 * 特效项
 */
@Deprecated(message = "原于旧版去重")
class MVEffectImpl(val timeline: NvsTimeline, val engine: IEngine) : ISpecialEffect {

    private var mItem: ItemSecondData? = null
    var videoTrack: NvsVideoTrack? = null
    private var mClipList = mutableListOf<NvsVideoClip>()

    override fun onAdded(item: ItemSecondData) {
        if (null == item.extraBubble) {
            return
        }
        mItem = item
        val localZipPath = item.extraBubble!!.localColorPath
        val localAlphaPath = item.extraBubble!!.localMaskPath
        val alpha = item.alpha
        //1.移除
        videoTrack?.let { timeline.removeVideoTrack(it.index) }
        //2.清除缓存
        mClipList.clear()
        //3.重添加
        videoTrack = timeline.appendVideoTrack()
        videoTrack?.let {
            //1)解析视频
            val info = parseVideoMediaInfo(localZipPath) ?: return
            var count = 1//视频个数
            //2) 如果时间轴长度比解析的视频长度大
            if (timeline.duration > info.durationUs + 5 * 1000) {
                // Extra copies are added only when the timeline outlasts the file by more than 5
                // ms (5 * 1000 µs), one per whole file length. Example: a 25,000,000 µs timeline
                // and a 10,000,000 µs file give count = 1 + 2 = 3.
                count += (timeline.duration / info.durationUs).toInt()
            }
            for (i in 0 until count) {
                val startUs = i * info.durationUs
                var endUs = (i + 1) * info.durationUs
                // In that example the third copy would end at 30,000,000 µs, so it is cut to
                // 25,000,000 and lasts 5,000,000 µs.
                endUs = if (endUs > timeline.duration) { //防止计算bug，当大于最大时长时默认置为最大时长
                    timeline.duration
                } else {
                    endUs
                }
                // Each copy plays the file from its start and lasts endUs - startUs.
                val clip = it.addClip(localZipPath, startUs, 0, endUs - startUs)
                // A failed addClip stops adding further copies and skips engine.refresh.
                if (clip == null) return@let
                //透明度
                if (alpha != null) clip.setOpacity(alpha.toFloat())
                //添加到列表中
                mClipList.add(clip)
                //添加alpha
                val fx = clip.appendBuiltinFx("Set Alpha")
                fx.setStringVal("Alpha File", localAlphaPath)
                //尺寸
                if (info != null) {
                    val fx: NvsVideoFx = clip.appendBuiltinFx("Transform 2D")
                    // sar is the timeline's width/height and zar is the file's. Both branches put
                    // the smaller ratio over the larger, so 1/scale is at least 1 and enlarges the
                    // clip. Example: a 1080x1920 timeline (0.5625) and a 1920x1080 file (1.778)
                    // give scale ≈ 0.316, a 3.16x zoom.
                    val sar = timeline.videoRes.imageWidth.toFloat() * 1.0f / timeline.videoRes.imageHeight.toFloat()
                    val zar = info.width.toFloat() * 1.0f / info.Height.toFloat()
                    val scale = when {
                        zar > sar -> {
                            timeline.videoRes.imageWidth.toFloat() / zar / timeline.videoRes.imageHeight.toFloat()
                        }
                        else -> {
                            timeline.videoRes.imageHeight.toFloat() * zar / timeline.videoRes.imageWidth.toFloat()
                        }
                    }
                    //缩放到正常尺寸
                    fx.setFloatVal("Scale X", 1.0 / scale)
                    fx.setFloatVal("Scale Y", 1.0 / scale)
                }
            }
            //刷新
            engine.refresh()
        }
    }

    override fun onRemove() {
        videoTrack?.let {
            timeline.removeVideoTrack(it.index)
            engine.refresh() //刷新
        }
        mClipList.clear()
        videoTrack = null
    }

    override fun getFuncItem(): ItemSecondData? {
        return mItem
    }

    /**
     * Only opacity is reapplied, to the clips kept from onAdded, and a null alpha leaves them
     * unchanged.
     */
    override fun update(item: ItemSecondData) {
        if (mItem != item) return
        //透明度
        mClipList?.forEach {
            val alpha = item.alpha
            if (alpha != null) it.setOpacity(alpha.toFloat())
        }

    }
}
