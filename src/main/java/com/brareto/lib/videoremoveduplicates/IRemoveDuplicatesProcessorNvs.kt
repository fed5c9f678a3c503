package com.brareto.lib.videoremoveduplicates

import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.meicam.sdk.NvsTimeline

/**
 * 算法接口
 */
interface IRemoveDuplicatesProcessorNvs {

    val funcType: FuncEnum

    /**
     * Lays [originalVideoPart] out on [outTimeline] (or on a new timeline that is then composed to
     * a file) and returns the output path; the parts are replaced in place by the laid-out ones.
     */
    suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String>

    /**
     * A null [outTimeline] builds a new timeline of the target size and fps.
     */
    suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline
}
