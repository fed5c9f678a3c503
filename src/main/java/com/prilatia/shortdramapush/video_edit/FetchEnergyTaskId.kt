/*
 * Submits an energy task for an uploaded source and returns the new task's id, or null when the
 * response has no data.
 */
package com.prilatia.shortdramapush.video_edit

import com.brareto.architecture.network.JsonBody
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

internal suspend fun fetchEnergyTaskId(veApi : VideoEditApi,uploadResult: Pair<Boolean, String>,videoInfo: VideoInfo) : String?{
    // Only the URL in uploadResult.second is sent, and the duration goes in truncated
    // milliseconds: a durationS of 12.5 gives 12500.
    return veApi.energySubmitTask(JsonBody()
        .putParam("sourceUrl", uploadResult.second)
        .putParam("sourceDuration",(videoInfo.durationS * 1000).toLong())).data?.id
}
