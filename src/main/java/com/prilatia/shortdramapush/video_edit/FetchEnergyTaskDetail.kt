/*
 * Fetches an energy task's detail by id and returns the response's data, which may be null.
 */
package com.prilatia.shortdramapush.video_edit

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

internal suspend fun fetchEnergyTaskDetail(veApi : VideoEditApi,taskId : String?) : TaskDetailBean?{
    return veApi.getEnergyTaskDetail(taskId).data
}
