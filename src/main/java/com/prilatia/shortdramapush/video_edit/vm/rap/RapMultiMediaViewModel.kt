/*
 * Holds the state for picking rap mix-cut video clips, joins the picked clips into one video and
 * submits the rap narration task. The picked clips in videoList drive both the remaining-slot
 * count and concatAllVideo, which trims every clip by the same head and tail cut times, gives each
 * a blurred background and composes them into a cache file. The result arrives through resultPath
 * and concatVideoStatus. submitTask sends the joined video's parameters with the audio and emits
 * the returned task id on toWaitPageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.FuncRetainBean
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * 混剪说唱选择视频素材页面vm
 */
class RapMultiMediaViewModel : BaseViewModel() {
    val videoList = ObservableArrayList<LocalMediaBean>()
    private val maxCanSelectNum = 10 //编辑页视频数量上限
    var maxVideoSize = maxCanSelectNum //当前可选中视频最大数量
        get() = maxCanSelectNum - videoList.size
    var enableSelectVideo = MutableLiveData(true) //开启视频选择

    var clipStartCutTime = 0f//开始裁剪时间
    /**
     * From how concatAllVideo uses it, this is the length cut off each clip's tail, not an
     * absolute end position.
     */
    var clipEndCutTime = 0f//结束裁剪时间

    val resultPath = MutableLiveData<String>()//视频拼接后本地地址
    val concatVideoStatus = MutableLiveData(false)//视频拼接结果：是否成功

    val toWaitPageEvent = MutableSharedFlow<String>()//提交任务成功跳转等待页

    var maxVideoTime: Int = 10 //视频总时长限制

    val funcRetainInfo = MutableLiveData<FuncRetainBean>()  // 挽留弹窗数据（下单页面前弹窗）

    /**
     * 获取挽留弹窗数据（下单页面前弹窗）
     */
    fun getFuncRetain() {
        videoEditApi {
            // The result is applied only when data is non-null, so a missing payload leaves the
            // earlier retain-dialog data in place.
            val request = getFuncRetain("RAP_NARRATION")
            request.data?.let { data ->
                funcRetainInfo.value = data
            }
        }
    }

