/*
 * Builds a dub request from the selected voice, the emotion flag and the plots. It sends the
 * request either as a preview or as the full dub task, then passes the resulting id to
 * queryDubTaskResult.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/**
 * 提交配音 / 试听预览任务，然后查询结果。
 */
internal suspend fun MakeViewModel.submitDubPreviewOrRedoExtract(api: VideoEditApi, isPreviewDub: Boolean, plotList: ArrayList<NeedDubText>) {
    val dubTaskId: String?
    if (isPreviewDub) {
        dubTaskId =
            api.submitDubPreviewTask(
                JsonBody()
                    .putParam("voiceId", selectedDub.value?.id)
                    .putParam("emotion", selectedEmotionFlag.value)
                    .putParam("plots", plotList)
            ).data?.id
    } else {
        // For a full dub, the selection is written into the task params before they are serialized
        // below, so the stored params match what is submitted. A null selected dub keeps the
        // existing role.
        selectedDub.value?.let {
            taskDetail.value?.params?.selectedDubRole = it
        }
        taskDetail.value?.params?.selectedDubRoleEmotionFlag = selectedEmotionFlag.value
        val data = JsonBody().putParam("id", taskDetail.value?.id)
            .putParam("voiceId", selectedDub.value?.id)
            .putParam("emotion", selectedEmotionFlag.value)
            .putParam("plots", plotList)
            .putParam("params", taskDetail.value?.params)
        api.submitDubTask(
            data
        )
        // The full dub polls with the existing task id, and the submit response is ignored.
        dubTaskId = taskDetail.value?.id
    }
    // A null id, such as a preview response without data, skips the result query without any
    // error.
    dubTaskId?.let {
        queryDubTaskResult(it, isPreviewDub)
    }
}
