package com.prilatia.shortdramapush.video_edit.vm.midi

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.ReqRapConfig
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TempTxtInfo
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MidiMakeViewModel : BaseViewModel() {

    private var loopJob: Job? = null
    val sceneList = ObservableArrayList<OriginalSceneInfo>()
    val sceneNarrationList = ObservableArrayList<Narration>()
    val selectedRapStyle = MutableLiveData<RapStyle>()
    val taskDetail = MutableLiveData<TaskDetailBean>()

    fun submitDubRedoTask() {
        val plotList = arrayListOf<NeedDubText>()
        //将需要修改的数据提取为需要重新配音的文本结构体
        var groupOptimizeText = ""
        var currentGroupId = 0
        // Scenes whose narration already has optimizeText are skipped (the return acts as
        // continue). Consecutive scenes sharing a narration id are merged into one entry. The same
        // id appearing again after a different one starts a new entry.
        sceneList.forEach { scene ->
            scene.narration?.apply {
                if (!optimizeText.isNullOrEmpty()) {
                    return@forEach
                } else {
                    // The first dubbed narration opens the first group. A null id is treated as 0.
                    if (currentGroupId == 0) {
                        currentGroupId = this.id ?: 0
                    }
                    val rawText = this.text?.removeQuotationMarks()
                    var text = rawText ?: ""
                    // Text without closing punctuation gets a "，" so merged pieces stay separated.
                    // For example, "A" and "B。" under one id become "A，B。". Null text adds
                    // nothing.
                    if (rawText != null && !(text.endsWith("，") || text.endsWith(",") || text.endsWith("。") || text.endsWith(".") || text.endsWith(
                            "？"
                        ) || text.endsWith("?") || text.endsWith("！") || text.endsWith("!") || text.endsWith(
                            "；"
                        ) || text.endsWith(";"))
                    ) {
                        text += "，"
                    }
                    if (currentGroupId == this.id) {
                        groupOptimizeText += text
                    } else {
                        plotList.add(NeedDubText(currentGroupId, groupOptimizeText))
                        groupOptimizeText = text
                        currentGroupId = this.id ?: 0
                    }
                }
            }
        }
        // Flushes the last open group. This runs even when no scene was collected, giving one
        // entry with id 0 and empty text.
        plotList.add(NeedDubText(currentGroupId, groupOptimizeText))
        //更新选择的嘻哈风格
        selectedRapStyle.value?.apply { taskDetail.value?.params?.selectedRapStyle = this }

        val job = videoEditApi {
            val body = JsonBody().putParam("id", taskDetail.value?.id)
                .putParam("rapConfig", ReqRapConfig(selectedRapStyle.value?.id))
                .putParam("plots", plotList)
                .putParam("params", taskDetail.value?.params)

            submitMidiDubTask(body)

            // Polling is skipped when the task has no id.
            queryDubTaskResult(taskDetail.value?.id ?: return@videoEditApi)
        }

        viewModelScope.launch {
            loadingEvent.value = true.event()
            // Polling runs in its own job, so this join does not wait for it. The poll loop sets
            // the loading state itself.
            job.join()
            loadingEvent.value = false.event()
        }
    }

    private fun queryDubTaskResult(taskId: String) {
        if (taskId.isEmpty()) {
            toast("任务ID错误")
            loadingEvent.value = false.event()
            return
        }
        loadingEvent.value = true.event()
        // Only one poll loop runs at a time.
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            // Polls every 2 s until a status ends polling or a request fails.
            while (true) {
                val networkData = suspendVideoEditApi {
                    taskDetailResult(taskId)
                }.getOrNull()
                if (networkData == null) {
                    toast("获取任务数据失败，请稍后重试")
                    loadingEvent.value = false.event()
                    break
                } else {
                    if (resolveTaskStatus(networkData)) {
                        break
                    } else {
                        delay(2000)
                    }
                }
            }
        }


    }

    /**
     * Returns true to stop polling. Statuses 1 and 2 keep it going. Unknown statuses stop it
     * without changing the loading state.
     */
    private fun resolveTaskStatus(taskDetailBean: TaskDetailBean): Boolean {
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
                taskDetail.value?.apply detail@{
                    viewModelScope.launch {
                        // Keeps the local style and bgm list when the response omits them, before
                        // the response params replace the local ones.
                        taskDetailBean.params?.apply {
                            if (this.selectedRapStyle == null) {
                                this.selectedRapStyle = this@detail.params?.selectedRapStyle
                                //重新配音，风格会被重新赋予，需要重新赋值
                            }
                            if (this.bgmList.isNullOrEmpty()) {
                                this.bgmList = this@detail.params?.bgmList
                            }
                        }
                        this@detail.params = taskDetailBean.params
                        //更新一次配音文案
                        setTempTxtList(arrayListOf())
                    }
                }
                loadingEvent.value = false.event()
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

    fun saveTempText() {
        val detail = taskDetail.value ?: return
        var params = detail.params

        if (params != null) {

            val tempTxtList = arrayListOf<TempTxtInfo>()

            // One entry per narration, in list order. A null text is stored as "".
            sceneNarrationList.forEach {
                tempTxtList.add(TempTxtInfo(it.optimizeText, it.text ?: ""))
            }
            params.tempTxtList = tempTxtList
        }

        val id = detail.id ?: ""
        val job = videoEditApi {
            saveTempExtract(id, params, 0)
        }
        viewModelScope.launch {
            loadingEvent.value = true.event()
            job.join()
            loadingEvent.value = false.event()
        }
    }
}
