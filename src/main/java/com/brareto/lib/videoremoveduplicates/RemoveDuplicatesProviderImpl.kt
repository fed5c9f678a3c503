/*
 * Provides video de-duplication on an NvsTimeline pipeline. Only the function list and
 * composeByVideoPartTimeline do work here; the six other operations each return a failed Result
 * holding an IllegalArgumentException instead of throwing. A requested funcId is compared with the
 * FuncEnum entry ids to choose one of eight processor classes. The timeline, part list, audio
 * path, size and progress callback are passed to that processor unchanged, and its Result is
 * returned as is. The random id draws another entry and goes through the same dispatch again.
 */
package com.brareto.lib.videoremoveduplicates

import android.content.Context
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor1_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor2_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor3_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor4_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor5_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor6_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor7_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor8_Nv
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.provider.center.videoremoveduplicates.VideoScenesSplitType

class RemoveDuplicatesProviderImpl : VideoRemoveDuplicatesProvider {

    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * Maps every FuncEnum entry, in declaration order, through toFuncListBean, so the random entry
     * FUNC_0 is listed alongside the concrete methods.
     */
    override suspend fun getRemoveDuplicatesFunList(): List<RemoveDuplicatesFunListBean> =
        FuncEnum.values().map { it.toFuncListBean() }

    override suspend fun composeByVideoPart(
        originalVideoPart: List<String>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // This call is not supported. It returns a failed Result rather than throwing, so callers
        // must check isFailure. composeByVideoPartV3 and the similarity, scene and V3 methods
        // below do the same.
        return Result.failure(IllegalArgumentException("不支持调用"))
    }

    override suspend fun composeByVideoPartV3(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return Result.failure(IllegalArgumentException("不支持调用"))
    }

    override suspend fun composeByVideoPartTimeline(
        timeline: Any?,
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // The as? cast turns a null timeline, or any object that is not an NvsTimeline, into null.
        // That null is still handed to the processor rather than rejected here.
        val mTimeline = timeline as? NvsTimeline
        // The processors replace the parts in place, so the caller's list is handed on as is.
        val originalVideoPart = originalVideoPart as MutableList<DuplicatesVideoPart>
        // FUNC_0 means a random choice. One of the other entries is drawn and this method calls
        // itself with that entry's id, so the draw is dispatched by the chain below; for example,
        // a draw of FUNC_3 ends in FuncProcessor3_Nv. The pool is never empty, because FUNC_1 to
        // FUNC_8 are in it.
        if (funcId == FuncEnum.FUNC_0.id) {//随机
            return composeByVideoPartTimeline(
                mTimeline,
                originalVideoPart,
                oriAudio,
                FuncEnum.values().filter { it != FuncEnum.FUNC_0 }.random().id,
                width,
                height,
                onProgress
            )
        } else if (funcId == FuncEnum.FUNC_1.id) {
            // Each branch builds a new processor instance, so this provider keeps nothing between
            // calls. The processor's Result, failures included, is returned unchanged.
            return FuncProcessor1_Nv().processor(
                mTimeline,
                originalVideoPart,
                oriAudio,
                width,
                height,
                onProgress
            )
        } else if (funcId == FuncEnum.FUNC_2.id) {
            return FuncProcessor2_Nv().processor(
                mTimeline,
                originalVideoPart,
                oriAudio,
                width,
                height,
                onProgress
            )
        } else if (funcId == FuncEnum.FUNC_3.id) {
            return FuncProcessor3_Nv().processor(
                mTimeline,
                originalVideoPart,
                oriAudio,
                width,
                height,
                onProgress
            )
        } else if (funcId == FuncEnum.FUNC_4.id) {
            return FuncProcessor4_Nv().processor(
                mTimeline,
                originalVideoPart,
                oriAudio,
                width,
                height,
                onProgress
            )
        } else if (funcId == FuncEnum.FUNC_5.id) {
            return FuncProcessor5_Nv().processor(
                mTimeline,
                originalVideoPart,
                oriAudio,
                width,
                height,
                onProgress
            )
        } else if (funcId == FuncEnum.FUNC_6.id) {
            return FuncProcessor6_Nv().processor(
                mTimeline,
                originalVideoPart,
                oriAudio,
                width,
                height,
                onProgress
            )
        } else if (funcId == FuncEnum.FUNC_7.id) {
            return FuncProcessor7_Nv().processor(
                mTimeline,
                originalVideoPart,
                oriAudio,
                width,
                height,
                onProgress
            )
        } else if (funcId == FuncEnum.FUNC_8.id) {
            return FuncProcessor8_Nv().processor(
                mTimeline,
                originalVideoPart,
                oriAudio,
                width,
                height,
                onProgress
            )
        } else {
            // Any funcId that matches none of the ids above ends here as a failed Result. The ids
            // are compared with ==, so the string must match exactly.
            return Result.failure(IllegalArgumentException("不支持的去重方法"))
        }
    }

    override suspend fun videoSimilarityDetect(
        editedVideo: String,
        contrastVideos: List<String>,
        onProgress: ((Float, String) -> Unit)?
    ): Result<List<List<Double>>> {
        return Result.failure(IllegalArgumentException("不支持调用"))
    }

    override suspend fun getVideoScenesTime(
        videoPath: String,
        videoDurationS: Double?,
        intervalS: Double,
        threshold: Double
    ): Result<List<Double>> {
        return Result.failure(IllegalArgumentException("不支持调用"))
    }

    override suspend fun startRemoveDuplicatesByV3(
        videoPath: String,
        funcId: String,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return Result.failure(IllegalArgumentException("不支持调用"))
    }

    override suspend fun videoScenesSplit(
        videoPath: String,
        splitType: VideoScenesSplitType,
        removeTimeInVideoStart: Double,
        removeTimeInVideoEnd: Double,
        videoDurationS: Double?,
        scenesMaxCount: Int
    ): Result<List<DuplicatesVideoPart>> {
        return Result.failure(IllegalArgumentException("不支持调用"))
    }

}
