/*
 * Wraps one video track of a timeline, turning file paths, colors and placeholders into clips on
 * that track and keeping a wrapper element for each clip it creates in mEleList. Each add method
 * converts millisecond arguments to the track's unit by multiplying by 1000 and places the clip.
 * It then hands the clip to an inner factory method, which clears the SDK's default image
 * animation and registers the wrapper. Elements report deletions and split pieces back through
 * mGroupAction, so the list stays in step with the track. In pip mode, removing the last element
 * also removes the track itself and fires deleteCallBack.
 */
package com.brareto.ms_compose.impl.group

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.impl.MeiSheComposeImpl
import com.brareto.ms_compose.impl.ele.MsCanvasEleImpl
import com.brareto.ms_compose.impl.ele.MsImageEleImpl
import com.brareto.ms_compose.impl.ele.MsVideoEleImpl
import com.brareto.ms_compose.impl.ele.MsVideoLoopEleImpl
import com.brareto.ms_compose.intef.ele.ICanvasElement
import com.brareto.ms_compose.intef.ele.IEleCommon
import com.brareto.ms_compose.intef.ele.IImageElement
import com.brareto.ms_compose.intef.ele.IVideoElement
import com.brareto.ms_compose.intef.ele.IVideoRepeateElement
import com.brareto.ms_compose.intef.group.IVideoLine
import com.brareto.ms_compose.util.FileDirHelper
import com.brareto.ms_compose.util.MeisheEngineHelp
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils

import java.io.File

