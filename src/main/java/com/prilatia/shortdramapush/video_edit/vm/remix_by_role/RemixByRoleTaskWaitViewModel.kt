/*
 * Polls the remote detail of one task every two seconds until it reaches a final state, and
 * reports that state either as text on a shared WaitViewModel or as a navigation event. queryTask
 * drives the loop and, on each poll, calls resolveTaskStatus. That method first runs
 * checkLocalTask, which makes sure the local source video exists, keeps it in the task's resource
 * directory and stores the detail as a local task record. Only then does it map srtStatus to
 * progress text or to failure text from dispatchTaskFailed. loopJob is the one piece of state, so
 * a new query replaces a running loop.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import android.content.Context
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
import com.prilatia.shortdramapush.video_edit.bean.SrtStatus
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.File

class RemixByRoleTaskWaitViewModel : BaseViewModel() {

    /**
     * The running poll coroutine. queryTask cancels it before starting another, so a repeated call
     * does not leave two loops writing to the same WaitViewModel.
     */
    private var loopJob: Job? = null

    /**
     * These flows have no replay or buffer, so an event emitted while nothing collects it is
     * dropped rather than delivered later.
     */
    val toLocalComposePageEvent = MutableSharedFlow<Unit>()
    val toEditPageEvent = MutableSharedFlow<Unit>()
    val toSelectSubtitlePageEvent = MutableSharedFlow<Unit>()
    /**
     * Carries the absolute path of the composed video file.
     */
    val toPreviewPageEvent = MutableSharedFlow<String>()

    companion object {
        // Failure codes for dispatchTaskFailed. Codes 1 to 3 set a hint about returned points,
        // while 1000 and 1001 set message content instead.
        private const val FAILED_TYPE_DUB = 1
        private const val FAILED_TYPE_OPTIMIZE = 2
        private const val FAILED_TYPE_SRT = 3
        private const val FAILED_TYPE_STATUS = 1000
        private const val FAILED_TYPE_RESOURCE_LOST = 1001
    }

    fun queryTask(taskId: String?, baseWaitViewModel: WaitViewModel) {
        // A null or empty id closes the page at once, and no polling starts.
        if (taskId.isNullOrEmpty()) {
            toast("任务ID错误")
            closePageEvent.value = event(true)
            return
        }
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            // getOrNull turns a failed request into null, which the loop below treats as fatal.
            var td = suspendVideoEditApi {
                this@suspendVideoEditApi.getLoveTaskDetail(taskId).data
            }.getOrNull()
            while (true) {
                // A null detail on any poll, not only the first, ends the flow without a retry.
                if (td == null) {
                    toast("获取任务数据失败，请稍后重试")
                    closePageEvent.value = event(true)
                    break
                }

                // A non-empty scene list wins over every other check, so neither the local file
                // nor srtStatus is looked at once editing data exists.
                if (!td.params?.remixByRoleSceneInfoList.isNullOrEmpty()) {
                    // The emit runs in its own coroutine so the loop can break without waiting for
                    // a collector.
                    viewModelScope.launch { toEditPageEvent.emit(Unit) }
                    break
                } else if (resolveTaskStatus(taskId, td, baseWaitViewModel)) {
                    break
                } else {
                    // A cancel of loopJob or of viewModelScope stops the loop here.
                    delay(2000)
                    td = suspendVideoEditApi { this.getLoveTaskDetail(taskId).data }.getOrNull()
                }
            }
        }
    }


    /**
     * 返回true，表示已经确定了最终状态
     */
    private suspend fun resolveTaskStatus(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        baseWaitViewModel: WaitViewModel
    ): Boolean {
        // This check runs on every poll, so the local record is rewritten each time. When it
        // fails, its message has already been shown and the loop must stop, which is the else
        // branch returning true.
        if (checkLocalTask(taskId, taskDetailBean, baseWaitViewModel)) {
            return when (taskDetailBean.srtStatus) {
                SrtStatus.SUCCESS -> {//srt 成功
                    viewModelScope.launch { toSelectSubtitlePageEvent.emit(Unit) }
                    true
                }

                SrtStatus.MAKING -> {//srt 进行中
                    // MAKING and IN_THE_LINE return false, which keeps polling; only the texts
                    // change.
                    baseWaitViewModel.progressText.value = "正在识别解说文案"
                    baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                    baseWaitViewModel.msgContentText.value = ""
                    false
                }

                SrtStatus.IN_THE_LINE -> {//srt 未开始
                    baseWaitViewModel.progressText.value = "正在排队制作中"
                    baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                    baseWaitViewModel.msgContentText.value = ""
                    false
                }

                SrtStatus.FAILURE -> {//srt 失败

                    // Server text is used only when both statusDesc and failReason are non-empty;
                    // otherwise the fixed fallback for the code is shown.
                    if (!taskDetailBean.statusDesc.isNullOrEmpty() && !taskDetailBean.failReason.isNullOrEmpty()) {
                        baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                        baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                        baseWaitViewModel.progressText.value = "任务失败"
                        baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
                    } else {
                        dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_SRT)
                    }
                    true
                }

                else -> {//出问题
                    // Any srtStatus not matched above is treated as a final failure.
                    if (!taskDetailBean.statusDesc.isNullOrEmpty() && !taskDetailBean.failReason.isNullOrEmpty()) {
                        baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                        baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                        baseWaitViewModel.progressText.value = "任务失败"
                        baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
                    } else {
                        dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_STATUS)
                    }
                    true
                }
            }
        } else {
            return true
        }

    }


    /**
     * 根据本地任务状态，处理跳转
     */
    private suspend fun toComposeOrPreview(taskId: String) {
        // Sends the compose event when the output directory is missing or empty, and otherwise
        // previews the first name that File.list returns, whose order is unspecified.
        val dir = getLocalTaskResourceManager(taskId).composeOutputDir
        val file = File(dir)
        val videoName = file.list()?.getOrNull(0)
        viewModelScope.launch {
            if (!file.isDirectory || videoName == null) {
                toLocalComposePageEvent.emit(Unit)
            } else {
                toPreviewPageEvent.emit(File(dir, videoName).absolutePath)
            }
        }
    }

    /**
     * 返回true 表示检查成功，可以继续，返回false表示整个流程结束
     */
    private suspend fun checkLocalTask(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        baseWaitViewModel: WaitViewModel
    ): Boolean {
        // A missing path or a missing file both stop the flow with the same expired-resource
        // message.
        val rawLocalVideoPath = taskDetailBean.params?.localVideoPath

        if (rawLocalVideoPath.isNullOrEmpty()) {
            baseWaitViewModel.dispatchMsg("本地资源已过期", "请重新提交制作")
            return false
        } else {
            if (!File(rawLocalVideoPath).exists()) {
                baseWaitViewModel.dispatchMsg("本地资源已过期", "请重新提交制作")
                return false
            } else {
                // A path already inside the task directory is used as is. Otherwise the file is
                // copied in, and the new path is written into params and sent to the server; the
                // result of that request is not checked.
                val manager = getLocalTaskResourceManager(taskId)
                val realResourcePath =
                    if (manager.isInDir(rawLocalVideoPath)) {
                        rawLocalVideoPath
                    } else {
                        manager.copyResourceFrom(rawLocalVideoPath)
                            .getOrNull()?.absolutePath.apply {
                                if (!this.isNullOrEmpty()) {
                                    taskDetailBean.params?.localVideoPath = this
                                    suspendVideoEditApi(false) {
                                        this.loveModifyParams(
                                            JsonBody()
                                                .putParam("id", taskId)
                                                .putParam("params", taskDetailBean.params)
                                        )
                                    }
                                }
                            } ?: rawLocalVideoPath
                    }

                // 获取已注册的 LocalTaskProvider，首次使用时创建并缓存
                val provider = synchronized(ProviderManager) {
                    // Lookup and creation run under a lock on ProviderManager, so two first uses
                    // cannot create two instances.
                    var cached = ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
                    if (cached == null) {
                        val providerClass = ProviderManager.providerClassMap[LocalTaskProvider::class.java]
                        if (providerClass != null) {
                            cached = try {
                                val created = providerClass.newInstance() as LocalTaskProvider
                                // The instance is stored before init. An exception from init
                                // therefore reaches the generic catch, which removes it again,
                                // while the first two catches fire before anything is stored.
                                ProviderManager.providers[LocalTaskProvider::class.java] = created
                                val context: Context = application.applicationContext
                                created.init(context)
                                created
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
                    cached
                } ?: throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")

                provider.let { pd ->
                    pd.createOrUpdateLocalTask(pd.findLocalTask(taskId)?.apply {
                        this.detail = Gson().toJson(taskDetailBean)

                        // A thumbnail is made only when none is stored. If making it fails, the
                        // field stays empty and is tried again on the next poll.
                        if (this.thumbnail.isNullOrEmpty()) {
                            manager.saveThumbnailFromVideoResource(
                                realResourcePath
                            ).getOrNull()?.let {
                                this.thumbnail = it
                            }
                        }
                    } ?: LocalTaskBean(taskId).apply {
                        this.detail = Gson().toJson(taskDetailBean)

                        if (this.thumbnail.isNullOrEmpty()) {
                            manager.saveThumbnailFromVideoResource(
                                realResourcePath
                            ).getOrNull()?.let {
                                this.thumbnail = it
                            }
                        }
                    })
                }
                return true
            }
        }

    }

    /**
     * Progress and content are reset first. Codes 1000, 1001 and unknown codes then set content
     * but leave hintText as it was, so a hint set earlier still shows.
     */
    private fun dispatchTaskFailed(baseWaitViewModel: WaitViewModel, failedReason: Int) {
        baseWaitViewModel.progressText.value = "任务失败"
        baseWaitViewModel.msgContentText.value = ""

        when (failedReason) {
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

            // For example, FAILED_TYPE_STATUS from an unknown srtStatus shows the status-error
            // title and a retry message, with no points hint.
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
