/*
 * Reads the selected template's subtitle text and uploads its MIDI on the IO dispatcher. It then
 * sends the id, rap config, plots and params, and emits the task id to the wait page.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.video_edit.bean.MidiNeedDubText
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.ReqRapConfig
import com.prilatia.shortdramapush.video_edit.midi.MidiTemplateManager
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提交配音任务：上传 MIDI、构造 JsonBody 并请求，成功后跳等待页。
 * MIDI 上传失败时提示并结束，不再提交。
 */
suspend fun MidiMakeViewModel.submitDubTaskRequest(
    api: VideoEditApi,
    newParams: Params,
    taskId: String,
    plotList: ArrayList<MidiNeedDubText>,
) {
    // Both stay empty when no template matches the selected id, so the request still goes out with
    // an empty midi url and subtitle.
    var oriSrt: String? = ""
    var midiUrl: String? = ""
    val selectedMidiTemplateId: Long = newParams.selectedMidiTemplateId
    val midiTemplateBean = MidiTemplateManager.queryById(selectedMidiTemplateId)
    if (midiTemplateBean != null) {
        oriSrt = FileManager.readTxt(midiTemplateBean.oriSrt)
        // Only the upload leaves the caller's context; readTxt above runs wherever the caller
        // runs.
        val todoUrl = withContext(Dispatchers.IO) {
            uploadMidi(midiTemplateBean)
        }
        if (!todoUrl.first) {
            ToastUtils.showShort("上传失败")
            // Clears the loading state, since no request follows.
            loadingEvent.value = event(false)
            return
        }
        midiUrl = todoUrl.second
    }
    val jsonBody = JsonBody()
        .putParam("id", taskId)
        .putParam(
            "rapConfig",
            ReqRapConfig(selectedRapStyle.value?.id, midiUrl, oriSrt),
        )
        .putParam("plots", plotList)
        .putParam("params", newParams)
    api.submitMidiDubTask(jsonBody)
    // Emitted only after submitMidiDubTask returns without throwing.
    toWaitPageEvent.emit(taskId)
}
