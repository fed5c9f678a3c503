/*
 * Implements VideoDeduplicateProvider. It exposes every FuncEnum entry as a list bean and routes
 * each compose request by funcId to a newly created processor for that function. The timeline is
 * cast to NvsTimeline and forwarded, along with the render model, audio path, size and progress
 * callback. An empty funcId goes to the null processor, and FUNC_0 re-dispatches once with a
 * random other id. Unrecognised ids come back as a failed Result.
 */
package com.prilatia.shortdramapush.deduplicate

import android.content.Context
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessor1_Nv
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessor2_Nv
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessor3_Nv
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessor4_Nv
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessor5_Nv
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessor6_Nv
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessor7_Nv
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessor8_Nv
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessorNull_Nv
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.meicam.sdk.NvsTimeline

class RemoveDuplicatesProviderImpl : VideoDeduplicateProvider {

    /**
     * Adds nothing beyond the interface's own init.
     */
    override fun init(context: Context) {
        super.init(context)
    }
    override suspend fun getRemoveDuplicatesFunList(): List<RemoveDuplicatesFunListBean> {
        // values() keeps declaration order, so FUNC_0 comes first in the returned list.
        return FuncEnum.values().map { func ->
            func.toFuncListBean()
        }
    }

    override suspend fun composeByVideoPartTimeline(
        timeline: Any,
        renderModel: RenderModel,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?,
    ): Result<String> {
        // The safe cast yields null when the caller passes anything other than an NvsTimeline, and
        // processors then receive null.
        val nvsTimeline = timeline as? NvsTimeline
        // Checked before the enum ids are compared; no FuncEnum id is empty.
        if (funcId == "") {
            return FuncProcessorNull_Nv().processor(nvsTimeline, renderModel, oriAudio, width, height, onProgress)
        }
        if (funcId == FuncEnum.FUNC_0.id) {
            // FUNC_0 is excluded, so the recursive call always hits a concrete branch and
            // recursion stops after one level. Eight candidates remain.
            val list = FuncEnum.values().filter { it != FuncEnum.FUNC_0 }
            // The uncast timeline is passed on, and the recursive call performs the cast again.
            return composeByVideoPartTimeline(timeline, renderModel, oriAudio, list.random().id,width, height, onProgress)
        }
        // Each branch builds a new processor per call, so no processor state carries over between
        // requests.
        if(funcId == FuncEnum.FUNC_1.id){
            return FuncProcessor1_Nv().processor(nvsTimeline, renderModel, oriAudio,width, height, onProgress)
        }
        if(funcId == FuncEnum.FUNC_2.id){
            return FuncProcessor2_Nv().processor(nvsTimeline, renderModel, oriAudio,width, height, onProgress)
        }
        if(funcId == FuncEnum.FUNC_3.id){
            return FuncProcessor3_Nv().processor(nvsTimeline, renderModel, oriAudio,width, height, onProgress)
        }
        if(funcId == FuncEnum.FUNC_4.id){
            return FuncProcessor4_Nv().processor(nvsTimeline, renderModel, oriAudio,width, height, onProgress)
        }
        if(funcId == FuncEnum.FUNC_5.id){
            return FuncProcessor5_Nv().processor(nvsTimeline, renderModel, oriAudio,width, height, onProgress)
        }
        if(funcId == FuncEnum.FUNC_6.id){
            return FuncProcessor6_Nv().processor(nvsTimeline, renderModel, oriAudio,width, height, onProgress)
        }
        if(funcId == FuncEnum.FUNC_7.id){
            return FuncProcessor7_Nv().processor(nvsTimeline, renderModel, oriAudio,width, height, onProgress)
        }
        if(funcId == FuncEnum.FUNC_8.id){
            return FuncProcessor8_Nv().processor(nvsTimeline, renderModel, oriAudio,width, height, onProgress)
        }

        // The error is reported inside the Result instead of being thrown, which matches how the
        // processors return their outcome.
        return Result.failure(IllegalArgumentException("不支持的去重方法"))
    }
}
