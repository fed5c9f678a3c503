/*
 * Supports a subtitle-removal flow: picking a video, keeping a per-task draft on disk, grabbing a
 * cover frame with FFmpeg, downloading files and submitting the removal task to the server.
 * getTaskDir gives each task id its own folder. saveSubtitleData moves the media into that folder,
 * creates a cover, then writes the data as JSON, and getSubtitleData reads that JSON back. The
 * first commitTask builds the request parameters and hands them to the second, which posts the
 * request and toggles loadingEvent around it. getMaxSize is a standalone sizing helper.
 */
package com.brareto.del.subtitle.vm

import android.content.Context
import android.graphics.Rect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.arthenica.mobileffmpeg.FFmpeg
import com.brareto.architecture.base.LibViewModel
import com.brareto.architecture.base.VMEvent
import com.brareto.del.subtitle.bean.AiConfig
import com.brareto.del.subtitle.bean.AreaRect
import com.brareto.del.subtitle.bean.RemoveSubtitleData
import com.brareto.del.subtitle.bean.ResponseCommitTask
import com.brareto.del.subtitle.bean.TaskRequestBean
import com.brareto.del.subtitle.net.AiGenerateInterface
import com.brareto.del.subtitle.util.DownloadUtils
import com.brareto.del.subtitle.util.FileDirHelper
import com.brareto.del.subtitle.util.ResourceSelectorProvider
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.exception.StatusCodeException
import com.brareto.network.optional.JsonBody
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.utils_standard.util.FileIOUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils

import java.io.File

