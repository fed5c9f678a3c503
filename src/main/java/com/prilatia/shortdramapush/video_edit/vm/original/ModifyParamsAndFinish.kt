/*
 * Builds a JSON body with the task id and the new params and submits it. When asked to, it then
 * emits the finish-page event.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/**
 * 把 [newParams] 提交到原片任务 [taskId]；如需结束（[isFinish]=true）再发一次
 * [OriginalMakeViewModel.toFinishPageEvent]。
 */
internal suspend fun VideoEditApi.modifyParamsAndFinish(
    taskId: String, newParams: Params, isFinish: Boolean, model: OriginalMakeViewModel
) {
    JsonBody()
        .putParam("id", taskId)
        .putParam("params", newParams)
        .also { originalModifyParams(it) }
    // This runs only after the submit call returns. If the submit throws, no finish event is
    // emitted.
    if (isFinish) {
        model.toFinishPageEvent.emit(true)
    }
}
