/*
 * Sends a task's new parameters to the API and, when asked, signals the view model to move to the
 * finish page.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

internal suspend fun VideoEditApi.modifyMidiParams(
    taskId: String,
    newParams: Params,
    isFinish: Boolean,
    model: MidiMakeViewModel
) {
    val param = JsonBody()
        .putParam("id", taskId)
        .putParam("params", newParams)
    midiModifyParams(param)
    // This runs only after the request returns; if the request throws, no finish event is emitted.
    if (isFinish) {
        model.toFinishPageEvent.emit(true)
    }
}
