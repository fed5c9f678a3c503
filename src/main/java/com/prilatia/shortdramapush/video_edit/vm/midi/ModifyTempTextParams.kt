/*
 * Posts the task id and params, null included, to the midi modify endpoint, then signals the
 * finish page.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/**
 * 仅修改临时文本参数并完成结束页（不重新合成）。
 */
suspend fun MidiMakeViewModel.modifyTempTextParams(
    api: VideoEditApi,
    taskId: String,
    params: Params?,
) {
    val reqJson = JsonBody()
        .putParam("id", taskId)
        .putParam("params", params)
    api.midiModifyParams(reqJson)
    // Runs only once midiModifyParams returns, so a thrown error skips it.
    toFinishPageEvent.emit(true)
}
