/*
 * Polls the remote task-detail endpoint every two seconds for one task id and writes each reported
 * subtitle status into the text fields of a shared WaitViewModel that the waiting screen displays.
 * queryTask owns the single polling coroutine and hands each fetched bean to resolveTaskStatus,
 * whose boolean tells the loop whether to stop. A success status passes the bean on through
 * toSelectSubtitlePageEvent. A failure or unrecognised status fills the texts from the server's
 * own description, or from dispatchTaskFailed's fixed messages when that description is
 * incomplete. A failed request closes the page instead.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.SrtStatus
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class HighEnergyTaskWaitViewModel : BaseViewModel() {
    companion object {
        /**
         * Codes passed to dispatchTaskFailed to pick the title and hint it shows; 1 to 3 are
         * per-stage failures that also set the refund hint, while 1000 and above are client-side
         * anomalies that set a content message instead.
         */
        private const val FAILED_TYPE_DUB = 1 // 配音任务失败
        private const val FAILED_TYPE_OPTIMIZE = 2 // 文案优化失败
        private const val FAILED_TYPE_SRT = 3 // 文案提取失败

        private const val FAILED_TYPE_STATUS = 1000 // taskStatus字段异常
        private const val FAILED_TYPE_RESOURCE_LOST = 1001 // 资源路径丢失
    }
    /**
     * Handle to the running poll, kept so that a second queryTask call cancels the earlier loop
     * rather than running two loops side by side.
     */
    private var loopJob: Job? = null

    /**
     * These flows are created with no replay or buffer, so an emission made while no collector is
     * subscribed is dropped; the screen must already be collecting when polling produces a result.
     */
    val toLocalComposePageEvent = MutableSharedFlow<Unit>()
    val toSelectSubtitlePageEvent = MutableSharedFlow<TaskDetailBean>()
    val toPreviewPageEvent = MutableSharedFlow<String>()

    /**
     * 启动轮询任务
     */
    fun queryTask(taskId: String?,baseWaitViewModel: WaitViewModel) {
        // A null or empty id cannot be polled, so the page is closed at once and no job is
        // started.
        if (taskId.isNullOrEmpty()) {
            toast("任务ID错误")
            closePageEvent.value = event(true)
            return
        }
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            // The loop ends only when resolveTaskStatus returns true, when a request fails, or
            // when viewModelScope is cancelled along with the ViewModel.
            while (true) {
                val result = suspendVideoEditApi {
                    getEnergyTaskDetail(taskId).data
                }
                val taskDetailBean = result.getOrNull()
                // A failed call and a null data payload are handled the same way: polling stops
                // and the page closes, with no retry.
                if (result.isFailure || taskDetailBean == null) {
                    toast("获取任务数据失败，请稍后重试")
                    closePageEvent.value = event(true)
                    return@launch
                }
                val next = resolveTaskStatus(taskId, taskDetailBean, baseWaitViewModel)
                if (next) {
                    break
                }
                // For example, a task that stays queued for ten seconds is fetched about five or
                // six times before its status changes.
                delay(2_000L)
            }
        }
    }

    /**
     * 解析任务状态
     */
    private suspend fun resolveTaskStatus(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        baseWaitViewModel: WaitViewModel
    ): Boolean {
        // IN_THE_LINE and MAKING return false so that polling continues; every other status
        // returns true and ends the loop.
        when(taskDetailBean.srtStatus) {
            SrtStatus.IN_THE_LINE->{
                //正在排队
                baseWaitViewModel.progressText.value = "正在排队制作中"
                baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                baseWaitViewModel.msgContentText.value = ""
                return false
            }
            SrtStatus.MAKING->{
                //解说优化中
                baseWaitViewModel.progressText.value = "正在识别解说文案"
                baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                baseWaitViewModel.msgContentText.value = ""
                return false
            }
            SrtStatus.SUCCESS-> {
                //解说优化成功
                viewModelScope.launch {
                    toSelectSubtitlePageEvent.emit(taskDetailBean)
                }
                return true
            }
            SrtStatus.FAILURE->{
                //解析任务处理失败
                if (!taskDetailBean.statusDesc.isNullOrEmpty() && !taskDetailBean.failReason.isNullOrEmpty()) {
                    baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                    baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                    baseWaitViewModel.progressText.value = "任务失败"
                    baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
                } else {
                    dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_SRT)
                }
                return true
            }
            else->{
                //其它任务状态
                if (!taskDetailBean.statusDesc.isNullOrEmpty() && !taskDetailBean.failReason.isNullOrEmpty()) {
                    baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                    baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                    baseWaitViewModel.progressText.value = "任务失败"
                    baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
                } else {
                    dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_STATUS)
                }
                return true
            }
        }
    }

    /**
     * 调转到合成页或预览页
     */
    private suspend fun toComposeOrPreview(taskId: String) {
        // list() returns null when the path is not a directory, and it returns entries in no set
        // order. A missing or empty directory therefore leads to the local compose page, and
        // otherwise the first listed entry's absolute path goes to preview.
        val composeOutputDir = getLocalTaskResourceManager(taskId).composeOutputDir
        val composeOutPutDirFile = File(composeOutputDir)
        val composeOutPutFile = composeOutPutDirFile.list()?.firstOrNull()
        viewModelScope.launch {
            if (!composeOutPutDirFile.isDirectory || composeOutPutFile == null) {
                toLocalComposePageEvent.emit(Unit)
            } else {
                val filePath = File(composeOutputDir, composeOutPutFile)
                toPreviewPageEvent.emit(filePath.absolutePath)
            }
        }
    }

    /**
     * 分发任务失败
     */
    private fun dispatchTaskFailed(
        baseWaitViewModel: WaitViewModel,
        failedType: Int
    ) {
        // Every type clears the content text first, so types that set only a title and hint leave
        // it blank instead of keeping text from an earlier status.
        baseWaitViewModel.progressText.value = "任务失败"
        baseWaitViewModel.msgContentText.value = ""
        when (failedType) {
            FAILED_TYPE_DUB -> {
                baseWaitViewModel.msgTitleText.value = "配音任务失败"
                baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
            }
            FAILED_TYPE_OPTIMIZE -> {
                baseWaitViewModel.msgTitleText.value = "解说优化失败"
                baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
            }
            FAILED_TYPE_SRT -> {
                baseWaitViewModel.msgTitleText.value = "提取解说文案失败"
                baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
            }
            // These two branches leave hintText as it was and put their guidance in the content
            // text instead.
            FAILED_TYPE_STATUS -> {
                baseWaitViewModel.msgTitleText.value = "任务状态异常"
                baseWaitViewModel.msgContentText.value = "请稍后重试或联系在线客服"
            }
            FAILED_TYPE_RESOURCE_LOST -> {
                baseWaitViewModel.msgTitleText.value = "资源文件丢失"
                baseWaitViewModel.msgContentText.value = "请重新提交制作"
            }
            else -> {
                baseWaitViewModel.msgTitleText.value = "未知错误"
                baseWaitViewModel.msgContentText.value = "请稍后重试或联系在线客服"
            }
        }
    }
}
