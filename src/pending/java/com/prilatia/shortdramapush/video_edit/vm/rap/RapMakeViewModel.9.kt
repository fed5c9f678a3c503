package com.prilatia.shortdramapush.video_edit.vm.rap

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This file shows part 9 of the RapMakeViewModel class: composing and saving the
// rendered video, downloading caption styles, and handling clips without subtitles.
// Members declared elsewhere in the class that this part uses:
//   fun getSelectTextStyle(): MutableLiveData<TextStyleBean>
//   private fun addSubtitle(narration: Narration, sceneInfo: OriginalSceneInfo)
//   private fun addVideoClip(index: Int, videoPath: String, sceneInfo: OriginalSceneInfo)
class RapMakeViewModel : BaseViewModel() {

    private var engine: MeiseEngine = MeiseEngine()

    private val sceneList: ObservableArrayList<OriginalSceneInfo> = ObservableArrayList() // 镜头列表

    // 任务详情数据
    private val taskDetail: MutableLiveData<TaskDetailBean> = MutableLiveData()

    /**
     * 刷新视频时间线和字幕
     */
    private val refreshVideoTimeline: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 选择的字幕样式
     */
    private val selectTextStyle: MutableLiveData<TextStyleBean> = MutableLiveData()


    /**
     * 合成视频
     */
    suspend fun composeVideo() {
        // Without a task id nothing happens and no loading dialog appears.
        val taskId = taskDetail.value?.id ?: return

        loadingEvent.value = event("0%\n视频合成中\n请耐心等待")

        val localTaskResourceManager = getLocalTaskResourceManager(taskId)
        // A random UUID name gives each compose run its own file in the cache directory, so
        // earlier runs are never overwritten.
        val composeFile = File(
            localTaskResourceManager.composeCacheDir,
            UUID.randomUUID().toString() + ".mp4"
        )
        if (composeFile.exists()) FileUtils.delete(composeFile)
        val outPath = composeFile.absolutePath

        engine.startCompose(outPath, object : ComposeListener {
            override fun onProgressChange(progress: Int) {
                loadingEvent.value = event("${progress}%\n视频合成中\n请耐心等待")
            }

            override fun onComposeSuccess(file: File?) {
                loadingEvent.value = event("处理完成\n正在保存文件\n请稍后")
                // The file argument is ignored and outPath is used instead. Saving is a suspend
                // call, so it runs in viewModelScope and is cancelled if the ViewModel is cleared.
                viewModelScope.launch {
                    val output = saveComposeResult(outPath, taskId)
                    onComposeSuccessSave(output, taskId)
                }
            }

            override fun onComposeFailed(errorMsg: String?) {
                if (errorMsg.isNullOrEmpty()) {
                    ToastUtils.showShort("视频合成失败\n请联系客服或稍后重试")
                } else {
                    ToastUtils.showShort("视频合成失败\n$errorMsg")
                }

                // Hides the loading dialog only on failure. The success path replaces it with the
                // saving message.
                loadingEvent.value = event(false)
            }

        })

    }

    suspend fun saveComposeResult(outVideoPath: String, taskId: String): String {
        val taskOutputDir =
            getLocalTaskResourceManager(taskId).composeOutputDir
        // A result already inside the output directory is returned as is. Otherwise the whole
        // directory is emptied first, so each task keeps only the latest saved video.
        if (outVideoPath.startsWith(taskOutputDir)) {
            return outVideoPath
        }else{
            //清空文件夹
            FileUtils.deleteFilesInDir(taskOutputDir)
        }

        val composeResultFile = File(outVideoPath)
        val destFile = File(taskOutputDir, composeResultFile.name)
        // Any copy exception counts as failure rather than propagating, so the caller always gets
        // a usable path, falling back to the cache file.
        val copyResult = withContext(Dispatchers.IO) {
            try {
                composeResultFile.copyTo(destFile, overwrite = true)
                true
            } catch (e: Exception) {
                false
            }
        }

        val result = if (copyResult) {
            destFile.absolutePath
        } else {
            outVideoPath.let {
                val msg = "合成结果保存失败，使用原始视频文件。src = $it , dest = $${destFile.absolutePath}"
                it
            }
        }

        return result
    }

