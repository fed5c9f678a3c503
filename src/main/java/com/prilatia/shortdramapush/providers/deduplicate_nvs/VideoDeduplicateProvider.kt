/*
 * Declares a suspend-based module contract. One call takes an untyped timeline, a RenderModel, an
 * audio string, a function id and an output size, reports optional Float progress, and yields
 * Result<String>. The other returns RemoveDuplicatesFunListBean entries.
 */
package com.prilatia.shortdramapush.providers.deduplicate_nvs

import com.brareto.architecture.provider.ModuleProvider
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean

interface VideoDeduplicateProvider: ModuleProvider {
    suspend fun composeByVideoPartTimeline(
        timeline: Any,
        renderModel: RenderModel,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)? = null,
    ): Result<String>

    suspend fun getRemoveDuplicatesFunList(): List<RemoveDuplicatesFunListBean>


}
