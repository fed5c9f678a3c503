package com.prilatia.shortdramapush.video_edit.vm.midi

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MidiMakeViewModel : BaseViewModel() {
    private var engine = MeiseEngine()
    private val sceneList = ObservableArrayList<OriginalSceneInfo>()
    private val refreshVideoTimeline = MutableLiveData<Boolean>()
    private val selectTextStyle = MutableLiveData<TextStyleBean>()
    private val taskDetail = MutableLiveData<TaskDetailBean>()

    /**
     * 根据数据源重新更新画面和字幕
     */
    fun refreshVideoTimeLineAndSubtitle() {
        // Both groups are emptied first because the loop below re-adds every kept scene; without
        // this each refresh would stack duplicate clips and captions.
        engine.videoClipGroup.removeAllClips()
        engine.captionGroup.removeAllCaption()
        // 加载画面
        sceneList.forEachIndexed { index, sceneInfo ->
            if (!sceneInfo.isDel()) {
                // 画面
                addVideoClip(index, sceneInfo.videoPath, sceneInfo)
                // 字幕
                sceneInfo.narration?.let {
                    addSubtitle(it, sceneInfo)
                }
            }
        }

        // 默认确认设置转场方式
        val clipCount: Int = engine.videoClipGroup.clipCount
        // This runs after all clips are added, so every clip in the rebuilt group gets the same
        // built-in transition setting.
        for (i in 0 until clipCount) {
            engine.videoClipGroup.setBuiltinTransition(i, "")
        }

        // Blur timing is refreshed last because the clip list and its durations have just changed.
        engine.blurGroup.refreshBlurAllTime()
    }

    suspend fun composeVideo() {
        // Without a loaded task this returns quietly and no loading text is shown.
        val taskId = taskDetail.value?.id ?: return
        loadingEvent.value = event("0%\n视频合成中\n请耐心等待")

        val taskResourceManager = getLocalTaskResourceManager(taskId)
        // 视频
        val composeFile = File(taskResourceManager.composeCacheDir, "${UUID.randomUUID()}.mp4")
        // 删除上次合成的文件
        if (composeFile.exists()) {
            FileUtils.delete(composeFile)
        }
        val outPath = composeFile.absolutePath
        engine.startCompose(outPath, object : ComposeListener {
            override fun onProgressChange(progress: Int) {
                loadingEvent.value = event("$progress%\n视频合成中\n请耐心等待")
            }

            override fun onComposeSuccess(composedFile: File?) {
                loadingEvent.value = event("处理完成\n正在保存文件\n请稍后")
                // The save step is suspending, so it runs in viewModelScope and is cancelled if
                // the view model is cleared.
                viewModelScope.launch {
                    composeVideoSuccess(this@MidiMakeViewModel, outPath, taskId)
                }
            }

            override fun onComposeFailed(errorMsg: String?) {
                // An empty or null engine message falls back to the generic text. The loading
                // overlay is closed in both cases.
                errorMsg.isNullOrEmpty().let {
                    if (it) {
                        ToastUtils.showShort("视频合成失败\n请联系客服或稍后重试")
                    } else {
                        ToastUtils.showShort("视频合成失败\n$errorMsg")
                    }
                }
                loadingEvent.value = event(false)
            }
        })
    }

    /**
     * 保存视频地址
     */
    suspend fun saveComposeResult(outVideoPath: String, taskId: String): String {
        val resourceManager = getLocalTaskResourceManager(taskId)
        val outputDir = resourceManager.composeOutputDir
        // A path already inside the output directory is returned as is, since the clearing below
        // would otherwise delete the very file being saved.
        if (outVideoPath.startsWith(outputDir)) {
            return outVideoPath
        }
        // Only the latest result is kept, so the output directory is cleared before the copy.
        FileUtils.deleteFilesInDir(outputDir)
        val srcFile = File(outVideoPath)
        val destFile = File(outputDir, srcFile.name)
        // 把合成结果复制到输出目录
        val copyResult: suspend CoroutineScope.() -> Boolean = {
            runCatching { srcFile.copyTo(destFile, true) }.isSuccess
        }
        // The copy runs on the IO dispatcher. Any exception counts as failure, and the original
        // path is returned instead.
        val result = withContext(Dispatchers.IO, copyResult)
        return if (!result) {
            val errorMsg = "合成结果保存失败，使用原始视频文件。src = $outVideoPath , dest = ${'$'}${destFile.absolutePath}"
            outVideoPath
        } else {
            destFile.absolutePath
        }
    }

    /**
     * 下载字幕样式文件
     */
    fun downloadCaptionStyleAsset(item: TextStyleBean) {
        val fileName = FileUtils.getFileName(item.packageUrl)
        val destFontFilePath = FileManager.getFontStyleAssetFilePath(fileName)
        // The cache is keyed only by the file name taken from the URL, so two URLs ending in the
        // same name share one file.
        if (FileUtils.isFileExists(destFontFilePath)) {
            // 文件存在，不需要下载
            selectTextStyle.value = item
            return
        }

        loadingEvent.value = event(true)
        viewModelScope.launch {
            val downloadFile = downloadFile(item.packageUrl, destFontFilePath)
            // A null or empty path means the download failed. The loading overlay is closed either
            // way.
            if (downloadFile.isNullOrEmpty()) {
                ToastUtils.showShort("字幕样式下载失败")
            } else {
                selectTextStyle.value = item
            }
            loadingEvent.value = event(false)
        }
    }

    /**
     * 下载文件
     */
    suspend fun downloadFile(link: String?, path: String): String? {
        link ?: return null
        val downloadHelper = DownloadHelper()
        val info = DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        // Any result other than Success, like a null link, gives null.
        return when (val result = downloadHelper.suspendDownload(info)) {
            is DownloadResult.Success -> {
                path
            }

            else -> {
                null
            }
        }
    }

    /**
     * 是否所有无字幕素材都已选中
     */
    fun hasSelectedAllNoSubtitleClip(): Boolean {
        // Only scenes whose narration is null count, so an empty list returns true.
        sceneList.forEach {
            // 无字幕
            if (it.narration == null && !it.isSelected) {
                return false
            }
        }
        return true
    }

    /**
     * 复选框选中了多少个无字幕素材
     */
    fun hasSelectedNoSubtitleClipNum(): Int {
        var selectedCount = 0
        sceneList.forEach {
            // 无字幕
            if (it.narration == null && it.isSelected) {
                selectedCount++
            }
        }
        return selectedCount
    }

    /**
     * 清除没有字幕的画面
     */
    fun removeAllNoSubtitleClip(removeAll: Boolean) {
        // Scenes are only flagged as deleted and stay in the list, which is why the restore below
        // can bring them back.
        sceneList.forEach {
            if (it.narration == null) {
                if (removeAll) {
                    // 全选
                    it.setDel(true)
                } else if (it.isSelected) {
                    // 选中的删除，没选中的不删除
                    it.setDel(true)
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 恢复没有字幕的画面
     */
    fun restoreAllNoSubtitleClip(restoreAll: Boolean) {
        sceneList.forEach {
            if (it.narration == null) {
                if (restoreAll) {
                    // 全选
                    it.setDel(false)
                } else if (it.isSelected) {
                    // 选中的恢复
                    it.setDel(false)
                }
            }
        }
        refreshVideoTimeline.value = true
    }
}
