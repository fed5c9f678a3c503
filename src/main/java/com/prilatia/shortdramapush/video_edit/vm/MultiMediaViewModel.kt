/*
 * Holds the user's chosen local videos, joins them into one video, and submits a narration task.
 * concatAllVideo either reuses a single untrimmed video or builds a MeiseEngine timeline from
 * every entry in videoList. That timeline is trimmed by clipStartCutTime and clipEndCutTime and
 * composed to a cache file, with progress reported through loadingEvent. The finished path lands
 * in resultPath before concatVideoStatus turns true, so a caller should wait for that flag before
 * reading the path. submitTask sends the audio and trim data to the server and emits the returned
 * task id on toWaitPageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.engine.utils.VideoUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import okhttp3.RequestBody

class MultiMediaViewModel : BaseViewModel() {
    //最多能选择的视频总数
    private val maxCanSelectNum = 10

    //素材列表
    val videoList = ObservableArrayList<LocalMediaBean>()
    /**
     * The getter ignores the stored value and reports the remaining slots, so with 3 videos
     * selected it returns 10 - 3 = 7.
     */
    var maxVideoSize = maxCanSelectNum
        get() = maxCanSelectNum - videoList.size
    var enableSelectVideo = MutableLiveData(true)

    /**
     * Seconds cut from the start of each clip; clipEndCutTime is the seconds cut from the end, and
     * both apply to every clip alike.
     */
    var clipStartCutTime = 0f
    var clipEndCutTime = 0f

    val resultPath = MutableLiveData<String>()
    val concatVideoStatus = MutableLiveData(false)//视频拼接状态

    val toWaitPageEvent = MutableSharedFlow<String>()

    var maxVideoTime = 10

    /**
     * 将所有视频拼接起来
     */
    fun concatAllVideo(sizeInfoName: String) {
        // Reset first so observers don't mistake an earlier result for this run's; it turns true
        // only after resultPath is set.
        concatVideoStatus.value = false
        // A single video with no trimming is used as is, with no compose step and no loading
        // message, so sizeInfoName has no effect in this case.
        if (videoList.size == 1 && clipStartCutTime == 0f && clipEndCutTime == 0f) {
            resultPath.value = videoList[0].localPath
            concatVideoStatus.value = true
        } else if (videoList.size > 0) {
            loadingEvent.value = "视频拼接中\n0%".event()
            viewModelScope.launch {
                val firstClip = videoList[0]
                // The output size defaults to the first clip's dimensions and is replaced by the
                // preset for sizeInfoName when SizeInfoUtil resolves one.
                val videoInfo = VideoUtils.getVideoInfo(firstClip.localPath)
                var width = videoInfo.width
                var height = videoInfo.height
                SizeInfoUtil().getResolution(sizeInfoName)?.let {
                    width = it.first
                    height = it.second
                }
                val meiseEngine = MeiseEngine().apply {
                    changeVideoSize(width, height)
                }
                for (localMediaBean in videoList) {
                    yield()//使用yield(),取消协程
                    // Trim values go from seconds to microseconds: for a 10 s video with a start
                    // cut of 1.5 and an end cut of 2, the clip gets 1,500,000 and (10 - 2) s =
                    // 8,000,000.
                    val clipDuration =
                        VideoUtils.getVideoInfo(localMediaBean.localPath).durationS - clipEndCutTime
                    meiseEngine.videoClipGroup.appendClip(
                        localMediaBean.localPath,
                        (clipStartCutTime * 1000 * 1000).toLong(),
                        (clipDuration * 1000 * 1000).toLong()
                    ).apply {
                        // Each clip's property effect is switched on and set to fill the frame
                        // around the video with a blurred background, at neutral scale, rotation
                        // and translation.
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

                // Clear the built-in transition of every clip
                for (i in 0 until meiseEngine.videoClipGroup.clipCount) {
                    yield()
                    meiseEngine.videoClipGroup.setBuiltinTransition(i, "")
                }

                // A timestamp plus a random number from 0 to 999 keeps output names apart between
                // runs in the cache directory.
                val outputVideo =
                    "${FileManager.getCacheComposeVideoDir().absolutePath}/${"temp"}_${System.currentTimeMillis()}_${
                        Random.nextInt(
                            1000
                        )
                    }.mp4"
                meiseEngine.startCompose(
                    outputVideo,
                    object : ComposeListener {
                        override fun onProgressChange(progress: Int) {
                            loadingEvent.value = "视频拼接中\n$progress%".event()
                        }

                        override fun onComposeSuccess(outputVideo: File?) {
                            // The path is published before the status flag so an observer of
                            // concatVideoStatus already finds it set.
                            resultPath.value = outputVideo?.absolutePath
                            loadingEvent.value = false.event()
                            concatVideoStatus.value = true
                            // The engine is cleared in both the success and the failure callbacks,
                            // once composing has ended.
                            meiseEngine.clear()
                        }

                        override fun onComposeFailed(message: String?) {
                            loadingEvent.value = false.event()
                            ToastUtils.showShort("视频拼接失败")
                            concatVideoStatus.value = false
                            meiseEngine.clear()
                        }
                    })
            }
        }
    }

    /**
     * 提交解说原声对白任务 下一页
     */
    fun submitTask(
        audioUrl: String,
        audioDuration: Long,
        localVideoPath: String,
        videoStartTime: Float,
        videoEndTime: Float,
        sizeInfo: String,
        deduplicationMode: String?,
        effectList: ArrayList<String>?,
        selectedDubRole: DubRole?
    ) {
        // The block's handle is kept so the coroutine below can wait for it.
        val request = videoEditApi {
            // Trim times are sent in milliseconds, so a start of 2.5 s becomes 2500.
            val jsonBody = JsonBody()
                .putParam("sourceUrl", audioUrl)
                .putParam("sourceDuration", audioDuration)
                .putParam(
                    "params",
                    Params(
                        deduplicationMode = deduplicationMode,
                        sizeInfo = sizeInfo,
                        localVideoPath = localVideoPath,
                        originVideoStartTime = (videoStartTime * 1000).toLong(),
                        originVideoEndTime = (videoEndTime * 1000).toLong(),
                        effectList = effectList,
                        selectedDubRole = selectedDubRole
                    )
                ) as RequestBody
            val bean = narrationOriginalSubmitTask(
                jsonBody
            )
            // A null or empty id throws, which ends the block before the emit, so no wait page is
            // opened.
            val taskId = bean.data?.id?.takeIf { it.isNotEmpty() }
                ?: throw IllegalArgumentException("任务ID数据错误")
            toWaitPageEvent.emit(taskId)
        }
        // Shows the loading state until the request block completes, then hides it.
        viewModelScope.launch {
            loadingEvent.value = true.event()
            request.join()
            loadingEvent.value = false.event()
        }
    }
}
