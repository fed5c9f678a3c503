/*
 * Sends the task id and new params to the modify-params endpoint as a JSON body. Only when
 * isFinish is true does it then emit the event that opens the finish page, after the request
 * returns.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

//修改 params; isFinish 为 true 时再发送到完成页
internal suspend fun RapMakeViewModel.modifyRapParamsAndFinish(api: VideoEditApi, taskId: String, newParams: Params, isFinish: Boolean) {
    val body = JsonBody()
        .putParam("id", taskId)
        .putParam("params", newParams)
    api.rapModifyParams(body)
    if (isFinish) {
        `toFinishPageEvent`.emit(true)
    }
}
