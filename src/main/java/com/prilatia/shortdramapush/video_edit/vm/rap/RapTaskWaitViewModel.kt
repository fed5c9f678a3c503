/*
 * Polls a rap task's server detail every two seconds and turns it into wait-screen text or a
 * one-shot navigation event. Each poll first runs checkLocalTask, which makes sure the task's
 * local video still exists, moves it into the task's resource folder if needed, and saves the
 * latest detail and a thumbnail to the local task record. resolveTaskStatus then checks the
 * dubbing stage, then optimize, then srt, and the first status it recognizes decides the outcome.
 * The loop in queryTask stops once resolveTaskStatus returns true or a fetch fails. The results
 * reach the screen through the passed WaitViewModel's fields and this class's shared flows.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.LocalTaskBean
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.DubStatus
import com.prilatia.shortdramapush.video_edit.bean.OptimizeStatus
import com.prilatia.shortdramapush.video_edit.bean.SrtStatus
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RapTaskWaitViewModel : BaseViewModel() {
    /**
     * Holds the running poll so that calling queryTask again cancels the old loop first, leaving
     * at most one poll per view model.
     */
    private var loopJob: Job? = null
    /**
     * These flows have no replay or buffer, so an event emitted while nothing is collecting is
     * dropped. Each one is emitted in its own launch so the poll coroutine never waits on a
     * collector.
     */
    val toLocalComposePageEvent = MutableSharedFlow<Unit>()
    val toDubPageEvent = MutableSharedFlow<Unit>()
    val toEditPageEvent = MutableSharedFlow<Unit>()
    val toSelectSubtitlePageEvent = MutableSharedFlow<Unit>()
    val toPreviewPageEvent = MutableSharedFlow<String>()

    fun queryTask(taskId: String?, baseWaitViewModel: WaitViewModel) {
        // A null or empty id shows a toast and closes the page without starting any poll.
        if (taskId.isNullOrEmpty()) {
            toast("任务ID错误")
            closePageEvent.value = event(true)
            return
        }
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            // The first fetch runs at once and each later fetch runs after a 2000 ms delay, so
            // checks come about every two seconds plus the request time.
            var detailResult = suspendVideoEditApi { getRapTaskDetail(taskId).data }
            while (true) {
                // Any failed fetch, the first one included, ends polling and closes the page.
                val taskDetailBean = detailResult.getOrNull() ?: run {
                    toast("获取任务数据失败，请稍后重试")
                    closePageEvent.value = event(true)
                    return@launch
                }
                // True means a final state was reached (navigation, failure text or lost
                // resource). False means the task is still queued or running.
                if (resolveTaskStatus(taskId, taskDetailBean, baseWaitViewModel))
                    break
                delay(2000)
                detailResult = suspendVideoEditApi { getRapTaskDetail(taskId).data }
            }
        }
    }

    private suspend fun resolveTaskStatus(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        baseWaitViewModel: WaitViewModel
    ): Boolean {
        // A false result means the local video is gone; checkLocalTask has already shown its
        // message, so polling stops.
        if (!checkLocalTask(taskId, taskDetailBean, baseWaitViewModel)) return true
        val dubbingStatus = taskDetailBean.dubbingStatus
        // Stages are checked in a fixed order. For example, dubbingStatus MAKING with srtStatus
        // SUCCESS shows the dubbing progress and returns false, and srt is never looked at.
        if (dubbingStatus == DubStatus.SUCCESS) {
            viewModelScope.launch {
                toEditPageEvent.emit(Unit)
            }
            return true
        }
        if (dubbingStatus == DubStatus.FAILURE) {
            val statusDesc = taskDetailBean.statusDesc
            // The server's own title and reason are used only when both are non-empty; otherwise
            // dispatchTaskFailed shows a fixed title for the stage.
            if (!statusDesc.isNullOrEmpty() && !taskDetailBean.failReason.isNullOrEmpty()) {
                baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                baseWaitViewModel.progressText.value = "任务失败"
                baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
            } else {
                dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_DUB)
            }
            return true
        }
        // In-progress states clear msgContentText so an older message does not stay on screen
        // while waiting.
        if (dubbingStatus == DubStatus.MAKING) {
            baseWaitViewModel.progressText.value = "正在给解说文案配音"
            baseWaitViewModel.msgTitleText.value = "请耐心等待..."
            baseWaitViewModel.msgContentText.value = ""
            return false
        }
        if (dubbingStatus == DubStatus.IN_THE_LINE) {
            baseWaitViewModel.progressText.value = "正在排队制作中"
            baseWaitViewModel.msgTitleText.value = "请耐心等待..."
            baseWaitViewModel.msgContentText.value = ""
            return false
        }
        // This stage is reached only when dubbingStatus matches none of the four values above.
        val optimizeStatus = taskDetailBean.optimizeStatus
        if (optimizeStatus == OptimizeStatus.SUCCESS) {
            viewModelScope.launch {
                toDubPageEvent.emit(Unit)
            }
            return true
        }
        if (optimizeStatus == OptimizeStatus.FAILURE) {
            val statusDesc = taskDetailBean.statusDesc
            if (!statusDesc.isNullOrEmpty() && !taskDetailBean.failReason.isNullOrEmpty()) {
                baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                baseWaitViewModel.progressText.value = "任务失败"
                baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
            } else {
                dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_OPTIMIZE)
            }
            return true
        }
        if (optimizeStatus == OptimizeStatus.MAKING) {
            baseWaitViewModel.progressText.value = "解说文案优化中"
            baseWaitViewModel.msgTitleText.value = "请耐心等待..."
            baseWaitViewModel.msgContentText.value = ""
            return false
        }
        if (optimizeStatus == OptimizeStatus.IN_THE_LINE) {
            baseWaitViewModel.progressText.value = "正在排队制作中"
            baseWaitViewModel.msgTitleText.value = "请耐心等待..."
            baseWaitViewModel.msgContentText.value = ""
            return false
        }
        // This stage is reached only when neither dubbing nor optimize matched one of its four
        // values.
        val srtStatus = taskDetailBean.srtStatus
        if (srtStatus == SrtStatus.SUCCESS) {
            viewModelScope.launch {
                toSelectSubtitlePageEvent.emit(Unit)
            }
            return true
        }
        if (srtStatus == SrtStatus.FAILURE) {
            val statusDesc = taskDetailBean.statusDesc
            if (!statusDesc.isNullOrEmpty() && !taskDetailBean.failReason.isNullOrEmpty()) {
                baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                baseWaitViewModel.progressText.value = "任务失败"
                baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
            } else {
                dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_SRT)
            }
            return true
        }
        if (srtStatus == SrtStatus.MAKING) {
            baseWaitViewModel.progressText.value = "正在识别解说文案"
            baseWaitViewModel.msgTitleText.value = "请耐心等待..."
            baseWaitViewModel.msgContentText.value = ""
            return false
        }
        if (srtStatus == SrtStatus.IN_THE_LINE) {
            baseWaitViewModel.progressText.value = "正在排队制作中"
            baseWaitViewModel.msgTitleText.value = "请耐心等待..."
            baseWaitViewModel.msgContentText.value = ""
            return false
        }
        // If no stage matched, the task counts as failed with the general status type, unless the
        // server supplies both texts.
        val statusDesc = taskDetailBean.statusDesc
        if (!statusDesc.isNullOrEmpty() && !taskDetailBean.failReason.isNullOrEmpty()) {
            baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
            baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
            baseWaitViewModel.progressText.value = "任务失败"
            baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
        } else {
            dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_STATUS)
        }
        return true
    }

    private suspend fun toComposeOrPreview(taskId: String) {
        val resourceManager = taskId.getLocalTaskResourceManager()
        val composeDir = resourceManager.composeOutputDir
        val composeDirFile = File(composeDir)
        val previewFilePath = composeDirFile.list()?.firstOrNull()
        viewModelScope.launch {
            if (composeDirFile.isDirectory && previewFilePath !== null) {
                toPreviewPageEvent.emit(File(composeDir, previewFilePath).absolutePath)
            } else {
                toLocalComposePageEvent.emit(Unit)
            }
        }
    }

    /**
     * Returns false only when the video path is empty or the file does not exist. A video outside
     * the task folder is copied in and the new path is sent to the server. The method throws if no
     * LocalTaskProvider can be obtained, and that exception leaves the poll coroutine.
     */
    private suspend fun checkLocalTask(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        baseWaitViewModel: WaitViewModel
    ): Boolean {
        // This is a var because a successful copy replaces it with the copied file's path.
        var localVideoPath = taskDetailBean.params?.localVideoPath ?: ""
        if (localVideoPath.isEmpty()) {
            baseWaitViewModel.dispatchMsg("本地资源已过期", "请重新提交制作")
            return false
        }
        if (!File(localVideoPath).exists()) {
            baseWaitViewModel.dispatchMsg("本地资源已过期", "请重新提交制作")
            return false
        }
        val resourceManager = taskId.getLocalTaskResourceManager()
        // If the copy fails, the original path is kept and the server is not updated.
        if (!resourceManager.isInDir(localVideoPath)) {
            resourceManager.copyResourceFrom(localVideoPath).getOrNull()?.let { destFile ->
                localVideoPath = destFile.absolutePath
                // The bean's params are changed in place, so both the request below and the JSON
                // saved later carry the new path.
                taskDetailBean.params?.localVideoPath = localVideoPath
                suspendVideoEditApi(false) {
                    rapModifyParams(
                        JsonBody()
                            .putParam("id", taskId)
                            .putParam("params", taskDetailBean.params)
                    )
                }
            }
        }
        // Look up the registered provider, creating and registering it on first use
        var provider: LocalTaskProvider? = null
        // The lock on ProviderManager lets only one caller create and register the provider.
        synchronized(ProviderManager) {
            provider = ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[LocalTaskProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val newProvider = providerClass.newInstance() as LocalTaskProvider
                        // The provider is registered before init. If init throws, the general
                        // catch removes it again. The first two catches come from newInstance,
                        // before registration, so there is nothing to remove.
                        ProviderManager.providers[LocalTaskProvider::class.java] = newProvider
                        newProvider.init(application.applicationContext)
                        newProvider
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(LocalTaskProvider::class.java)
                        null
                    }
                }
            }
        }
        // This is null when no class is mapped or construction failed.
        val localTaskProvider = provider
            ?: throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")
        // An existing record is reused; otherwise a new one is keyed by the task id.
        val localTaskBean = localTaskProvider.findLocalTask(taskId) ?: LocalTaskBean(taskId)
        // Overwritten on every poll, so the local record holds the last status seen.
        localTaskBean.detail = Gson().toJson(taskDetailBean)
        // A thumbnail is made only once. If extraction fails, it stays empty and is tried again on
        // the next poll.
        if (localTaskBean.thumbnail.isNullOrEmpty()) {
            resourceManager.saveThumbnailFromVideoResource(localVideoPath)
                .getOrNull()
                ?.let {
                    localTaskBean.thumbnail = it
                }
        }
        localTaskProvider.createOrUpdateLocalTask(localTaskBean)
        return true
    }

    /**
     * Sets the failure progress text and clears the content first, then fills in a title by type.
     * Stage failures (dub, optimize, srt) add the points-refund hint, while the status and unknown
     * cases fill the content text instead. Any unmatched code shows the unknown-error text.
     */
    private fun dispatchTaskFailed(
        baseWaitViewModel: WaitViewModel,
        failedType: Int
    ) {
        baseWaitViewModel.progressText.value = "任务失败"
        baseWaitViewModel.msgContentText.value = ""
        when (failedType) {
            FAILED_TYPE_STATUS -> {
                baseWaitViewModel.msgTitleText.value = "任务状态异常"
                baseWaitViewModel.msgContentText.value = "请稍后重试或联系在线客服"
            }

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

    /**
     * These codes are only matched by when inside dispatchTaskFailed, so each one just needs to be
     * distinct.
     */
    companion object {
        private const val FAILED_TYPE_STATUS = 1000
        private const val FAILED_TYPE_RESOURCE_LOST = 1001
        private const val FAILED_TYPE_DUB = 1
        private const val FAILED_TYPE_OPTIMIZE = 2
        private const val FAILED_TYPE_SRT = 3
    }
}
