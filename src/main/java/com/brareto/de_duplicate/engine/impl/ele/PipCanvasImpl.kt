/*
 * Adds a picture-in-picture element whose content is drawn by a custom canvas effect. A small
 * white placeholder image is first added as a clip on the given video track, and the custom effect
 * spans the element's in/out range on that track. The clip's timing is driven through a VideoAxis,
 * and any axis change clears applyAll and calls refreshSet. Property initializers run before the
 * init block, so the draw canvas and effect exist when init adds the clip. If the clip can't be
 * added, the constructor removes the track and throws.
 */
package com.brareto.de_duplicate.engine.impl.ele

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.impl.base.VideoCropActionImpl
import com.brareto.de_duplicate.engine.impl.base.axis.VideoAxis
import com.brareto.de_duplicate.engine.impl.base.canvas.CanvasDrawImg
import com.brareto.de_duplicate.engine.impl.base.canvas.CustomCanvasFx
import com.brareto.de_duplicate.engine.impl.base.motion.CanvasMotion
import com.brareto.de_duplicate.engine.impl.base.sort.PipSort
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IVideoCropAction
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.setInOutMills
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.ImageUtils

import java.io.File

class PipCanvasImpl @Throws(Exception::class) constructor(
    val mEngine: IEngine,
    val timeLine: NvsTimeline,
    val videoTrack: NvsVideoTrack,
    var mData: PipData,
    val onDel: (IPip) -> Unit
) : IPip {
    /**
     * The IdInfo gets a generated ID and points back at this element.
     */
    private val mIdInfo = IdInfo(IDGenerator.createID()).also {
        it.pipEle = this
    }
    override fun getUniqId(): IdInfo {
        return mIdInfo
    }
    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    override fun setAlpha(alpha: Float) {
        // Only stores the value.
        mData.alpha = alpha
    }

    /**
     * Returns the same mData object after syncing it from the axis.
     */
    override fun getData(): PipData {
        mData.inPointMs = mAxis.getInPointMills()
        mData.outPointMs = mAxis.getOutPointMills()
        return mData
    }

    /**
     * applyAll is set after the axis call, in case the axis change callback ran and cleared it.
     */
    override fun loadData(data: PipData) {
        mAxis.setInOutMills(data.inPointMs, data.outPointMs)
        mData.applyAll = data.applyAll
        setAlpha(data.alpha)
    }

    private var mDrawCanvas = CanvasDrawImg(mData.filePath)
    private var mCanvasFx = CustomCanvasFx(mDrawCanvas)
    private var mMotion: IMotionParams
    private var videoClip: NvsVideoClip
    private var mAxis: IBarAxis

    override fun getMotionParams(): IMotionParams {
        return mMotion
    }

    /**
     * When applyAll is set, the axis is stretched over the whole engine duration. The flag is then
     * set again, because the axis change callback clears it.
     */
    override fun refreshSet() {
        if (mData.applyAll) {
            mAxis.setInPointMills(0L)
            mAxis.setOutPointMills(mEngine.getDurationMills())
            mData.applyAll = true
        }
    }

    private var mFixCropAction: IVideoCropAction? = null

    /**
     * Created on first call and cached, so every caller gets the same crop action.
     */
    override fun getFixVideoCrop(): IVideoCropAction {
        return mFixCropAction ?: VideoCropActionImpl(mEngine.locationTranslator, videoClip).also { mFixCropAction = it }
    }

    override fun getEleSortSupport(): IEleSort {
        // Builds a new sort helper on each call.
        return PipSort(timeLine,videoTrack,getUniqId())
    }

    override fun getTimeAxis(): IBarAxis {
        return mAxis
    }

    override fun getElementType(): ElementType {
        return ElementType.PIP
    }

    override fun delete() {
        // Removes the clip by its current index on the track, then notifies the owner.
        videoTrack.removeClip(videoClip.index, false)
        onDel.invoke(this)
    }

    init {
        mMotion = CanvasMotion(mIdInfo, mEngine.locationTranslator, mDrawCanvas)
        // The clip's start and the effect's span use microseconds, from ms × 1000.
        val ret = videoTrack.addClip(createImage(), mData.inPointMs * 1000)
        if (ret == null) {
            timeLine.removeVideoTrack(videoTrack.index)
            throw Exception("添加视频轨道失败")
        }
        videoClip = ret
        EngineHelp.clearImgDefaultAnim(videoClip)
        videoTrack.addCustomTrackVideoFx(
            mData.inPointMs * 1000,
            (mData.outPointMs - mData.inPointMs) * 1000,
            mCanvasFx
        )
        // The first lambda gives the axis its upper limit, the engine duration. The second runs on
        // axis changes.
        mAxis = VideoAxis(videoClip, videoTrack, {
            mEngine.getDurationMills()
        }, {
            mData.applyAll = false
            refreshSet()
        })

        // applyAll is saved and restored because setting the out point can trigger the change
        // callback, which clears it.
        val applyAll = mData.applyAll
        mAxis.setOutPointMills(mData.outPointMs)
        mData.applyAll = applyAll
    }

    private fun createImage(): String {
        // The placeholder is cached by file name and reused once it exists.
        val file = File(FileDirHelper.getExternalCacheDir(), "bl_-1-" + 10 + "-" + 10 + ".png")
        if (FileUtils.isFileExists(file)) {
            return file.absolutePath
        }
        val bitmap: Bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG, true)
        return file.absolutePath
    }
}