    /**
     * 下载字幕样式资产
     */
    fun downloadCaptionStyleAsset(item: TextStyleBean) {
        val fontPkgName = FileUtils.getFileName(item.packageUrl)
        val destPath = FileManager.getFontStyleAssetFilePath(fontPkgName)
        // A cached asset is selected at once, with no loading dialog and no download.
        if (FileUtils.isFileExists(destPath)) {
            //本地已存在该文件
            selectTextStyle.value = item
            return
        }

        loadingEvent.value = event(true)
        viewModelScope.launch {
            val result = downloadFile(item.packageUrl, destPath)
            // On failure the selected style stays unchanged. The loading dialog is hidden in both
            // cases.
            if (result.isNullOrEmpty()) {
                ToastUtils.showShort("字幕样式下载失败")
            } else {
                getSelectTextStyle().value = item
            }
            loadingEvent.value = event(false)

        }

    }

    suspend fun downloadFile(link: String?, path: String): String? {
        // A null link yields null, which callers treat as a failed download.
        if (link == null) {
            return null
        }
        val downloadHelper = DownloadHelper()
        val info = DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        return when (downloadHelper.suspendDownload(info)) {
            is DownloadResult.Success -> path
            else -> null
        }
    }

    /**
     * 是否全选了无字幕
     */
    fun hasSelectedAllNoSubtitleClip(): Boolean {
        // True when no unselected scene lacks narration, which includes the case of having no such
        // scenes at all.
        return sceneList.none { it.narration == null && !it.isSelected }
    }

    /**
     * 选择了无字幕的片段数量
     */
    fun hasSelectedNoSubtitleClipNum(): Int {
        return sceneList.count { it.narration == null && it.isSelected }
    }

    /**
     * 移除没有字幕的镜头
     */
    fun removeAllNoSubtitleClip(removeAll: Boolean) {
        sceneList.forEach {
            if (it.narration == null) {
                // removeAll marks every scene without narration, whatever its selection. Otherwise
                // only selected ones are marked. Scenes with narration are never touched.
                if (removeAll) {
                    it.isDel = true
                } else {
                    //刷选选中的无字幕镜头
                    if (it.isSelected) {
                        it.isDel = true
                    }
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 恢复没有字幕的镜头
     */
    fun restoreAllNoSubtitleClip(restoreAll: Boolean) {
        sceneList.forEach {
            if (it.narration == null) {
                if (restoreAll) {
                    it.isDel = false
                } else {
                    //刷选选中的无字幕镜头
                    if (it.isSelected) {
                        it.isDel = false
                    }
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 刷新视频时间线和字幕
     */
    fun refreshVideoTimeLineAndSubtitle() {
        // Both groups are cleared before rebuilding so clips and captions are not added twice. The
        // index passed below is the position in sceneList, counting deleted scenes too.
        engine.videoClipGroup.removeAllClips()
        engine.captionGroup.removeAllCaption()

        sceneList.forEachIndexed { index, sceneInfo ->
            if (!sceneInfo.isDel) {
                addVideoClip(index, sceneInfo.videoPath, sceneInfo)
                sceneInfo.narration?.let { narration ->
                    addSubtitle(narration, sceneInfo)
                }
            }
        }

        //移除片段间的转场效果
        for (i in 0 until engine.videoClipGroup.clipCount) {
            // This runs after the rebuild, so clipCount covers every clip just added.
            engine.videoClipGroup.setBuiltinTransition(i, "")
        }

        // 刷新所有空镜的模糊背景时间
        engine.blurGroup.refreshBlurAllTime()
    }

}
