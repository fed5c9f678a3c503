package com.prilatia.shortdramapush.deduplicate

import com.meicam.sdk.NvsTimeline
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import java.io.IOException

/**
 * 算法接口
 */

interface IRemoveDuplicatesProcessorNvs {

    /**
     * The provider returns this Result unchanged, so its String value or failure reaches the
     * caller directly.
     */
    suspend fun processor(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        oriAudio: String,
        width: Int, height: Int,
        onProgress: ((Float) -> Unit)? = null
    ): Result<String>

    val funcType: FuncEnum

    /**
     * Declared to throw IOException instead of wrapping it in a Result; a null outTimeline builds
     * a new timeline of the target size.
     */
    @Throws(IOException::class)
    suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        targetWidth: Int? = null,
        targetHeight: Int? = null,
        targetFps: Int? = null,
    ): NvsTimeline
}
