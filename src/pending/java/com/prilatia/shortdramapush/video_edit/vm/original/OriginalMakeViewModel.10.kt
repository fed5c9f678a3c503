package com.prilatia.shortdramapush.video_edit.vm.original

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

class OriginalMakeViewModel : BaseViewModel() {

    private var engine: MeiseEngine = MeiseEngine()
    val sceneList: ObservableArrayList<OriginalSceneInfo> = ObservableArrayList()
    val refreshVideoTimeline: MutableLiveData<Boolean> = MutableLiveData()
    val selectTextStyle : MutableLiveData<TextStyleBean> = MutableLiveData()
    val taskDetail: MutableLiveData<TaskDetailBean> = MutableLiveData()

    /**
     * 视频合成
     */
    suspend fun composeVideo() {
        // With no task detail or no id, nothing is composed and no loading is shown.
        taskDetail.value?.let { value ->
            value.id?.let { taskId ->
                loadingEvent.value = event("0%\n视频合成中\n请耐心等待")
                val localTaskResourceManager = getLocalTaskResourceManager(taskId)
                // A random name gives each run a new file in the compose cache dir.
                val targetName = "${UUID.randomUUID()}.mp4"
                val tempOutputVideo =
                    File(localTaskResourceManager.composeCacheDir, targetName)
                if (tempOutputVideo.exists()) {
                    FileUtils.delete(tempOutputVideo)
                }
                val outputVideoPath = tempOutputVideo.absolutePath
                engine.startCompose(outputVideoPath, object : ComposeListener {
                    override fun onProgressChange(progress: Int) {
                        loadingEvent.value = event("$progress%\n视频合成中\n请耐心等待")
                    }

                    override fun onComposeSuccess(videoFile: File) {
                        loadingEvent.value = event("处理完成\n正在保存文件\n请稍后")
                        viewModelScope.launch {
                            // The callback is not suspending, so saving runs in viewModelScope and
                            // stops if the ViewModel is cleared. It saves the path chosen above,
                            // not videoFile.
                            saveComposeResult(outputVideoPath, taskId)
                        }
                    }

                    override fun onComposeFailed(errorMsg: String?) {
                        if (errorMsg.isNullOrEmpty()) {
                            ToastUtils.showShort("视频合成失败\n请联系客服或稍后重试")
                        } else {
                            ToastUtils.showShort("视频合成失败\n${errorMsg}")
                        }
                        loadingEvent.value = event(false)
                    }
                })
            }
        }
    }

    /**
     * 保存合成结果
     */
    suspend fun saveComposeResult(
        outVideoPath: String,
        taskId: String,
    ): String {
        //最终MP4 路径
        val composeOutputDir = getLocalTaskResourceManager(taskId).composeOutputDir
        // A path already under the output dir is a plain string-prefix match and is returned as
        // is, with no copy and no cleanup.
        if (outVideoPath.startsWith(composeOutputDir)) {
            return outVideoPath
        } else {
            //清除历史合成文件
            FileUtils.deleteFilesInDir(composeOutputDir)
            val srcFile = File(outVideoPath)
            val destFile = File(composeOutputDir, srcFile.name)
            val result = withContext(Dispatchers.IO) {
                val result = FileUtils.copyAsResult(srcFile, destFile)
                result
            }
            // When the copy fails, the cache file path is returned so the caller still gets a
            // playable video.
            return if (!result) {
                val message =
                    "合成结果保存失败，使用原始视频文件。src = $outVideoPath , dest = \$${destFile.absolutePath}"
                outVideoPath
            } else {
                destFile.absolutePath
            }
        }
    }

    /**
     * 下载字幕样式资源包
     */
    fun downloadCaptionStyleAsset(item: TextStyleBean){
        val fileName = FileUtils.getFileName(item.packageUrl)
        val saveFilePath = FileManager.getFontStyleAssetFilePath(fileName)
        // An existing file at the save path counts as downloaded, and no download is made.
        if (FileUtils.isFileExists(saveFilePath)){
            selectTextStyle.value = item
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                val filePath = downloadFile(item.packageUrl, saveFilePath)
                if (filePath.isNullOrEmpty()){
                    ToastUtils.showShort("字幕样式下载失败")
                } else {
                    selectTextStyle.value = item
                }
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * 下载文件，成功时返回保存路径
     */
    suspend fun downloadFile(link: String?, path: String): String?{
        // A null link returns null without downloading, which the caller reports as a failure.
        link ?: return null
        val result = DownloadHelper().suspendDownload(
            DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        )
        return if (result is DownloadResult.Success) {
            path
        } else {
            null
        }
    }

    /**
     * 是否已经选中了所有的无字幕片段
     */
    fun hasSelectedAllNoSubtitleClip(): Boolean{
        sceneList.forEach {
            // A scene with null narration counts as a no-subtitle clip; an empty list returns
            // true.
            if (it.narration == null && !it.isSelected){
                return false
            }
        }
        return true
    }

    /**
     * 已选中的无字幕片段数量
     */
    fun hasSelectedNoSubtitleClipNum(): Int{
        var num = 0
        sceneList.forEach {
            if (it.narration == null && it.isSelected){
                num++
            }
        }
        return num
    }

    /**
     * 删除无字幕片段
     */
    fun removeAllNoSubtitleClip(removeAll: Boolean){
        sceneList.forEach {
            if (it.narration == null){
                // Scenes that have narration are never marked, whatever removeAll is.
                if (removeAll){
                    it.isDel = true
                } else if (it.isSelected){
                    it.isDel = true
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 恢复所有无字幕片段
     */
    fun restoreAllNoSubtitleClip(restoreAll: Boolean){
        sceneList.forEach {
            if (it.narration == null){
                if (restoreAll){
                    it.isDel = false
                } else if (it.isSelected){
                    it.isDel = false
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 删除和恢复片段后，需要重新加载视频轨和字幕轨
     */
    fun refreshVideoTimeLineAndSubtitle(){
        // Both tracks are emptied first; otherwise rebuilding would add clips and captions twice.
        engine.videoClipGroup.removeAllClips()
        engine.captionGroup.removeAllCaption()
        // Deleted scenes are skipped, but index stays the scene's position in sceneList, so the
        // indexes passed can have gaps.
        sceneList.forEachIndexed lit@ { index, sceneInfo ->
            if (sceneInfo.isDel) return@lit
            val videoPath = sceneInfo.videoPath
            addVideoClip(index, videoPath, sceneInfo)
            sceneInfo.narration?.let { addSubtitle(it, sceneInfo) }
        }
        // Transitions are set only after all clips exist, over the engine's clip count rather than
        // the scene count.
        val clipCount = engine.videoClipGroup.clipCount
        for (index in 0 until clipCount) {
            engine.videoClipGroup.setBuiltinTransition(
                index,
                ""
            )
        }
        engine.blurGroup.refreshBlurAllTime()
    }
}