import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class DelWaterMarkViewModel : LibViewModel() {
    val videoPath = MutableLiveData<String>()
    private val DRAFT_JSON = "del_subtitle_info"

    /**
     * When a callback is given, it alone receives the path, which may be null, and videoPath is
     * left unchanged; otherwise an empty or null selection posts the literal "finish".
     */
    fun selectVideo(callback: ((path: String?) -> Unit)? = null) {
        viewModelScope.launch {
            val path =
                ResourceSelectorProvider.selectTrimVideo(3 * 1000, 30 * 1000 * 60)
            callback?.let {
                it.invoke(path)
                return@launch
            }
            if (path.isNullOrEmpty()) {
                videoPath.value = "finish"
            } else {
                videoPath.value = path
            }
        }
    }

    /**
     * 生成封面
     * @return 封面的本地地址
     * */
    fun genCoverPath(videoPath: String, coverPath: String): String? {
        // Putting -ss 0 before -i seeks in the input, and -y overwrites an existing cover file.
        val cmd = arrayOf(
            "-ss",
            "0",//选定帧的时间
            "-i", videoPath,
            "-frames", "1",//截取的帧数,就是说从起始时间，向后运行n帧后停止。也可以使用-vframes
            "-f", "image2",//强制输出文件格式
            "-y", coverPath
        )
        // FFmpeg.execute blocks the calling thread until the command ends; any non-zero return
        // code is treated as failure.
        val result = FFmpeg.execute(cmd)
        if (result != 0) {
            return null
        }
        return coverPath
    }

    fun saveSubtitleData(info: RemoveSubtitleData) {
        val path = getTaskDir(info.taskId)
        val dataFile = File(path, DRAFT_JSON)
        // The old draft is removed so the JSON written at the end replaces it entirely.
        FileUtils.delete(dataFile)

        val file = File(path, FileUtils.getFileName(info.orgVideoPath))
        if (!FileUtils.isFileExists(file)) {
            // The video is moved, not copied, and orgVideoPath is updated only when a move
            // happens; if a file with that name already exists in the folder, the stored path is
            // left as it was.
            FileUtils.move(info.orgVideoPath, file.absolutePath)
            info.orgVideoPath = file.absolutePath
        }
        // The mask is optional and is relocated the same way only if its file exists.
        if (FileUtils.isFileExists(info.maskDelSubtitlePath)){
            val maskFile = File(path, FileUtils.getFileName(info.maskDelSubtitlePath))
            if (!FileUtils.isFileExists(maskFile)) {
                FileUtils.move(info.maskDelSubtitlePath, maskFile.absolutePath)
                info.maskDelSubtitlePath = maskFile.absolutePath
            }
        }
        val coverFile = File(path, AiConfig.COVER_NAME)
        // The cover is created only once per task folder.
        if (!FileUtils.isFileExists(coverFile)) {
            genCoverPath(info.orgVideoPath, coverFile.absolutePath)
        }
        // Written last, so the JSON holds any paths rewritten above.
        FileIOUtils.writeFileFromString(dataFile, GsonUtils.toJson(info))
    }

    fun getSubtitleData(taskId: String): RemoveSubtitleData? {
        val path = getTaskDir(taskId)
        val dataFile = File(path, DRAFT_JSON)
        if (dataFile.exists()) {
            return GsonUtils.fromJson(
                FileIOUtils.readFile2String(dataFile),
                RemoveSubtitleData::class.java
            )
        }
        // A task without a saved draft yields null.
        return null
    }


    fun getTaskDir(id: String): String {
        val file = File(FileDirHelper.getExternalDataModuleDir(), id)
        // Creating the folder here lets callers write into it directly; the same id always maps to
        // the same folder.
        FileUtils.createOrExistsDir(file)
        return file.absolutePath
    }

    /**
     * 下载文件，成功时返回本地地址，失败时返回null
     * */
    suspend fun downloadFile(
        tsPath: String,
        context: Context,
        isShowLoadDlg: Boolean = false
    ): String? {
        // Suspends until DownloadUtils calls back; a failed download resumes with null instead of
        // throwing.
        return suspendCoroutine { c ->
            DownloadUtils.download(
                tsPath,
                context, { localPath ->
                    c.resumeWith(Result.success(localPath))
                }, {
                    c.resumeWith(Result.success(null))
                }, null, isShowLoadDlg
            )
        }
    }

    fun commitTask(
        lifecycle: Lifecycle,
        remoteUrl: String,
        area: Rect,
        needConsume: Int,
        painttype: String?,//水印类型
        success: ((taskId: String?) -> Unit),
        failed: ((e: String?) -> Unit)
    ) {
        val param: MutableMap<String, Any> = HashMap()
        param["videopath"] = remoteUrl
        painttype?.let {
            param["painttype"] = it
        }
        // AreaRect takes left, right, top, bottom, which differs from Rect's left, top, right,
        // bottom order.
        param["area"] = AreaRect(area.left,area.right,area.top,area.bottom)
        // needConsume is sent as a string; painttype appears in param only when non-null.
        commitTask(
            lifecycle, TaskRequestBean(
                AiConfig.AI_MODEL,
                "",
                AiConfig.AI_DEL_SUBTITLE,needConsume.toString(),0,null, param
            ), success, failed
        )
    }

    fun commitTask(
        lifecycle: Lifecycle, bean: TaskRequestBean,
        success: ((taskId: String?) -> Unit),
        failed: ((e: String?) -> Unit)
    ) {
        val builder = JsonBody()
        builder.setParam(bean)
        // The loading event is set before the request and cleared on both the success and the
        // error path.
        this.loadingEvent.value = VMEvent("正在提交任务中...")
        Http.create(AiGenerateInterface::class.java, lifecycle)
            .submitTask(builder)
            .subscribe(object : MainDataSubscriber<ResponseCommitTask>() {
                override fun onResult(result: ResponseCommitTask) {
                    success.invoke(result.taskId)
                    loadingEvent.value = VMEvent(false)
                }

                override fun handleException(exception: NetworkException): Boolean {
                    loadingEvent.value = VMEvent(false)
                    // A status-code error passes its message to failed and returns true as
                    // handled; any other error calls failed(null) and defers to the default
                    // handling.
                    if (exception is StatusCodeException) {
                        failed.invoke(exception.status.message)
                    } else {
                        failed.invoke(null)
                        return super.handleException(exception)
                    }
                    return true
                }
            })
    }

    /**
     * 获取可用的最大宽高
     * @param [maxWidth] 一般屏幕宽度
     * @param [maxHeight] 给文案预留的高度
     * */
    fun getMaxSize(srcWidth: Int, srcHeight: Int, maxWidth: Int, maxHeight: Int):IntArray {
        // Height-to-width ratio; srcWidth must be non-zero for a finite value.
        val wh = srcHeight.toFloat() / srcWidth
        var w = 0 // 控件的宽度
        var h = 0

        // 控件宽度每次减少5%的宽度
        for (i in 0..9) {
            // 起始宽度为屏幕的宽度
            w = (maxWidth * (1 - i * 0.05)).toInt()
            // 起始高度为宽度的wh倍
            h = (w * wh).toInt()
            // 当高度小于最大高度时跳出循环
            if (h < maxHeight) {
                // For example, 1080x1920 with maxWidth 1000 and maxHeight 1500 gives heights of
                // 1777, 1688, 1600 and 1511, then stops at w 800, h 1422; if no step fits, the
                // last try at about 55% of maxWidth is returned.
                break
            }
        }
        return intArrayOf(w,h)
    }
}
