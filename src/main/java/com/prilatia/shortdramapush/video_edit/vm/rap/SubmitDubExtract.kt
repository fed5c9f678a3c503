/*
 * Submits a rap dubbing extract request built from the task id, selected rap style, plots and
 * params, then asks for the wait page.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.ReqRapConfig
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/**
 * 提交 Rap 配音提取任务并跳转到进度页。
 */
internal suspend fun VideoEditApi.submitDubExtract(
    taskId: String,
    model: RapMakeViewModel,
    plotList: ArrayList<NeedDubText>,
    newParams: Params
) {
    // With no style selected, rapConfig carries a null id.
    val value = model.selectedRapStyle.value
    val body = JsonBody()
        .putParam("id", taskId)
        .putParam("rapConfig", ReqRapConfig(value?.id))
        .putParam("plots", plotList)
        .putParam("params", newParams)
    submitRapDubTask(body)
    // Runs only once the submit call returns without throwing.
    model.toWaitPageEvent.emit(taskId)
}
