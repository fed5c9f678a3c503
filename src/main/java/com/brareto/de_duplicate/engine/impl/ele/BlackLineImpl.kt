/*
 * Shows a full-width solid-colour line image as a picture-in-picture clip on its own video track,
 * toggling it on and off screen in repeating show/hide cycles. The init block builds the cached
 * colour image, track, clip, time axis and a "Transform 2D" effect driven by keyframe motion, then
 * generates keyframes. autoAddKeyList turns duration, interval and thickness into keyframes plus
 * the visible time ranges, and it reruns whenever the axis reports a time change. After such a
 * change applyAll is false; refreshSet re-stretches the line over the whole engine duration and
 * sets the flag back.
 */
package com.brareto.de_duplicate.engine.impl.ele

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.impl.base.axis.VideoAxis
import com.brareto.de_duplicate.engine.impl.base.keyframe.VideoKeyFrameMotion
import com.brareto.de_duplicate.engine.impl.base.sort.PipSort
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IKeyFrameMotion
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.ImageUtils

import java.io.File
import kotlin.math.max

internal class BlackLineImpl(
    val mEngine: IEngine,
    val timeLine: NvsTimeline,
    var mData: BlackLineData,
    val onDel: (IBlackLine) -> Unit,
) : IBlackLine {

    //线条图片的最小高度
    private val mMaxLineWidth = 100
    private val mIdInfo: IdInfo
    private val mShowRangeList: MutableList<TimeRange> = mutableListOf()
    private val videoTrack: NvsVideoTrack
    private val videoClip: NvsVideoClip
    private val mAxis: IAxis
    private val mTransVideoFx: NvsVideoFx
    private val keyFrameMotion: IKeyFrameMotion

    private var onTimeChanged: (() -> Unit)? = null

    /**
     * Vertical offset from the frame centre, e.g. heightRatio 0.25 with a 1920 destination height
     * gives (0.5 - 0.25) * 1920 = 480; a ratio of 0.5 gives 0.
     */
    private val transY get() = (0.5f - mData.heightRatio) * mEngine.getDstHeight()

    init {
        mIdInfo = IdInfo(IDGenerator.createID())
        mIdInfo.blackLine = this
        videoTrack = timeLine.appendVideoTrack()
        videoClip = videoTrack.addClip(
            createImage(),
            mData.inPointMs * 1000
        ) ?: run {
            // Drops the freshly appended track so a failed clip leaves no empty track behind.
            timeLine.removeVideoTrack(videoTrack.index)
            throw Exception("添加视频轨道失败")
        }
        EngineHelp.clearImgDefaultAnim(videoClip)
        // applyAll is saved here and written back after the out point is set, so the value passed
        // in survives that step.
        val applyAll = mData.applyAll
        mAxis = VideoAxis(videoClip, videoTrack) { onTimeChanged?.invoke() }
        mAxis.setOutPointMills(mData.outPointMs)
        mData.applyAll = applyAll
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        keyFrameMotion = VideoKeyFrameMotion(mTransVideoFx)
        autoAddKeyList()
        // The callback is installed only after the first key list is built; during the
        // setOutPointMills call above it is still null, so that call neither clears applyAll nor
        // rebuilds keys.
        onTimeChanged = {
            mData.applyAll = false
            autoAddKeyList()
        }
        setAlpha(mData.alpha)
    }

    /**
     * Rebuilds the show/hide keyframes over the axis range. Example: duration 2 s, interval 1 s
     * and range 10000 ms give a step of 3000 and 10000 / 3000 = 3 cycles. The remainder 1000 is
     * over 30 ms, so a 4th cycle is added, and its range 9000-11000 runs past the out point.
     */
    private fun autoAddKeyList() {
        mShowRangeList.clear()
        var durationMills = (mData.durationS * 1000).toLong()
        val intervalMills = (mData.intervalS * 1000).toLong()

        val timeRange = mAxis.getOutPointMills() - mAxis.getInPointMills()
        //无间隔时一段显示覆盖整个时长
        if (intervalMills == 0L) {
            durationMills = timeRange
        }
        val step = durationMills + intervalMills
        var times = timeRange / step
        if (timeRange % step > 30) {
            times++
        }
        // The hidden position is far off to the left; each shown period keeps the line at x 0.
        val disX = -5000f
        val defX = 0f
        var timeStart: Long
        var timeEnd: Long

        val list = mutableListOf<KeyMoveData>()
        //关键帧时间为相对入点的微秒
        (mAxis.getInPointMills() * 1000L).let { absT ->
            for (index in 0 until times) {
                timeStart = absT + index * step * 1000L
                timeEnd = timeStart + durationMills * 1000L
                // Show ranges are stored as absolute milliseconds, while the keyframes below are
                // relative microseconds.
                mShowRangeList.add(TimeRange(timeStart / 1000L, timeEnd / 1000L))
                val scale = mData.thickRatio
                val pointCenter = PointF(defX, transY)
                val pointSide = PointF(disX, transY)


                // Each cycle gets four keys: off-screen 1 ms before the start, centred at the
                // start and at the end, and off-screen 1 ms after the end. The line therefore
                // jumps in and out instead of sliding. thickRatio is passed as the scale.
                list.add(KeyMoveData(timeStart - 1000L - absT, pointSide.x, pointSide.y, 1f, scale, 0f))
                list.add(KeyMoveData(timeStart - absT, pointCenter.x, pointCenter.y, 1f, scale, 0f))
                list.add(KeyMoveData(timeEnd - absT, pointCenter.x, pointCenter.y, 1f, scale, 0f))
                list.add(KeyMoveData(timeEnd + 1000 - absT, pointSide.x, pointSide.y, 1f, scale, 0f))
            }
        }
        keyFrameMotion.keyList = list
    }

    override fun getUniqId(): IdInfo = mIdInfo

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    override fun setLoopParam(durationS: Float, intervalS: Float): Boolean {
        if ((mData.durationS != durationS) or (mData.intervalS != intervalS)) {
            mData.durationS = durationS
            mData.intervalS = intervalS
            autoAddKeyList()
            return true
        }
        return false
    }

    override fun setAlpha(alpha: Float) {
        mData.alpha = alpha
        videoClip.opacity = alpha
    }

    override fun setThickRatio(ratio: Float) {
        if (mData.thickRatio != ratio) {
            mData.thickRatio = ratio
            autoAddKeyList()
        }
    }

    /**
     * Only the y value of the existing keys changes, using the new ratio through transY, so times
     * and show ranges stay the same.
     */
    override fun setHeightRatio(ratio: Float) {
        if (mData.heightRatio != ratio) {
            mData.heightRatio = ratio
            keyFrameMotion.keyList?.toMutableList()?.onEach { key ->
                key.transY = transY
            }?.let {
                keyFrameMotion.keyList = it
            }
        }
    }

    override fun getData(): BlackLineData {
        mData.inPointMs = mAxis.getInPointMills()
        mData.outPointMs = mAxis.getOutPointMills()
        return mData
    }

    override fun loadData(data: BlackLineData) {
        // The order avoids an in point passing the out point. For example, moving 0-5000 to
        // 6000-9000 sets the out point to 9000 first; setting the in point to 6000 first would put
        // it after the current end.
        if (data.inPointMs >= mAxis.getOutPointMills()) {//从大到小或者从小到大改两个属性汇总处理
            mAxis.setOutPointMills(data.outPointMs)
            mAxis.setInPointMills(data.inPointMs)
        }else{
            mAxis.setInPointMills(data.inPointMs)
            mAxis.setOutPointMills(data.outPointMs)
        }

        // Set after the axis calls, because their time-change callback clears applyAll.
        mData.applyAll = data.applyAll
        if ((mData.durationS != data.durationS) or (mData.intervalS != data.intervalS) or (mData.thickRatio != data.thickRatio) or (mData.heightRatio != data.heightRatio)) {
            mData.durationS = data.durationS
            mData.intervalS = data.intervalS
            mData.thickRatio = data.thickRatio
            mData.heightRatio = data.heightRatio
            autoAddKeyList()
        }
        setAlpha(data.alpha)
    }

    override fun getShowDurationRange(): List<TimeRange>
        = mShowRangeList

    override fun getEleSortSupport(): IEleSort
        = PipSort(timeLine, videoTrack, getUniqId())

    override fun refreshSet() {
        if (mData.applyAll) {
            mAxis.setInPointMills(0)
            mAxis.setOutPointMills(mEngine.getDurationMills())
            // Setting the axis fires the time-change callback, which clears applyAll, so the flag
            // is restored here.
            mData.applyAll = true
        }
    }

    override fun getTimeAxis(): IAxis = mAxis

    override fun getElementType(): ElementType = ElementType.Loop_Black_Line

    override fun delete() {
        // The clip is removed before its track; the owner is notified last.
        videoTrack.removeClip(videoClip.index, false)
        timeLine.removeVideoTrack(videoTrack.index)
        onDel(this)
    }

    /**
     * Builds a solid bitmap of destination width and height max(100, 15% of destination height),
     * e.g. 1920 gives 288 and 480 gives 100. It is cached by colour and size, so an existing file
     * is reused.
     */
    private fun createImage(): String {
        val dstWidth = mEngine.getDstWidth()
        val maxWidth =  max(mMaxLineWidth, (mEngine.getDstHeight() * 0.15f).toInt())
        val tempFile = File(FileDirHelper.getExternalCacheDir(), "bl_${mData.color}-$dstWidth-$maxWidth.png")
        if (FileUtils.isFileExists(tempFile))
            return tempFile.absolutePath
        val bg = Bitmap.createBitmap(dstWidth, maxWidth, Bitmap.Config.ARGB_8888)
        Canvas(bg).apply {
            drawColor(mData.color)
        }
        ImageUtils.save(bg, tempFile, Bitmap.CompressFormat.PNG, true)
        return tempFile.absolutePath
    }
}