class VideoLineImpl(
    val mEngine: MeiSheComposeImpl,
    val mTimeLine: NvsTimeline,
    val videoTrack: NvsVideoTrack,
    val isPipMode: Boolean = false,
    val deleteCallBack: ((IVideoLine) -> Unit)? = null
) : IVideoLine {

    /**
     * Read from the track on each call rather than stored, so it reflects the track's current
     * position in the timeline.
     */
    override fun getIndex(): Int = videoTrack.index

    /**
     * Holds every element created through this line plus pieces reported by splits;
     * getAllElementList hands out this same list, not a copy.
     */
    private val mEleList = mutableListOf<IEleCommon>()

    /**
     * Shared by normal video and image elements, while loop elements get only its onDelete, giving
     * them one path back into mEleList.
     */
    private val mGroupAction = object : IVideoItemAction {
        override fun onDelete(element: IEleCommon) {
            mEleList.remove(element)
            checkAfterDeleteSubEle()
        }

        // Adding the reported piece keeps it in the list, so it receives timeline-change calls and
        // counts toward the pip emptiness check.
        override fun onSpliteAdd(element: IVideoElement) {
            mEleList.add(element)
        }
    }

    /**
     * Removes the track from the timeline, then notifies the owner; unlike checkAfterDeleteSubEle,
     * this runs whether or not pip mode is on.
     */
    override fun delete() {
        mTimeLine.removeVideoTrack(videoTrack.index)
        deleteCallBack?.invoke(this)
    }

    override fun addVideo(videoPath: String, inPointMs: Long): IVideoElement? {
        // Positions arrive in milliseconds and go to the track multiplied by 1000, e.g. inPointMs
        // 2500 becomes 2500000.
        val videoClip = videoTrack.addClip(videoPath, inPointMs * 1000)
        return innerCreateNormalVideoEle(videoClip)
    }

    override fun addVideo(
        videoPath: String,
        inPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int?
    ): IVideoElement? {
        // With an index, the clip is inserted among existing clips and inPointMs is not used;
        // without one, it is placed at inPointMs.
        val videoClip = if (clipIndex != null) {
            videoTrack.insertClip(videoPath, trimInMs * 1000, trimOutMs * 1000, clipIndex)
        } else {
            videoTrack.addClip(
                videoPath,
                inPointMs * 1000,
                trimInMs * 1000,
                trimOutMs * 1000
            )
        }

        return innerCreateNormalVideoEle(videoClip)
    }

    override fun addLoopVideo(
        videoPath: String,
        inPointMs: Long,
        outPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long
    ): IVideoRepeateElement? {
        // A positive trimOutMs selects the trimmed overload, while zero or less adds the whole
        // file at inPointMs. Either way, the full AxisData, including outPointMs, goes to the loop
        // element.
        val videoClip = if (trimOutMs > 0) {
            videoTrack.addClip(
                videoPath,
                inPointMs * 1000,
                trimInMs * 1000,
                trimOutMs * 1000
            )
        } else {
            videoTrack.addClip(videoPath, inPointMs * 1000)
        }
        return innerCreateLoopVideoEle(
            videoClip,
            AxisData(
                inPointMs,
                outPointMs,
                trimInMs,
                trimOutMs,

                )
        )
    }


    /**
     * Appends after the current last clip, so the track's existing content decides where this clip
     * starts.
     */
    override fun appendVideo(videoPath: String): IVideoElement? {
        val videoClip = videoTrack.appendClip(videoPath)
        return innerCreateNormalVideoEle(videoClip)
    }

    override fun appendVideo(
        videoPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int?
    ): IVideoElement? {
        val videoClip = if (clipIndex != null) {
            videoTrack.insertClip(videoPath, trimInMs * 1000, trimOutMs * 1000, clipIndex)
        } else {
            videoTrack.appendClip(
                videoPath,
                trimInMs * 1000,
                trimOutMs * 1000
            )
        }
        return innerCreateNormalVideoEle(videoClip)
    }

    override fun addVideoImage(imgPath: String, inPointMs: Long, outPointMs: Long): IVideoElement? {
        // Non-image paths fall through to addVideo, so this one entry point takes both stills and
        // videos; outPointMs is applied afterwards through the element's time axis.
        val isImage = ImageUtils.isImage(imgPath)
        val videoEle: IVideoElement? = if (isImage) {
            val videoClip = innerCreateImgClip(true, imgPath, inPointMs)
            innerCreateNormalVideoEle(videoClip)
        } else {
            addVideo(imgPath, inPointMs)
        }
        videoEle?.getTimeAxis()?.setOutPointMills(outPointMs)
        return videoEle
    }

    override fun addImage(imgPath: String, inPointMs: Long, outPointMs: Long): IImageElement? {
        return innerAddImage(true, imgPath, inPointMs, outPointMs)
    }

    override fun appendImage(imgPath: String, durationMs: Long): IImageElement? {
        return innerAddImage(false, imgPath, 0L, durationMs)
    }

    override fun addCanvasEle(): ICanvasElement? {
        // The clip starts at zero and its out point is stretched to the engine's full duration, so
        // the canvas spans the whole composition.
        val clip = videoTrack.addClip(createPlaceHoldImage(), 0)
        if (clip == null) {
            return null
        }
        videoTrack.changeOutPoint(clip.index, mEngine.getDurationMills() * 1000)
        // Canvas elements take a lambda instead of mGroupAction, but their removal runs the same
        // pip check.
        val canvasEle = MsCanvasEleImpl(
            mEngine,
            videoTrack,
            clip
        ) {
            mEleList.remove(it)
            checkAfterDeleteSubEle()
        }
        mEleList.add(canvasEle)
        return canvasEle
    }

    override fun addColor(color: Int, inPointMs: Long, outPointMs: Long?): IImageElement? {
        // The color image is generated at a tenth of the output size in each dimension, e.g.
        // 1080x1920 gives 108x192; a null outPointMs makes it last to the end of the composition.
        val colorImg = MeisheEngineHelp.createColorImage(
            color,
            mEngine.getDstWidth() / 10,
            mEngine.getDstHeight() / 10
        )
        return addImage(colorImg, inPointMs, outPointMs ?: mEngine.getDurationMills())
    }

    override fun addMV(colorVideoPath: String, maskVideoPath: String): IVideoElement? {
        val videoClip = videoTrack.addClip(colorVideoPath, 0)
        val videoEle = innerCreateNormalVideoEle(videoClip)
        videoEle?.setMaskVideoPath(maskVideoPath)
        return videoEle
    }

    override fun addLoopMV(
        colorVideoPath: String,
        maskVideoPath: String,
        inPointMs: Long,
        outPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long
    ): IVideoRepeateElement? {
        // The mask is set only when the loop element was actually created.
        val loopEle = addLoopVideo(colorVideoPath, inPointMs, outPointMs, trimInMs, trimOutMs)
        loopEle?.setMaskVideoPath(maskVideoPath)
        return loopEle
    }

    private fun checkAfterDeleteSubEle() {
        // Only pip lines that have an owner callback remove themselves once empty.
        if (isPipMode && mEleList.size == 0 && deleteCallBack != null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
            deleteCallBack.invoke(this)
        }
    }

    override fun onTimelineChanged() {
        // Iterates over a copy, so an element removing itself through onDelete during the loop
        // does not alter the list being walked.
        mEleList.toMutableList().forEach {
            it.onTimelineChanged()
        }
    }

    private fun createPlaceHoldImage(): String {
        // The 10x10 white PNG is written to the cache root once and reused on later calls.
        val imgFile = File(FileDirHelper.getOutCacheRootPath(), "bl_-1-10-10.png")
        if (FileUtils.isFileExists(imgFile)) {
            return imgFile.absolutePath
        }
        val imgBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(imgBitmap)
        canvas.drawColor(Color.WHITE)
        ImageUtils.save(imgBitmap, imgFile, Bitmap.CompressFormat.PNG, true)
        return imgFile.absolutePath
    }

    private fun innerCreateNormalVideoEle(videoClip: NvsVideoClip?): IVideoElement? {
        if (videoClip == null) {
            return null
        }
        MeisheEngineHelp.clearImgDefaultAnim(videoClip)
        val videoEle = MsVideoEleImpl(
            mEngine,
            videoClip,
            videoTrack,
            mGroupAction
        )
        mEleList.add(videoEle)
        return videoEle
    }

    private fun innerCreateLoopVideoEle(
        videoClip: NvsVideoClip?,
        data: AxisData
    ): IVideoRepeateElement? {
        if (videoClip == null) {
            return null
        }
        MeisheEngineHelp.clearImgDefaultAnim(videoClip)
        val loopEle = MsVideoLoopEleImpl(
            mEngine,
            videoClip,
            videoTrack,
            videoClip.filePath,
            data,
            deleteCallBack = mGroupAction::onDelete
        )
        mEleList.add(loopEle)
        return loopEle
    }

    private fun innerAddImage(
        isAdd: Boolean,
        imgPath: String,
        inPointMs: Long,
        outPointMs: Long
    ): IImageElement? {
        // A width of zero means the image size could not be read, so nothing is added.
        val size = MeisheEngineHelp.getMediaSize(false, imgPath)
        if (size.x == 0) {
            return null
        }
        val isGif = MeisheEngineHelp.isGif(imgPath)
        var clip: NvsVideoClip? = null
        // GIFs are never added as clips directly. For them, and for images whose clip could not be
        // created, a generated image of color 0 at the same size becomes the clip, while the
        // element still keeps imgPath and the isGif flag.
        if (!isGif) {
            clip = innerCreateImgClip(isAdd, imgPath, inPointMs)
        }
        if (clip == null) {
            val colorImgPath = MeisheEngineHelp.createColorImage(0, size.x, size.y)
            clip = if (isAdd) {
                videoTrack.addClip(colorImgPath, inPointMs * 1000)
            } else {
                videoTrack.appendClip(colorImgPath)
            }
        }
        if (clip == null) {
            return null
        }
        MeisheEngineHelp.clearImgDefaultAnim(clip)
        val imgEle = MsImageEleImpl(
            mEngine,
            clip,
            videoTrack,
            imgPath,
            isGif,
            mGroupAction
        )
        mEleList.add(imgEle)
        // Added images take outPointMs as an absolute out point, while appended ones treat it as a
        // duration from where the clip landed, e.g. in point 4000 plus 3000 gives 7000.
        if (isAdd) {
            imgEle.getTimeAxis().setOutPointMills(outPointMs)
        } else {
            imgEle.getTimeAxis().setOutPointMills(imgEle.getTimeAxis().getInPointMills() + outPointMs)
        }
        return imgEle
    }

    private fun innerCreateImgClip(
        isAdd: Boolean,
        imgPath: String,
        inPointMs: Long
    ): NvsVideoClip? {
        var clip: NvsVideoClip? = null
        val result = runCatching {
            // JPG files skip the direct attempt and go straight to the PNG copy below; exceptions
            // thrown while adding are caught by runCatching.
            if (ImageUtils.getImageType(imgPath) != ImageUtils.ImageType.TYPE_JPG) {
                clip = if (isAdd) {
                    videoTrack.addClip(imgPath, inPointMs * 1000)
                } else {
                    videoTrack.appendClip(imgPath)
                }
            }
        }
        // Fall back to a PNG copy when the image can't be added directly
        if ((result.isFailure || clip == null) && ImageUtils.isImage(imgPath)) {
            val convertImg = File(
                FileUtils.getDirName(imgPath),
                FileUtils.getFileNameNoExtension(imgPath) + "_copy.png"
            )
            // The copy sits beside the original with a _copy suffix and is reused if it already
            // exists.
            if (!FileUtils.isFileExists(convertImg)) {
                ImageUtils.save(
                    ImageUtils.getBitmap(imgPath),
                    convertImg,
                    Bitmap.CompressFormat.PNG,
                    true
                )
            }
            clip = if (isAdd) {
                videoTrack.addClip(convertImg.absolutePath, inPointMs * 1000)
            } else {
                videoTrack.appendClip(convertImg.absolutePath)
            }
        }
        return clip
    }

    /**
     * Converts back from the track's unit to milliseconds, dropping any remainder.
     */
    override fun getDurationMs(): Long = videoTrack.duration / 1000

    override fun getAllElementList(): List<IEleCommon> = mEleList

    /**
     * Callbacks that elements use to report removal and new split pieces back to the line that
     * owns them.
     */
    interface IVideoItemAction {
        fun onDelete(element: IEleCommon)
        fun onSpliteAdd(element: IVideoElement)
    }
}
