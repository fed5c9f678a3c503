package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meicam.sdk.NvsAudioTrack
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class MakeViewModel : BaseViewModel() {
    private var engine = MeiseEngine()
    private val selectTextStyle = MutableLiveData<TextStyleBean>()
    private val selectMusic = MutableLiveData<MusicBean>()

    private val sceneTypeList =  ObservableArrayList<SceneByTypeBean>()


    fun downloadCaptionStyleAsset(item: TextStyleBean) {
        //本地已有字幕样式素材则直接选中，否则先下载
        val fileName = com.brareto.utils_standard.util.FileUtils.getFileName(item.packageUrl)
        val localStylePath = FileManager.getFontStyleAssetFilePath(fileName)
        // An existing file is selected as is, with no network request and no check of its
        // contents.
        if (FileUtils.isFileExists(localStylePath)) {
            selectTextStyle.value = item
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                val path = downloadFile(item.packageUrl, localStylePath)
                if (path.isNullOrEmpty()) {
                    ToastUtils.showShort("字幕样式下载失败")
                } else {
                    getSelectTextStyle().value = item
                }
                // Runs after both success and failure, so the loading state is always cleared.
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * Returns the save path only on a Success result; a null link returns null without starting a
     * download.
     */
    suspend fun downloadFile(link: String?, path: String): String? {
        if (link == null) return null
        val downloadHelper = DownloadHelper()
        val downloadInfo = DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        return when (downloadHelper.suspendDownload(downloadInfo)) {
            is DownloadResult.Success -> path
            else -> null
        }
    }

    /**
     * 检查并下载配音音频
     */
    private suspend fun checkDownloadDubAudios(taskId: String, taskDetailBean: TaskDetailBean): Boolean {
        val localTaskResourceManager = taskId.getLocalTaskResourceManager()
        val jobs = mutableListOf<Deferred<String?>>()
        // No dub info, no audio list, or no non-empty URLs all count as success with nothing to
        // download.
        if (taskDetailBean.dubInfo == null) {
            return true
        }
        if (taskDetailBean.dubInfo?.dubAudios == null) {
            return true
        }
        val urls = taskDetailBean.dubInfo?.dubAudios?.mapNotNull { audioInfo ->
            audioInfo.audio?.takeIf { it.isNotEmpty() }
        }
        if (urls.isNullOrEmpty()) {
            return true
        }

        //执行并发下载
        loadingEvent.value = event("正在下载配音文件...")
        return coroutineScope {
            //计数器
            var download = 0

            loadingEvent.value = event("正在下载配音文件...\n $download/${urls.size}")

            urls.forEach { url ->
                val fileName = url.substringAfterLast("/").substringBefore("?")
                val localFilePath = File(localTaskResourceManager.getCachedDubAudioDir(), fileName)

                jobs.add(async {
                    //文件已存在则直接使用，否则下载到本地
                    val path = if (FileUtils.isFileExists(localFilePath)) {
                        localFilePath.absolutePath
                    } else {
                        // getOrNull turns a download failure into null instead of throwing, so one
                        // failure does not cancel the sibling downloads in this scope.
                        downloadResTo(url, localFilePath.absolutePath).getOrNull()
                    }
                    if (path != null) {
                        // Only counts files that resolved to a path, so the progress text can stop
                        // short of the total when some fail.
                        download++
                        loadingEvent.value = event("正在下载配音文件...\n $download/${urls.size}")
                    }
                    path
                })
            }


            val results = jobs.awaitAll()
            // True only when every URL produced a local path; a single failed download makes the
            // whole check fail.
            !results.contains(null)
        }
    }

    /**
     * 下载资源到指定路径，成功时返回文件路径
     */
    private suspend fun downloadResTo(url: String, filePath: String): Result<String> = runCatching {
        suspendCancellableCoroutine<String> { continuation ->
            val request = DownloadRequest.downloadToFile(url, filePath)
            // Allows appending to a partial file already at filePath.
            request.setSupportAppend(true)
            Downloader.Builder(request).useStandardTemplate().setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onSuccess(path: String) {
                        continuation.resume(path)
                    }

                    override fun onFail(msg: String?) {
                        continuation.resumeWithException(Exception(msg))
                    }
                })
                .build().startDownload(application)
        }
    }

    /**
     * Rebuilds the video, caption and dub tracks from sceneTypeList. They are cleared first so
     * repeated calls do not stack duplicate clips.
     */
    fun refreshVideoTimeLineAndSubtitle() {
        //清空所有轨道上的片段数据
        val captionGroup = engine.captionGroup
        val videoTrack = engine.videoClipGroup
        videoTrack.removeAllClips()
        captionGroup.removeAllCaption()
        val dubAudioTrack: NvsAudioTrack = engine.dubAudioGroup
        dubAudioTrack.removeAllClips()
        // Every clip of a smart group is added with the group's own index, not a per-clip index.
        sceneTypeList.forEachIndexed { index, sceneByTypeBean ->
            if (sceneByTypeBean.itemType == 1) {
                //普通镜头
                val sceneInfo = sceneByTypeBean.singleBean
                if (sceneInfo != null) {
                    //添加镜头
                    sceneInfo.videoPath?.let { videoPath ->
                        addVideoClip(index, videoPath, sceneInfo)
                    }
                    //添加字幕
                    sceneInfo.narration?.let { narration ->
                        addSubtitle(narration, sceneInfo)
                    }
                }
            } else {
                //智能组
                val subList = sceneByTypeBean.subListBean
                subList?.forEach { sceneInfo ->
                    //添加镜头
                    sceneInfo.videoPath?.let { videoPath ->
                        addVideoClip(index, videoPath, sceneInfo)
                    }
                    //添加字幕
                    sceneInfo.narration?.let { narration ->
                        addSubtitle(narration, sceneInfo)
                    }
                }
            }
        }

        //设置转场
        for (n in 0 until dubAudioTrack.clipCount) {
            dubAudioTrack.setBuiltinTransition(n, "")
        }

        //添加背景音乐
        if (selectMusic.value != null) {
            //移除所有背景音乐轨道上的音频片段
            engine.bgMusicGroup.removeAllClips()
            setBgMusic()
        }

        //检查模糊
        engine.blurGroup.refreshBlurAllTime()
    }
}
