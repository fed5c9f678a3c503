/*
 * Submits a task's dub request with the selected voice, emotion flag, plot texts and params, then
 * signals navigation to that task's waiting page.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun OriginalMakeViewModel.submitDubExtract(
    api: VideoEditApi,
    taskId: String,
    plotList: ArrayList<NeedDubText>,
    newParams: Params
) {
    api.submitOriginalDubTask(
        JsonBody().putParam("id", taskId)
            .putParam("voiceId", selectedDub.value?.id)
            .putParam("emotion", selectedEmotionFlag.value)
            .putParam("plots", plotList)
            .putParam("params", newParams)
    )

    // This line is reached only after the request returns, so if that call throws, no navigation
    // happens.
    toWaitPageEvent.emit(taskId)
}
