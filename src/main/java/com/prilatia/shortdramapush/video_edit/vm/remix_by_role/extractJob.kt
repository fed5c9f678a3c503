/*
 * Sends the task id and new params to the server through originalModifyParams, then emits true on
 * toFinishPageEvent only when isFinish is set.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

internal suspend fun extractJob(
    videoEditApi: VideoEditApi,
    taskId: String?,
    newParams: Params,
    isFinish: Boolean,
    model: RemixByRoleMakeViewModel,
) {
    videoEditApi.originalModifyParams(
        JsonBody().putParam("id", taskId).putParam("params", newParams)
    )
    // If the request throws, execution never reaches this check, so no finish event is emitted.
    if (isFinish) {
        model.toFinishPageEvent.emit(true)
    }
}