    /**
     * 视频拼接
     */
    fun concatAllVideo(sizeInfoName: String) {
        // Reset first, so observers see true only once this call has produced a path.
        concatVideoStatus.value = false
        // A single untrimmed clip needs no composing, so its own path is returned at once; any
        // trim or more than one clip goes through the engine.
        if (videoList.size == 1 && clipStartCutTime == 0f && clipEndCutTime == 0f) {
            resultPath.value = videoList[0].localPath
            concatVideoStatus.value = true
            return
        }
        if (videoList.size > 0) {
            loadingEvent.value = "视频拼接中\n0%".event()
            viewModelScope.launch {
                // 默认采用列表第一个视频的尺寸和方向
                val firstVideoInfo = VideoUtils.getVideoInfo(videoList[0].localPath)
                val defaultWidth = firstVideoInfo.width
                val defaultHeight = firstVideoInfo.height
                // 根据尺寸等级进行调整
                val videoSize = SizeInfoUtil().getResolution(sizeInfoName)
                    ?: Pair(defaultWidth, defaultHeight)
                // A new engine is created for each call and cleared on every exit path below:
                // failed append, compose success or compose failure.
                val meiseEngine = MeiseEngine()
                meiseEngine.changeVideoSize(videoSize.first, videoSize.second)
                videoList.forEach { video ->
                    yield()
                    val videoInfo = VideoUtils.getVideoInfo(video.localPath)
                    // Each clip's out point is its own duration minus the shared tail cut. With
                    // durationS 12, start 1 and end 2, it is appended with bounds 1,000,000 and
                    // 10,000,000 after scaling by 1,000,000.
                    val clipTrimOut = videoInfo.durationS - clipEndCutTime
                    meiseEngine.videoClipGroup.appendClip(
                        video.localPath,
                        (clipStartCutTime * 1000 * 1000).toLong(),
                        (clipTrimOut * 1000 * 1000).toLong()
                    )?.apply {
                        // Fills the frame around each clip with a blurred copy at radius 240, with
                        // the clip itself left unscaled, unrotated and centred.
                        enablePropertyVideoFx(true)
                        propertyVideoFx?.apply {
                            setMenuVal("Background Mode", "Blur")
                            setBooleanVal("Background Blur New Mode Enable", true)
                            setFloatVal("Background Blur Radius", 240.0)
                            setFloatVal("Scale X", 1.0)
                            setFloatVal("Scale Y", 1.0)
                            setFloatVal("Rotation", 0.0)
                            setFloatVal("Trans X", 0.0)
                            setFloatVal("Trans Y", 0.0)
                        }

                    }
                }
                // A null append skips the apply block and adds no clip, so fewer clips than picked
                // videos means one could not be added, and the whole join is abandoned.
                if (meiseEngine.videoClipGroup.clipCount < videoList.size) {
                    loadingEvent.value = false.event()
                    ToastUtils.showShort("视频拼接失败")
                    meiseEngine.clear()
                    return@launch
                }
                // 清除各片段之间的转场
                for (clipIndex in 0 until meiseEngine.videoClipGroup.clipCount) {
                    yield()
                    // An empty transition name is set between every pair of clips so the clips cut
                    // straight into each other.
                    val transDir = ""
                    meiseEngine.videoClipGroup.setBuiltinTransition(clipIndex, transDir)
                }
                val outputFilePath =
                    FileManager.getCacheComposeVideoDir().absolutePath + File.separator + "temp_" + System.currentTimeMillis() + "_" + Random.nextInt(1000) + ".mp4"
                meiseEngine.startCompose(outputFilePath, object : ComposeListener {
                    override fun onProgressChange(progress: Int) {
                        loadingEvent.value = "视频拼接中\n$progress%".event()
                    }

                    override fun onComposeSuccess(file: File?) {
                        // A null file leaves resultPath null even though the status is then set to
                        // true.
                        resultPath.value = file?.absolutePath
                        loadingEvent.value = false.event()
                        concatVideoStatus.value = true
                        meiseEngine.clear()
                    }

                    override fun onComposeFailed(errorMsg: String?) {
                        if (errorMsg.isNullOrEmpty()) {
                            ToastUtils.showShort("视频拼接失败\n请联系客服或稍后重试")
                        } else {
                            ToastUtils.showShort("视频拼接失败\n$errorMsg")
                        }
                        loadingEvent.value = false.event()
                        concatVideoStatus.value = false
                        meiseEngine.clear()
                    }
                })
            }
        }
    }

    /**
     * 提交任务
     */
    fun submitTask(
        audioUrl: String, audioDuration: Long,
        localVideoPath: String, videoStartTime: Float, videoEndTime: Float, sizeInfo: String,
        deduplicationMode: String?, effectList: ArrayList<String>?, selectedRapStyle: RapStyle?,
        openBlurBg: Boolean
    ) {
        val launchRequest = videoEditApi {
            val params = Params(
                localVideoPath = localVideoPath,
                originVideoStartTime = (videoStartTime * 1000).toLong(),
                originVideoEndTime = (videoEndTime * 1000).toLong(),
                sizeInfo = sizeInfo,
                deduplicationMode = deduplicationMode,
                effectList = effectList,
                selectedRapStyle = selectedRapStyle,
                openBlurBg = openBlurBg
            )
            val request = JsonBody()
                .putParam("sourceUrl", audioUrl)
                .putParam("sourceDuration", audioDuration)
                .putParam("params", params)
            val response = narrationRapSubmitTask(request)
            // A missing or empty id throws inside the request block, so no wait-page event is
            // emitted.
            val taskId = response.data?.id?.takeIf { it.isNotEmpty() }
                ?: throw IllegalArgumentException("任务ID数据错误")
            toWaitPageEvent.emit(taskId)
        }
        // This separate coroutine keeps the loading dialog shown until the request started above
        // has finished, whatever its outcome.
        viewModelScope.launch {
            loadingEvent.value = true.event()
            launchRequest.join()
            loadingEvent.value = false.event()
        }
    }
}
