package com.prilatia.shortdramapush.video_edit.vm.original

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OriginalMakeViewModel : BaseViewModel() {
    private var loopJob: Job? = null
    private val sceneList = ObservableArrayList<OriginalSceneInfo>()
    val selectedDub = MutableLiveData<DubRole>()  //当前选中的音色
    val selectedEmotionFlag = MutableLiveData<String>() //当前选中的情感
    val taskDetail = MutableLiveData<TaskDetailBean>()  //任务详情

    fun submitDubRedoTask() {
        val plotList = ArrayList<NeedDubText>()

        var plotId = 0
        var plotText = ""
        // Consecutive narrations that share an id are merged into one plot entry. A new entry
        // starts whenever the id changes. Narrations that already have optimizeText are skipped,
        // and a null id counts as 0.
        sceneList.forEach {
            val narration = it.narration
            if (narration != null) {
                //说明这句没有重新配音
                if (narration.optimizeText.isNullOrEmpty()) {
                    if (plotId == 0) {
                        plotId = narration.id ?: 0
                    }
                    val text = narration.text?.removeQuotationMarks()
                    // Text that lacks ending punctuation gets a Chinese comma, so merged lines
                    // stay separated: "你好" + "再见。" gives "你好，再见。".
                    val finalText = if (text == null) {
                        ""
                    } else if (
                        text.endsWith("，") ||
                        text.endsWith(",") ||
                        text.endsWith("。") ||
                        text.endsWith(".") ||
                        text.endsWith("？") ||
                        text.endsWith("?") ||
                        text.endsWith("！") ||
                        text.endsWith("!") ||
                        text.endsWith("；") ||
                        text.endsWith(";")
                    ) {
                        text
                    } else {
                        "$text，"
                    }
                    if (narration.id != null && plotId == narration.id) {
                        plotText += finalText
                    } else {
                        plotList.add(NeedDubText(plotId, plotText))
                        plotId = narration.id ?: 0
                        plotText = finalText
                    }
                }
            }
        }
        // This flushes the last group. If no narration qualifies, it still adds one entry with id
        // 0 and empty text.
        plotList.add(NeedDubText(plotId, plotText))

        //更新选中的配音到taskParam中
        selectedDub.value?.let {
            taskDetail.value?.params?.selectedDubRole = it
        }
        taskDetail.value?.params?.selectedDubRoleEmotionFlag = selectedEmotionFlag.value
        var loadJob = videoEditApi {
            //开启任务
            it.submitOriginalDubTask(
                JsonBody().putParam("id", taskDetail.value?.id)
                    .putParam("voiceId", selectedDub.value?.id)
                    .putParam("emotion", selectedEmotionFlag.value)
                    .putParam("plots", plotList)
                    .putParam("params", taskDetail.value?.params)
            )
            //轮训查询结果
            taskDetail.value?.id?.let { taskId -> queryDubTaskResult(taskId) }
        }

        viewModelScope.launch {
            //显示加载动画
            loadingEvent.value = true.event()
            loadJob.join()
            //隐藏加载动画
            loadingEvent.value = false.event()
        }
    }

    private fun queryDubTaskResult(id: String) {
        if (id.isNotEmpty()) {
            loadingEvent.value = true.event()
            // Cancelling the previous loop keeps only one polling loop running at a time.
            loopJob?.cancel()
            loopJob = viewModelScope.launch {
                var result = suspendVideoEditApi() {
                    it.taskDetailResult(id)
                }
                // This polls every 2 seconds with no upper bound. It stops only when
                // resolveTaskStatus returns true or a request fails.
                while (true) {
                    // A successful response with a null body is treated as a failure.
                    if (result.isFailure || result.getOrNull() == null) {
                        //失败了
                        toast("获取任务数据失败，请稍后重试")
                        break
                    } else if (resolveTaskStatus(result.getOrNull()!!)) {
                        // This returns without reaching the hide below, because resolveTaskStatus
                        // has already handled the loading state.
                        return@launch
                    }
                    delay(2000)

                    result = suspendVideoEditApi() {
                        it.taskDetailResult(id)
                    }
                }
                //隐藏加载动画
                loadingEvent.value = false.event()
            }
        } else {
            toast("任务ID错误")
            loadingEvent.value = false.event()
        }
    }

    /**
     * Returns true when polling should stop: 3 means done, -1 means failed, and any unknown status
     * also stops. 1 (queued) and 2 (dubbing) return false and update the loading text.
     */
    private fun resolveTaskStatus(taskDetailBean: TaskDetailBean): Boolean {
        when (taskDetailBean.dubbingStatus) {
            3 -> {
                //配音完成
                //更新数据
                taskDetail.value?.let { viewModelScope.launch { resolveTaskStatusOutcome(it, this@OriginalMakeViewModel, taskDetailBean) } }
                //隐藏loading
                loadingEvent.value = false.event()
                return true
            }

            -1 -> {
                //失败，隐藏加载动画
                loadingEvent.value = false.event()
                ToastUtils.showShort("配音失败")
                return true
            }
            else -> {
                when (taskDetailBean.dubbingStatus) {
                    2 -> {
                        //正在给解说文案配音
                        loadingEvent.value = "正在给解说文案配音".event()
                    }

                    1 -> {
                        //队列制作中
                        loadingEvent.value = "正在排队制作中".event()
                    }

                    else -> return true
                }
                return false
            }
        }

    }
}
