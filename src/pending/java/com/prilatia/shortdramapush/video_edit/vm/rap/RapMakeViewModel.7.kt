package com.prilatia.shortdramapush.video_edit.vm.rap

import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.ReqRapConfig
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 视频制作页
 */
class RapMakeViewModel : BaseViewModel() {

    private var loopJob: Job? = null //轮询任务

    /**
     * 提交配音重做任务
     */
    fun submitDubRedoTask() {
        val needDubList = ArrayList<NeedDubText>()
        var sb = ""
        var lastId = 0
        // Consecutive narrations with the same id are merged into one dub entry; a change of id
        // flushes the text gathered so far. Ids "a,a,b" give two entries.
        sceneList.forEachIndexed { _, originalSceneInfo ->
            val narration = originalSceneInfo.narration ?: return@forEachIndexed
            // 只处理没有优化文案的旁白
            val optimizeText = narration.optimizeText
            if (!optimizeText.isNullOrEmpty()) return@forEachIndexed
            if (lastId == 0) {
                // Only the first narration without optimized text sets the starting id. A null id
                // counts as 0.
                lastId = narration.id ?: 0
            }
            val plotText = narration.text?.removeQuotationMarks()
            // 文案末尾没有标点时补一个逗号
            val text = if (plotText == null) {
                ""
            } else if (plotText.endsWith("，") || plotText.endsWith(",")
                || plotText.endsWith("。") || plotText.endsWith(".")
                || plotText.endsWith("？") || plotText.endsWith("?")
                || plotText.endsWith("！") || plotText.endsWith("!")
                || plotText.endsWith("；") || plotText.endsWith(";")
            ) {
                // Text already ending in one of these marks is kept as is; "你好" becomes "你好，".
                plotText
            } else {
                "${plotText}，"
            }
            // 同一id的文案合并，id变化时生成一段配音文案
            if (narration.id == lastId) {
                sb += text
            } else {
                val needDubText = NeedDubText(lastId, sb)
                needDubList.add(needDubText)
                sb = text
                lastId = narration.id ?: 0
            }
        }
        // The last group is flushed here, so the list always holds at least one entry, even when
        // no narration qualified.
        val needDubText = NeedDubText(lastId, sb)
        needDubList.add(needDubText)
        //选择的配音
        selectedRapStyle.value?.let {
            // The chosen style is written into params because the whole params object is sent with
            // the request.
            taskDetail.value?.params?.selectedRapStyle = it
        }
        val apiJob = videoEditApi {
            //发起旁白配音任务
            submitRapDubTask(
                JsonBody()
                    .putParam("id", taskDetail.value?.id)
                    .putParam("rapConfig", ReqRapConfig(selectedRapStyle.value?.id))
                    .putParam("plots", needDubList)
                    .putParam("params", taskDetail.value?.params)
            )
            //轮询结果
            taskDetail.value?.id?.let {
                queryDubTaskResult(it)
            }
        }
        viewModelScope.launch {
            loadingEvent.value = true.event()
            // The join covers the submit call and the start of polling, not the polling loop
            // itself.
            apiJob.join()
            loadingEvent.value = false.event()
        }
    }

    /**
     * 轮询结果
     */
    private fun queryDubTaskResult(taskId: String) {
        //开启轮询，获取后端最新任务配音状态
        if (taskId.isEmpty()) {
            "任务ID错误".toast()
            loadingEvent.value = false.event()
            return
        }
        loadingEvent.value = true.event()
        //先取消之前的循环
        loopJob?.cancel()
        loopJob =
            viewModelScope.launch {
                // Polls every 2000 ms. The loop stops only on a failed or empty response, or when
                // resolveTaskStatus returns true.
                while (true) {
                    suspendVideoEditApi { getTaskDetail(taskId) }.run {
                        if (isFailure || getOrNull() == null) {
                            "获取任务数据失败，请稍后重试".toast()
                            loadingEvent.value = false.event()
                            return@launch
                        }
                        if (resolveTaskStatus(getOrNull()!!)) {
                            return@launch
                        }
                        delay(2000)
                    }
                }
            }
    }

    /**
     * 结果处理
     */
    private fun resolveTaskStatus(taskDetailBean: TaskDetailBean): Boolean {
        // True ends polling. Statuses 1 and 2 keep polling and show progress text, 3 means done,
        // -1 means failed, and any other value stops silently.
        when (taskDetailBean.dubbingStatus) {
            1 -> {
                loadingEvent.value = "正在排队制作中".event()
                return false
            }

            2 -> {
                loadingEvent.value = "正在给解说文案配音".event()
                return false
            }

            3 -> {

                taskDetail.value?.let {
                    // Results are copied into the existing taskDetail object rather than replacing
                    // it.
                    viewModelScope.launch {
                        //配音完成，更新taskDetail
                        it.id = taskDetailBean.id
                        it.dubbingStatus = taskDetailBean.dubbingStatus
                        it.dubbingVideoUrl = taskDetailBean.dubbingVideoUrl
                        it.renameVideoUrl = taskDetailBean.renameVideoUrl
                        it.coverImage = taskDetailBean.coverImage
                        it.veAudioUrl = taskDetailBean.veAudioUrl
                        it.params?.let {
                            it.narrationVoice = taskDetailBean.params?.narrationVoice
                            it.aeVideoTemplateName =
                                taskDetailBean.params?.aeVideoTemplateName
                        }
                    }
                }

                loadingEvent.value = false.event()
                //制作完成
                return true
            }

            -1 -> {
                loadingEvent.value = false.event()
                ToastUtils.showShort("配音失败")
                return true
            }

            else -> return true
        }
    }

}
