/*
 * Asks the server how many points a task costs for the given business type and duration, and
 * returns the response's data, or null when it is absent.
 */
package com.prilatia.shortdramapush.video_edit

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun fetchTaskPointPrice(veApi: VideoEditApi,taskType : String,duration : Long) : TaskNeedPointResultBean?{
    return veApi.getCalculatePointsRule(JsonBody()
        .putParam("businessType", taskType)
        .putParam("duration", duration)).data
}
