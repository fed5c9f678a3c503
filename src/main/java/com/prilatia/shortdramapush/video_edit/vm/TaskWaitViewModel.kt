/*
 * Polls a video-edit task on the server every two seconds, mirrors its progress into a shared
 * WaitViewModel's text fields, and stops once the task reaches a final state. queryTask runs the
 * loop and hands each fetched TaskDetailBean to resolveTaskStatus. That method first calls
 * checkLocalTask, which checks that the source video still exists, copies it into the task's
 * working directory if needed and saves a local task record. It then checks the dubbing, optimize
 * and subtitle-extraction statuses in that order. A final state either emits one of the SharedFlow
 * navigation events or writes failure text, while running states return false so polling goes on.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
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

class TaskWaitViewModel : BaseViewModel() {

    /**
     * Holds the running polling coroutine. queryTask cancels it before starting a new one, so only
     * one loop per view model runs at a time, and it belongs to viewModelScope so it ends when the
     * view model is cleared.
     */
    private var loopJob: Job? = null
    /**
     * reCreate and reEdit are read only in toComposeOrPreview when dubbing succeeds, so they must
     * be set before that status arrives. reEdit is checked first, so if both are true the edit
     * page wins.
     */
    var reCreate = false
    var reEdit = false

    /**
     * 跳转至本地合成页
     */
    val toLocalComposePageEvent = MutableSharedFlow<Unit>()

    /**
     * 跳转至编辑页
     */
    val toEditPageEvent = MutableSharedFlow<Boolean>()

    /**
     * 跳转至字幕选择页
     */
    val toSelectSubtitlePageEvent = MutableSharedFlow<Unit>()

    /**
     * 跳转至预览页
     */
    val toPreviewPageEvent = MutableSharedFlow<String>()

    /**
     * 查询任务
     */
    fun queryTask(taskId: String?, baseWaitViewModel: WaitViewModel) {
        // A null or empty id closes the page right away, and no request is made.
        if (taskId.isNullOrEmpty()) {
            // 没有任务id
            "任务ID错误".toast()
            closePageEvent.value = event(true)
            return
        }
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            // The first fetch happens before the loop, so the first status shows without waiting.
            // The result is a Result, read through isSuccess and getOrNull.
            var result = suspendVideoEditApi {
                getTaskDetail(taskId).data
            }
            while (true) {
                val data = result.getOrNull()
                // A failed request and a successful response with null data both toast, close the
                // page and end the coroutine. A single failed poll is not retried.
                if (result.isSuccess) {
                    if (data != null) {
                        // True means a final state, so the loop breaks. False means wait 2000 ms
                        // and fetch again. For example, a task that stays queued for ten seconds
                        // is fetched at roughly 0, 2, 4, 6, 8 and 10 seconds, plus the time each
                        // request takes.
                        if (resolveTaskStatus(taskId, data, baseWaitViewModel)) {
                            break
                        }
                    } else {
                        "获取任务数据失败，请稍后重试".toast()
                        closePageEvent.value = event(true)
                        return@launch
                    }
                } else {
                    "获取任务数据失败，请稍后重试".toast()
                    closePageEvent.value = event(true)
                    return@launch
                }
                delay(2000L)
                result = suspendVideoEditApi {
                    getTaskDetail(taskId).data
                }
            }
        }

    }

    /**
     * 解析任务状态，如果完成，如失败或成功完成，返回true， 否则返回false，继续轮询
     */
    private suspend fun resolveTaskStatus(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        baseWaitViewModel: WaitViewModel
    ): Boolean {
        // checkLocalTask has already shown the expired-resource message when it returns false, so
        // returning true here stops polling.
        if (!checkLocalTask(taskId, taskDetailBean, baseWaitViewModel)) {
            return true
        }
        // Dubbing status takes precedence. The optimize status is looked at only when the dubbing
        // status is none of the four listed values, and the subtitle status only when the optimize
        // status is also unmatched.
        when (taskDetailBean.dubbingStatus) {
            DubStatus.SUCCESS -> {
                //配音完成
                toComposeOrPreview(taskId)
                return true
            }

            DubStatus.FAILURE -> {
                // 配音失败
                if (!taskDetailBean.statusDesc.isNullOrEmpty()) {
                    if (!taskDetailBean.failReason.isNullOrEmpty()) {
                        baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                        baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                        baseWaitViewModel.progressText.value = "任务失败"
                        baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
                    } else {
                        dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_DUB)
                    }
                } else {
                    dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_DUB)
                }
                return true
            }

            // Running states clear msgContentText so that text from an earlier state does not
            // linger, and they return false so polling continues.
            DubStatus.MAKING -> {
                // 配音中
                baseWaitViewModel.progressText.value = "正在给解说文案配音"
                baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                baseWaitViewModel.msgContentText.value = ""
                baseWaitViewModel.hintText.value = "任务已经提交，你可稍后在我的任务查看"
                return false
            }

            DubStatus.IN_THE_LINE -> {
                // 排队制作中
                baseWaitViewModel.progressText.value = "正在排队制作中"
                baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                baseWaitViewModel.msgContentText.value = ""
                baseWaitViewModel.hintText.value = "任务已经提交，你可稍后在我的任务查看"
                return false
            }

            else -> {
                // 其他状态，检查解说文案优化状态
                when (taskDetailBean.optimizeStatus) {
                    OptimizeStatus.SUCCESS -> {
                        // 解说文案优化完成
                        viewModelScope.launch {
                            toEditPageEvent.emit(true)
                        }
                        return true
                    }

                    OptimizeStatus.FAILURE -> {
                        // 解说文案优化失败
                        if (!taskDetailBean.statusDesc.isNullOrEmpty()) {
                            if (!taskDetailBean.failReason.isNullOrEmpty()) {
                                baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                                baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                                baseWaitViewModel.progressText.value = "任务失败"
                                baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
                            } else {
                                dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_OPTIMIZE)
                            }
                        } else {
                            dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_OPTIMIZE)
                        }
                        return true
                    }

                    OptimizeStatus.MAKING -> {
                        // 解说文案优化中
                        baseWaitViewModel.progressText.value = "解说文案优化中"
                        baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                        baseWaitViewModel.msgContentText.value = ""
                        baseWaitViewModel.hintText.value = "任务已经提交，你可稍后在我的任务查看"
                        return false
                    }

                    OptimizeStatus.IN_THE_LINE -> {
                        // 排队制作中
                        baseWaitViewModel.progressText.value = "正在排队制作中"
                        baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                        baseWaitViewModel.msgContentText.value = ""
                        baseWaitViewModel.hintText.value = "任务已经提交，你可稍后在我的任务查看"
                        return false
                    }

                    else -> {
                        // 其他状态，检查提取解说文案状态
                        when (taskDetailBean.srtStatus) {
                            // A successful subtitle extraction leads to the subtitle selection
                            // page.
                            SrtStatus.SUCCESS -> {
                                // 提取解说文案完成
                                viewModelScope.launch {
                                    toSelectSubtitlePageEvent.emit(Unit)
                                }
                                return true
                            }

                            SrtStatus.FAILURE -> {
                                // 提取解说文案失败
                                if (!taskDetailBean.statusDesc.isNullOrEmpty()) {
                                    if (!taskDetailBean.failReason.isNullOrEmpty()) {
                                        baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                                        baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                                        baseWaitViewModel.progressText.value = "任务失败"
                                        baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
                                    } else {
                                        dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_SRT)
                                    }
                                } else {
                                    dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_SRT)
                                }
                                return true
                            }

                            SrtStatus.MAKING -> {
                                // 提取解说文案中
                                baseWaitViewModel.progressText.value = "正在识别解说文案"
                                baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                                baseWaitViewModel.msgContentText.value = ""
                                baseWaitViewModel.hintText.value = "任务已经提交，你可稍后在我的任务查看"
                                return false
                            }

                            SrtStatus.IN_THE_LINE -> {
                                // 排队制作中
                                baseWaitViewModel.progressText.value = "正在排队制作中"
                                baseWaitViewModel.msgTitleText.value = "请耐心等待..."
                                baseWaitViewModel.msgContentText.value = ""
                                baseWaitViewModel.hintText.value = "任务已经提交，你可稍后在我的任务查看"
                                return false
                            }

                            else -> {
                                // 其他状态，按任务状态异常处理
                                if (!taskDetailBean.statusDesc.isNullOrEmpty()) {
                                    if (!taskDetailBean.failReason.isNullOrEmpty()) {
                                        baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
                                        baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
                                        baseWaitViewModel.progressText.value = "任务失败"
                                        baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
                                    } else {
                                        dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_STATUS)
                                    }
                                } else {
                                    dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_STATUS)
                                }
                                return true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 去本地合成或者编辑
     */
    private suspend fun toComposeOrPreview(taskId: String) {
        // The compose output directory is emptied for both reEdit and reCreate, so the next local
        // compose or edit starts with no earlier output. The plain path to local compose leaves
        // existing files in place.
        val composeOutputDir = getLocalTaskResourceManager(taskId).composeOutputDir
        val fileName = File(composeOutputDir).list()?.lastOrNull()
        // The navigation is emitted from a separate coroutine, so it is not tied to the polling
        // job.
        viewModelScope.launch {
            if (reEdit) {
                // 跳转编辑页
                FileUtils.deleteFilesInDir(composeOutputDir)
                toEditPageEvent.emit(false)
            } else if (reCreate) {
                // 重新制作
                FileUtils.deleteFilesInDir(composeOutputDir)
                toLocalComposePageEvent.emit(Unit)
            } else {
                // 跳转到本地合成页
                toLocalComposePageEvent.emit(Unit)
            }

        }
    }

    /**
     * 本地任务操作
     */
    private suspend fun checkLocalTask(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        baseWaitViewModel: WaitViewModel
    ): Boolean {
        // A missing or empty path, or a file that no longer exists, both show the expired-resource
        // message and return false, which stops polling.
        val localVideoPath = taskDetailBean.params?.localVideoPath
        if (localVideoPath.isNullOrEmpty()) {
            baseWaitViewModel.dispatchMsg("本地资源已过期", "请重新提交制作")
            return false
        }
        var exist = File(localVideoPath).exists()
        if (!exist) {
            baseWaitViewModel.dispatchMsg("本地资源已过期", "请重新提交制作")
            return false
        }
        var workResource: String = localVideoPath
        val localTaskResourceManager = getLocalTaskResourceManager(taskId)
        // A video outside the task's working directory is copied in. On success the bean's path is
        // replaced and sent to the server through modifyParams, so later polls return the copied
        // path and skip the copy. If the copy fails, the original path stays in use, and the
        // modifyParams result is not checked.
        if (!localTaskResourceManager.isInDir(localVideoPath)) {
            // 不在工作目录，则需要拷贝
            val privateFile = localTaskResourceManager.copyResourceFrom(localVideoPath).getOrNull()
            if (privateFile != null) {
                // 找到新位置，更新参数
                workResource = privateFile.absolutePath
                // params is non-null here, because localVideoPath was read from it and found
                // non-empty.
                taskDetailBean.params.localVideoPath = privateFile.absolutePath
                suspendVideoEditApi(false) {
                    modifyParams(
                        JsonBody()
                            .putParam("id", taskId)
                            .putParam("params", taskDetailBean.params)
                    )
                }
            }
        }
        // 获取本地任务模块实现，未创建时按注册的类实例化并初始化
        var provider: ModuleProvider? = null
        // Locking on ProviderManager stops two callers from creating the provider at the same
        // time. A cached instance is used if one exists. Otherwise the registered class is
        // instantiated, stored, and then initialized with the application context.
        synchronized(ProviderManager) {
            provider = ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[LocalTaskProvider::class.java]
                if (providerClass != null) {
                    try {
                        val instance = providerClass.newInstance() as LocalTaskProvider
                        ProviderManager.providers[LocalTaskProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        provider = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Only this branch can fail after the instance was stored, for example
                        // when init throws, so the stored entry is removed to avoid keeping a
                        // half-initialized provider.
                        ProviderManager.providers.remove(LocalTaskProvider::class.java)
                        provider = null
                    }
                }
            }
        }
        // With no cached or registered provider, this throws out of resolveTaskStatus and ends the
        // polling coroutine with an exception rather than closing the page.
        if (provider == null) {
            throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")
        }
        val localTaskProvider = provider as LocalTaskProvider
        // An existing record is reused, or a new one is made with just the id. detail is
        // overwritten with the latest server JSON on every poll, so the local record follows the
        // server state.
        val localTaskBean = localTaskProvider.findLocalTask(taskId) ?: LocalTaskBean(taskId)
        localTaskBean.detail = Gson().toJson(taskDetailBean)
        // A thumbnail is made only while none is stored. It comes from workResource, which is the
        // copied path when the copy succeeded. If making it fails, the field stays empty and the
        // next poll tries again.
        if (localTaskBean.thumbnail.isNullOrEmpty()) {
            localTaskResourceManager.saveThumbnailFromVideoResource(workResource).getOrNull()?.let {
                localTaskBean.thumbnail = it
            }
        }
        // The record is written on every poll, including polls where the task is still running.
        localTaskProvider.createOrUpdateLocalTask(localTaskBean)
        return true
    }

    /**
     * Content and hint are cleared first, then set again per type. For example, the dubbing type
     * ends with its own title, empty content and the refund hint, while the status type gets a
     * retry-or-contact-support content and an empty hint.
     */
    private fun dispatchTaskFailed(baseWaitViewModel: WaitViewModel, failedType: Int) {
        baseWaitViewModel.progressText.value = "任务失败"
        baseWaitViewModel.msgContentText.value = ""
        baseWaitViewModel.hintText.value = ""
        when (failedType) {
            FAILED_TYPE_RESOURCE_LOST -> {
                baseWaitViewModel.msgTitleText.value = "资源文件丢失"
                baseWaitViewModel.msgContentText.value = "请重新提交制作"
            }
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
            else -> {
                baseWaitViewModel.msgTitleText.value = "未知错误"
                baseWaitViewModel.msgContentText.value = "请稍后重试或联系在线客服"
            }
        }
    }

    /**
     * These codes are used only inside dispatchTaskFailed to pick a message, and are not sent
     * anywhere.
     */
    companion object {
        private const val FAILED_TYPE_RESOURCE_LOST = 1001
        private const val FAILED_TYPE_STATUS = 1000
        private const val FAILED_TYPE_DUB = 1
        private const val FAILED_TYPE_OPTIMIZE = 2
        private const val FAILED_TYPE_SRT = 3
    }
}
