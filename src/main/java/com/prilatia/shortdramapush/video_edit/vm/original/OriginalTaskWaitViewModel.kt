/*
 * Polls the server for an original-video task and turns each status into wait-screen text or a
 * one-shot navigation event. queryTask runs one polling coroutine that fetches the task detail
 * every 2 seconds and passes each result to resolveTaskStatus. That method first makes sure the
 * task's local video exists, is copied into the task's folder and is recorded through
 * LocalTaskProvider. It then checks the dubbing, optimize and subtitle stages in that order. Text
 * goes into the given WaitViewModel's fields, navigation goes out through the SharedFlow events,
 * and polling stops once resolveTaskStatus returns true.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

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
import com.prilatia.shortdramapush.providers.localtask.localTaskResourceManager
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

class OriginalTaskWaitViewModel : BaseViewModel() {

    /**
     * Navigation events with no replay, so an emission made while no collector is active is
     * dropped; the page must be collecting before polling starts.
     */
    val toLocalComposePageEvent = MutableSharedFlow<Unit>()
    val toDubPageEvent = MutableSharedFlow<Unit>()
    val toEditPageEvent = MutableSharedFlow<Unit>()
    val toSelectSubtitlePageEvent = MutableSharedFlow<Unit>()

    /**
     * Carries the absolute path of the composed output file that should be previewed.
     */
    val toPreviewPageEvent = MutableSharedFlow<String>()


    /**
     * Holds the current polling coroutine, so a new queryTask call can cancel the previous one and
     * only one loop runs at a time.
     */
    private var loopJob: Job? = null

    fun queryTask(taskId: String?, baseWaitViewModel: WaitViewModel) {
        // A null or empty id cannot be queried, so the page is closed at once instead of starting
        // a loop.
        if (taskId.isNullOrEmpty()) {
            "任务ID错误".toast()
            closePageEvent.value = event(true)
            return
        }
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            var result =
                suspendVideoEditApi { getOriginalTaskDetail(taskId).data }
            // The first fetch happens before the loop, and each later fetch comes after a 2000 ms
            // delay, so a task that is already finished is resolved without waiting.
            while (true) {
                val taskDetailBean = result.getOrNull()
                // A failed or empty response ends polling and closes the page; it is not retried.
                if (taskDetailBean == null) {
                    "获取任务数据失败，请稍后重试".toast()
                    closePageEvent.value = event(true)
                    return@launch
                }else{
                    if (resolveTaskStatus(taskId, taskDetailBean, baseWaitViewModel)) {
                        break
                    }
                }
                delay(2000)
                result = suspendVideoEditApi { getOriginalTaskDetail(taskId).data }
            }
        }
    }

    /**
     * Returns true when polling should stop, either because a terminal or navigating state was
     * reached or because the local resource check failed, and false while a stage is still running
     * or queued.
     */
    private suspend fun resolveTaskStatus(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        vm: WaitViewModel
    ): Boolean {
        // A missing local video has already put its message on vm, so polling stops here before
        // any server status is looked at.
        if (!checkLocalTask(taskId, taskDetailBean, vm)) {
            return true
        }
        // The later stages are checked first, so the most advanced stage decides the result. A
        // status that matches no branch falls through to the next stage; for example, unmatched
        // dubbing with optimize SUCCESS leads to the dub page.
        when (taskDetailBean.dubbingStatus) {
            DubStatus.SUCCESS -> {
                //可以生成视频
                viewModelScope.launch {
                    toEditPageEvent.emit(Unit)
                }
                return true
            }

            DubStatus.FAILURE -> {
                // Server-provided text is shown only when both statusDesc and failReason are
                // present; otherwise the generic message for this stage is used.
                if (taskDetailBean.statusDesc.isNullOrEmpty() || taskDetailBean.failReason.isNullOrEmpty()) {
                    dispatchTaskFailed(vm, FAILED_TYPE_DUB)
                } else {
                    vm.msgTitleText.value = taskDetailBean.statusDesc
                    vm.msgContentText.value = taskDetailBean.failReason
                    vm.progressText.value = "任务失败"
                    vm.hintText.value = "积分将自动返还到您的账户"
                }
                return true
            }

            DubStatus.MAKING -> {
                vm.progressText.value = "正在给解说文案配音"
                vm.msgTitleText.value = "请耐心等待..."
                vm.msgContentText.value = ""
                return false
            }

            DubStatus.IN_THE_LINE -> {
                vm.progressText.value = "正在排队制作中"
                vm.msgTitleText.value = "请耐心等待..."
                vm.msgContentText.value = ""
                return false
            }
        }
        // Reached only when the dubbing status matched none of its branches.
        when (taskDetailBean.optimizeStatus) {
            OptimizeStatus.SUCCESS -> {
                //可以配音
                viewModelScope.launch {
                    toDubPageEvent.emit(Unit)
                }
                return true
            }

            OptimizeStatus.FAILURE -> {
                if (taskDetailBean.statusDesc.isNullOrEmpty() || taskDetailBean.failReason.isNullOrEmpty()) {
                    dispatchTaskFailed(vm, FAILED_TYPE_OPTIMIZE)
                } else {
                    vm.msgTitleText.value = taskDetailBean.statusDesc
                    vm.msgContentText.value = taskDetailBean.failReason
                    vm.progressText.value = "任务失败"
                    vm.hintText.value = "积分将自动返还到您的账户"
                }
                return true
            }

            OptimizeStatus.MAKING -> {
                vm.progressText.value = "解说文案优化中"
                vm.msgTitleText.value = "请耐心等待..."
                vm.msgContentText.value = ""
                return false
            }

            OptimizeStatus.IN_THE_LINE -> {
                vm.progressText.value = "正在排队制作中"
                vm.msgTitleText.value = "请耐心等待..."
                vm.msgContentText.value = ""
                return false
            }
        }
        // Reached only when neither the dubbing nor the optimize status matched a branch.
        when (taskDetailBean.srtStatus) {
            SrtStatus.SUCCESS -> {
                //可以选择字幕
                viewModelScope.launch {
                    toSelectSubtitlePageEvent.emit(Unit)
                }
                return true

            }

            SrtStatus.FAILURE -> {
                if (taskDetailBean.statusDesc.isNullOrEmpty() || taskDetailBean.failReason.isNullOrEmpty()) {
                    dispatchTaskFailed(vm, FAILED_TYPE_SRT)
                } else {
                    vm.msgTitleText.value = taskDetailBean.statusDesc
                    vm.msgContentText.value = taskDetailBean.failReason
                    vm.progressText.value = "任务失败"
                    vm.hintText.value = "积分将自动返还到您的账户"
                }
                return true
            }

            SrtStatus.MAKING -> {
                vm.progressText.value = "正在识别解说文案"
                vm.msgTitleText.value = "请耐心等待..."
                vm.msgContentText.value = ""
                return false
            }

            SrtStatus.IN_THE_LINE -> {
                vm.progressText.value = "正在排队制作中"
                vm.msgTitleText.value = "请耐心等待..."
                vm.msgContentText.value = ""
                return false
            }
        }

        //未知状态
        if (taskDetailBean.statusDesc.isNullOrEmpty() || taskDetailBean.failReason.isNullOrEmpty()) {
            dispatchTaskFailed(vm, FAILED_TYPE_STATUS)
        } else {
            vm.msgTitleText.value = taskDetailBean.statusDesc
            vm.msgContentText.value = taskDetailBean.failReason
            vm.progressText.value = "任务失败"
            vm.hintText.value = "积分将自动返还到您的账户"
        }
        return true
    }

    /**
     * File.list returns null when the path is not a directory, so a missing folder leads to the
     * compose page. Otherwise the first name that list returns is used, and list gives no ordering
     * guarantee.
     */
    private suspend fun toComposeOrPreview(taskId: String) {
        val composeOutputDir = taskId.localTaskResourceManager.composeOutputDir
        val file = File(composeOutputDir)
        val list = file.list()
        val firstOrNull = list?.firstOrNull()
        viewModelScope.launch {
            if (file.isDirectory && firstOrNull != null) {
                toPreviewPageEvent.emit(File(composeOutputDir, firstOrNull).absolutePath)
            } else {
                toLocalComposePageEvent.emit(Unit)
            }
        }
    }

    private suspend fun checkLocalTask(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        vm: WaitViewModel
    ): Boolean {
        // Returns false, after setting the message on vm, when the recorded video path is empty or
        // the file no longer exists. Otherwise it returns true after saving the task locally.
        var localVideoPath = taskDetailBean.params?.localVideoPath
        if (localVideoPath.isNullOrEmpty()) {
            vm.dispatchMsg("本地资源已过期", "请重新提交制作")
            return false
        }
        val file = File(localVideoPath)
        if (!file.exists()) {
            vm.dispatchMsg("本地资源已过期", "请重新提交制作")
            return false
        }
        val localTaskResourceManager = taskId.localTaskResourceManager
        // A video outside the task's own folder is copied in and the new path is written back to
        // the server. If the copy fails, the original path stays in use and the server is not
        // updated.
        if (!localTaskResourceManager.isInDir(localVideoPath)) {
            val result = localTaskResourceManager.copyResourceFrom(localVideoPath)
            val value = result.getOrNull()
            if (value != null) {
                localVideoPath = value.absolutePath
                taskDetailBean.params?.localVideoPath = value.absolutePath
                // The result of this update is not checked, so a failed upload does not stop the
                // status checks.
                suspendVideoEditApi(false) {
                    originalModifyParams(
                        JsonBody().putParam("id", taskId)
                            .putParam("params", taskDetailBean.params)
                    )
                }
            }
        }
        // Look up the registered provider, creating and registering it on first use
        var localTaskProvider: LocalTaskProvider? = null
        // The check-then-create runs under a lock on ProviderManager, so concurrent callers create
        // and register at most one LocalTaskProvider.
        synchronized(ProviderManager) {
            localTaskProvider = ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
            if (localTaskProvider == null) {
                val providerClass = ProviderManager.providerClassMap[LocalTaskProvider::class.java]
                if (providerClass != null) {
                    localTaskProvider = try {
                        val instance = providerClass.newInstance() as LocalTaskProvider
                        // The instance is registered before init runs. If init throws, the generic
                        // catch removes it so a half-initialised provider is not left registered.
                        ProviderManager.providers[LocalTaskProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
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
        // With no registered class or a failed creation, this throws inside the polling coroutine,
        // which ends the loop.
        val provider = localTaskProvider
            ?: throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")
        var findLocalTask = provider.findLocalTask(taskId)
        if (findLocalTask == null) {
            findLocalTask = LocalTaskBean(taskId)
        }
        // The latest server detail overwrites the stored copy on every poll.
        findLocalTask.detail = Gson().toJson(taskDetailBean)
        // A thumbnail is generated only once per task; if extraction fails, the field stays empty
        // and is tried again on the next poll.
        if (findLocalTask.thumbnail.isNullOrEmpty()) {
            val thumbnail =
                localTaskResourceManager.saveThumbnailFromVideoResource(localVideoPath)
            thumbnail.getOrNull()?.let {
                findLocalTask.thumbnail = it
            }
        }
        provider.createOrUpdateLocalTask(findLocalTask)
        return true
    }

    /**
     * Sets the shared failure fields first, then per-type titles. The STATUS, RESOURCE_LOST and
     * unknown branches leave hintText as it was, so any earlier hint stays visible.
     */
    private fun dispatchTaskFailed(vm: WaitViewModel, failedType: Int) {
        vm.progressText.value = "任务失败"
        vm.msgContentText.value = ""
        when (failedType) {
            FAILED_TYPE_DUB -> {
                vm.msgTitleText.value = "配音任务失败"
                vm.hintText.value = "积分将自动返还到您的账户"
            }

            FAILED_TYPE_OPTIMIZE -> {
                vm.msgTitleText.value = "解说优化失败"
                vm.hintText.value = "积分将自动返还到您的账户"
            }

            FAILED_TYPE_SRT -> {
                vm.msgTitleText.value = "提取解说文案失败"
                vm.hintText.value = "积分将自动返还到您的账户"
            }

            FAILED_TYPE_STATUS -> {
                vm.msgTitleText.value = "任务状态异常"
                vm.msgContentText.value = "请稍后重试或联系在线客服"
            }

            FAILED_TYPE_RESOURCE_LOST -> {
                vm.msgTitleText.value = "资源文件丢失"
                vm.msgContentText.value = "请重新提交制作"
            }

            else -> {
                vm.msgTitleText.value = "未知错误"
                vm.msgContentText.value = "请稍后重试或联系在线客服"
            }
        }

    }

    /**
     * The stage codes are 1 to 3, and the generic codes start at 1000 so they cannot clash with
     * the stage codes. Any other value reaches the else branch of dispatchTaskFailed.
     */
    companion object {
        private const val FAILED_TYPE_DUB = 1
        private const val FAILED_TYPE_OPTIMIZE = 2
        private const val FAILED_TYPE_SRT = 3
        private const val FAILED_TYPE_STATUS = 1000
        private const val FAILED_TYPE_RESOURCE_LOST = 1001
    }
}
