package com.prilatia.shortdramapush.video_edit.vm

import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MakeViewModel : BaseViewModel() {
    private var loopJob: Job? = null
    var engine = MeiseEngine()
        private set
    val taskDetail = MutableLiveData<TaskDetailBean>()

    fun queryDubTaskResult(taskId: String?, isPreviewDub: Boolean) {
        if (taskId.isNullOrEmpty()) {
            "任务ID错误".toast()
            loadingEvent.value = false.event()
            return
        }
        loadingEvent.value = true.event()
        // Cancelling the earlier loop keeps two polls from writing loadingEvent for different
        // tasks.
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            var result = suspendVideoEditApi { taskDetailResult(isPreviewDub = isPreviewDub, taskId = taskId) }
            // The loop polls every 2 seconds until resolveTaskStatus returns true. A failed or
            // empty response ends it with a toast.
            while (true) {
                val bean = result.getOrNull()
                if (result.isFailure || bean == null) {
                    "获取任务数据失败，请稍后重试".toast()
                    loadingEvent.value = false.event()
                    return@launch
                }
                if (resolveTaskStatus(bean, isPreviewDub = isPreviewDub)) {
                    return@launch
                }
                delay(2000)
                result = suspendVideoEditApi { taskDetailResult(isPreviewDub = isPreviewDub, taskId = taskId) }
            }

        }
    }

    private fun resolveTaskStatus(
        taskDetailBean: TaskDetailBean,
        isPreviewDub: Boolean
    ): Boolean {
        // A preview task reports its progress in status. Otherwise the progress is in
        // dubbingStatus.
        val status = if (isPreviewDub) taskDetailBean.status else taskDetailBean.dubbingStatus
        when (status) {
            3 -> {
                // A finished result is merged only into a detail already held. If taskDetail has
                // no value, nothing is stored.
                taskDetail.value?.let {
                    viewModelScope.launch {
                        taskDetail.syncTaskDetail(it, this@MakeViewModel, taskDetailBean)
                    }
                }
                loadingEvent.value = false.event()
                return true
            }

            1 -> {
                loadingEvent.value = "正在排队制作中".event()
                return false
            }

            2 -> {
                loadingEvent.value = "正在给解说文案配音".event()
                return false
            }

            -1 -> {
                loadingEvent.value = false.event()
                ToastUtils.showShort("配音失败")
                return true
            }
        }
        // Any status other than 1 or 2, including unknown ones, ends polling. Only 1 and 2 keep
        // the loop going.
        return true
    }

    /**
     * 合成视频
     */
    suspend fun composeVideo() {
        val taskDetailBean = taskDetail.value ?: return
        val taskId = taskDetailBean.id ?: return
        loadingEvent.value = "0%\n视频合成中\n请耐心等待".event()
        val localTaskResourceDir = taskId.getLocalTaskResourceManager()
        // A random name means each compose writes a fresh file, so the exists check rarely
        // matters.
        val composeCacheFile = File(localTaskResourceDir.composeCacheDir, "${UUID.randomUUID()}.mp4")
        if (composeCacheFile.exists()) {
            FileUtils.delete(composeCacheFile)
        }
        val outPath = composeCacheFile.absolutePath
        engine.startCompose(outPath, object : ComposeListener {
            override fun onProgressChange(progress: Int) {
                loadingEvent.value = "$progress%\n视频合成中\n请耐心等待".event()

            }

            override fun onComposeSuccess(outputFile: File) {
                loadingEvent.value = "处理完成\n正在保存文件\n请稍后".event()
                // The listener is not suspending, so saving runs in a new coroutine.
                viewModelScope.launch {
                    composeSuccessTask(this@MakeViewModel, outPath, taskId)
                }
            }

            override fun onComposeFailed(errorMsg: String?) {
                if (errorMsg.isNullOrEmpty()) {
                    ToastUtils.showShort("视频合成失败\n请联系客服或稍后重试")
                } else {
                    ToastUtils.showShort("视频合成失败\n$errorMsg")
                }
                loadingEvent.value = false.event()
            }
        })
    }


    suspend fun saveComposeResult(outVideoPath: String, taskId: String): String {
        val composeOutputDir = taskId.getLocalTaskResourceManager().composeOutputDir
        // A path already inside the output directory is returned as is. Otherwise the directory is
        // emptied first, so it holds only this result.
        return if (outVideoPath.startsWith(composeOutputDir)) {
            outVideoPath
        } else {
            FileUtils.deleteFilesInDir(composeOutputDir)
            val src = File(outVideoPath)
            val dest = File(composeOutputDir, src.name)

            // 在IO线程执行文件复制操作
            val copyResult = withContext(Dispatchers.IO) {
                src.copyComposeResult(dest)
            }

            // If the copy fails, the cache path is returned, so callers still get a playable file.
            if (!copyResult) {
                val message = "合成结果保存失败，使用原始视频文件。src = $outVideoPath , dest = \$${dest.absolutePath}"
                outVideoPath
            } else {
                dest.absolutePath
            }
        }
    }

    /**
     * 提交重新优化请求
     */
    fun submitRedoOptimize() {
        // With no task detail, the request is sent with an empty id.
        val id = taskDetail.value?.id ?: ""
        val extractJob = videoEditApi {
            taskDetail.value?.let { detail ->
                detail.params?.let { p ->
                    // 时间轴有字幕时用第一条字幕的位置和缩放作为后台tts合成的压制标准，否则用默认位置
                    if (engine.captionGroup.captionList.isNullOrEmpty()) {
                        p.subtitlePositionOffset = PointF(0.0f, 0.7f)
                    } else {
                        val previewWidget = engine.captionGroup.captionList.first().previewWidget
                        p.subtitlePositionOffset =
                            PointF(previewWidget.translateX, previewWidget.translateY)
                        p.subtitleScale = previewWidget.scaleX
                    }
                }
            }
            // The body is built after params were changed above, so the new offset and scale are
            // sent.
            val body = JsonBody().putParam("id", id).putParam("params", taskDetail.value?.params)
            modifyParams(body)
            submitRedoOptimize(body)
            queryOptimizeTaskResult(id)
        }
        viewModelScope.launch {
            loadingEvent.value = true.event()
            // Loading stays visible until the whole request chain ends, including the result
            // query.
            extractJob.join()
            loadingEvent.value = false.event()
        }
    }


}
