/*
 * Draws a looping light sweep: a vertical gradient strip is rendered to a cached PNG, placed on a
 * video track of its own, and moved across the frame by key frames on a Transform 2D effect.
 * autoAddKeyList turns the duration, interval, thickness and rotation in mData, plus the clip's
 * in/out points, into key frames and a list of visible time ranges. Each setter that changes one
 * of those inputs rebuilds both. The axis callback is wired to that rebuild only at the end of
 * init, so later moves of the clip clear applyAll and regenerate the key frames.
 */
package com.brareto.de_duplicate.engine.impl.ele

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.impl.base.axis.VideoAxis
import com.brareto.de_duplicate.engine.impl.base.keyframe.VideoKeyFrameMotion
import com.brareto.de_duplicate.engine.impl.base.sort.PipSort
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IKeyFrameMotion
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.ImageUtils

import java.io.File
import kotlin.math.sqrt

class SweepLightImpl(
    val mEngine: IEngine,
    val timeLine: NvsTimeline,
    var mData: SweepLightData,
    val onDel: (ISweepLight) -> Unit
) : ISweepLight {
    // 扫光线条图片的最大宽度
    private val mMaxLineWidth: Int = 150

    override fun getUniqId(): IdInfo = uniqId
    private val uniqId: IdInfo = IdInfo(IDGenerator.createID()).also {
        it.sweepLight = this
    }

    private lateinit var mAxis: IAxis
    private lateinit var mTransVideoFx: NvsVideoFx
    private lateinit var keyFrameMotion: IKeyFrameMotion
    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }
    override fun setRotation(degree:Float) {
        mData.rotate = degree
        autoAddKeyList()
    }

    override fun setAlpha(alpha: Float) {
        // The clip opacity is floored at 0.02 while mData keeps the requested value, so an alpha
        // of 0 is stored as 0 but drawn at 0.02.
        videoClip.opacity = Math.max(0.02f, alpha)
        mData.alpha = alpha
    }

    /**
     * Returns false and skips the rebuild when both values equal the stored ones.
     */
    override fun setLoopParam(durationS: Float, intervalS:Float): Boolean {
        if (mData.durationS == durationS && mData.intervalS == intervalS) {
            return false
        }
        mData.durationS = durationS
        mData.intervalS = intervalS
        autoAddKeyList()
        return true
    }

    override fun setThickRatio(ratio: Float) {
        if (mData.thickRatio != ratio) {
            mData.thickRatio = ratio
            autoAddKeyList()
        }
    }

    private val mShowRangeList = ArrayList<TimeRange>()

    /**
     * Splits the clip's span into cycles of duration plus interval and gives each cycle a sweep
     * from startPoint to endPoint, with key times counted from the clip start. For example,
     * duration 1 s, interval 0.5 s and a 4000 ms span give step 1500 and count 2 with remainder
     * 1000. That remainder is over 30 ms, so count becomes 3 and the cycles start at 0, 1500 and
     * 3000 ms.
     */
    private fun autoAddKeyList() {
        mShowRangeList.clear()
        val durationMs = mData.durationS * 1000
        val intervalMs = mData.intervalS * 1000
        val step = durationMs.toLong() + intervalMs.toLong()
        val range = getTimeAxis().getOutPointMills() - getTimeAxis().getInPointMills()
        var count = range / step
        if (range % step > (1000f / 33f).toInt()) {
            // 有余数只要大于 1帧的时长 加1
            count += 1
        }
        val keyList = ArrayList<KeyMoveData>()
        // Scaled by 1000 to the same units as the key times and the addClip position in init, then
        // subtracted so key times count from the clip start.
        val rangeInMills = getTimeAxis().getInPointMills() * 1000
        val half = mMaxLineWidth / 2
        for (i in 0..<count) {
            val start = step * i * 1000 + rangeInMills
            val end = start + durationMs.toLong() * 1000
            mShowRangeList.add(TimeRange(start / 1000, end / 1000))
            // Twice the frame diagonal divided by the frame height, passed to every key; a 1080 x
            // 1920 frame has a diagonal of about 2203, giving about 2.29.
            val maxLine = (2.0f * sqrt(
                mEngine.getDstWidth() * mEngine.getDstWidth() * 1.0 + mEngine.getDstHeight() * mEngine.getDstHeight()
            ) / mEngine.getDstHeight()).toFloat()
            val thickRatio = mData.thickRatio
            val rotation = -mData.rotate
            val startPoint: PointF
            val endPoint: PointF
            // Rotation is the negated mData.rotate. A positive value runs the strip from (-w/2 -
            // half, -h/2 - half) to (w/2 + half, h/2 + half); otherwise it runs from (-w/2 - half,
            // h/2 + half) to (w/2 + half, -h/2 - half). In both cases the points lie half the
            // strip width past the frame's half-extents.
            if (rotation > 0) {
                startPoint = PointF(
                    -mEngine.getDstWidth() / 2f - half.toFloat(),
                    -mEngine.getDstHeight() / 2f - half.toFloat()
                )
                endPoint = PointF(
                    mEngine.getDstWidth() / 2f + half,
                    mEngine.getDstHeight() / 2f + half
                )
            } else {
                startPoint = PointF(
                    -mEngine.getDstWidth() / 2f - half.toFloat(),
                    mEngine.getDstHeight() / 2f + half
                )
                endPoint = PointF(
                    mEngine.getDstWidth() / 2f + half,
                    -mEngine.getDstHeight() / 2f - half.toFloat()
                )
            }
            keyList.add(KeyMoveData(start - rangeInMills, startPoint.x, startPoint.y, thickRatio, maxLine, rotation))
            // With a gap, a third key 1000 units after the sweep end puts the strip back at
            // startPoint, where it stays until the next cycle's start key.
            if (intervalMs.toLong() > 0) {
                // 存在间隔 需要添加两帧
                // 添加扫光结束的那一帧
                keyList.add(
                    KeyMoveData(
                        end - rangeInMills,
                        endPoint.x,
                        endPoint.y,
                        thickRatio, maxLine, rotation
                    )
                )
                // 间隔开始的一帧
                keyList.add(
                    KeyMoveData(
                        end - rangeInMills + 1000,
                        startPoint.x,
                        startPoint.y,
                        thickRatio, maxLine, rotation
                    )
                )
            } else {
                // With no gap, the end key sits 1000 units before end, leaving that step for the
                // move back to startPoint at the next cycle's start key, which falls on end.
                keyList.add(
                    KeyMoveData(
                        end - rangeInMills - 1000,
                        endPoint.x,
                        endPoint.y,
                        thickRatio, maxLine, rotation
                    )
                )
            }
        }
        keyFrameMotion.keyList = keyList
    }

    override fun getData(): SweepLightData {
        mData.inPointMs = getTimeAxis().getInPointMills()
        mData.outPointMs = getTimeAxis().getOutPointMills()
        return mData
    }

    /**
     * When the new in point is at or past the current out point, the out point moves first so the
     * in point never passes the out point between the two calls. For example, going from 0–2000 to
     * 3000–5000 sets out to 5000 before in to 3000.
     */
    override fun loadData(data: SweepLightData) {
        // 按照顺序设置
        if (data.inPointMs >= getTimeAxis().getOutPointMills()) {
            getTimeAxis().setOutPointMills(data.outPointMs)
            getTimeAxis().setInPointMills(data.inPointMs)
        } else {
            getTimeAxis().setInPointMills(data.inPointMs)
            getTimeAxis().setOutPointMills(data.outPointMs)
        }
        mData.applyAll = data.applyAll
        // Key frames are rebuilt here only when one of these four inputs differs from the stored
        // value.
        if (mData.durationS != data.durationS ||
            mData.intervalS != data.intervalS ||
            mData.thickRatio != data.thickRatio ||
            mData.rotate != data.rotate
        ) {
            mData.durationS = data.durationS
            mData.intervalS = data.intervalS
            mData.thickRatio = data.thickRatio
            mData.rotate = data.rotate
            autoAddKeyList()
        }
        setAlpha(data.alpha)
    }

    /**
     * Returns the live list, which autoAddKeyList clears and refills on each rebuild.
     */
    override fun getShowDurationRange(): List<TimeRange> {
        return mShowRangeList
    }

    override fun getElementType(): ElementType
        = ElementType.Loop_Sweep_Light

    override fun getTimeAxis(): IAxis
        = mAxis

    override fun getEleSortSupport(): IEleSort {
        return PipSort(timeLine, videoTrack, this.uniqId)
    }

    override fun refreshSet() {
        if (mData.applyAll) {
            getTimeAxis().setInPointMills(0)
            getTimeAxis().setOutPointMills(mEngine.getDurationMills())
            mData.applyAll = true
        }
    }

    /**
     * Removes the clip and then the track that init created for it.
     */
    override fun delete() {
        videoTrack.removeClip(videoClip.index, false)
        timeLine.removeVideoTrack(videoTrack.index)
        onDel(this)
    }

    private lateinit var videoClip: NvsVideoClip
    private var videoTrack: NvsVideoTrack

    // 监听时间轴的改变
    private var onTimeChanged: (() -> Unit)? = null

    init {
        videoTrack = timeLine.appendVideoTrack()
        videoClip = videoTrack.addClip(createImage(), mData.inPointMs * 1000) ?: run {
            timeLine.removeVideoTrack(videoTrack.index)
            throw Exception("添加视频轨道失败")
        }
        EngineHelp.clearImgDefaultAnim(videoClip)
        val applyAll = mData.applyAll
        mAxis = VideoAxis(videoClip, videoTrack, onTimeChanged = {
            onTimeChanged?.invoke()
        })
        getTimeAxis().setOutPointMills(mData.outPointMs)
        mData.applyAll = applyAll
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        keyFrameMotion = VideoKeyFrameMotion(mTransVideoFx)
        // Must run after mAxis and keyFrameMotion are assigned, since it reads both.
        autoAddKeyList()
        setAlpha(mData.alpha)
        // Assigned last, so axis changes made during setup reach a null callback and neither clear
        // applyAll nor rebuild early.
        onTimeChanged = {
            mData.applyAll = false
            autoAddKeyList()
        }
    }

    /**
     * The PNG is cached by colour, width and frame height, so each such strip is drawn once and
     * reused. The horizontal gradient is transparent at both edges, at half the colour's alpha at
     * 30% and 70% of the width, and the full colour at the centre.
     */
    private fun createImage(): String {
        val w = mMaxLineWidth
        val h = mEngine.getDstHeight()
        val file =
            File(FileDirHelper.getExternalCacheDir(), "sl_${mData.color}-${w}-${h}.png")
        if (FileUtils.isFileExists(file)) {
            return file.absolutePath
        }
        val bitmap = Bitmap.createBitmap(
            w,
            h, Bitmap.Config.ARGB_8888
        )
        val paint = Paint()
        paint.setShader(
            LinearGradient(
                0f, 0f, w.toFloat(), 0f, intArrayOf(
                    0,
                    changeAlpha(mData.color, 0.5f), mData.color, changeAlpha(
                        mData.color, 0.5f
                    ), 0
                ), floatArrayOf(0f, 0.3f, 0.5f, 0.7f, 1.0f), Shader.TileMode.CLAMP
            )
        )
        val canvas = Canvas(bitmap)
        canvas.drawPaint(paint)
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG, true)
        return file.absolutePath
    }

    /**
     * Keeps the RGB channels and scales only alpha; with alpha 255 and percent 0.5 the result has
     * alpha 127.
     */
    private fun changeAlpha(color: Int, percent: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb((Color.alpha(color) * percent).toInt(), red, green, blue)
    }
}
