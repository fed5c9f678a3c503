/*
 * Either submits the dub for the first time, or sends only an update to the params of an existing
 * task. It then emits a navigation event.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/** 首次提交配音任务或修改参数；完成时发送 toFinishPageEvent，首次提交时发送 toWaitPageEvent。 */
internal suspend fun MakeViewModel.submitDubTaskExtract(api: VideoEditApi, isFirst: Boolean, taskId: String, plotList: ArrayList<NeedDubText>, newParams: Params, isFinish: Boolean) {
    // A modification resends only the id and the params, not the voice, emotion or plots.
    if (isFirst) api.submitDubTask(
        JsonBody().putParam("id", taskId)
            .putParam("voiceId", selectedDub.value?.id).putParam("emotion", selectedEmotionFlag.value)
            .putParam("plots", plotList).putParam("params", newParams)
    ) else api.modifyParams(JsonBody().putParam("id", taskId).putParam("params", newParams))
    // isFinish is checked first, so a first submission that also finishes emits only
    // toFinishPageEvent. A call that is neither first nor finishing emits nothing.
    when {
        isFinish -> toFinishPageEvent.emit(true)
        isFirst -> toWaitPageEvent.emit(taskId)
        else -> Unit
    }
}
