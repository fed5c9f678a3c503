/*
 * Sends a job's id and params to the modify-params endpoint, then emits the finish-page event only
 * when isFinish is true.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

internal suspend fun OriginalMakeViewModel.extractJob(
    videoEditApi: VideoEditApi,
    jobId: String,
    params: Params,
    isFinish: Boolean
) {
    videoEditApi.originalModifyParams(JsonBody().putParam("id", jobId).putParam("params", params))
    // If the request throws, this emit is never reached.
    if (isFinish) toFinishPageEvent.emit(true)
}
