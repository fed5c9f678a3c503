/*
 * Manages the user's chosen videos for a MIDI narration flow: it merges them into one trimmed,
 * blur-backed video and then submits a generation task for it. concatAllVideo either reuses a
 * single untrimmed file or builds a MeiseEngine timeline, clears transitions and composes to a
 * cache file. It reports the result through resultPath and concatVideoStatus. submitTask sends the
 * audio, trim range and options to the server, then emits the returned task id on toWaitPageEvent.
 * getFuncRetain loads display info and raises the create-tip dialog flag.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.File
import kotlin.random.Random

class MidiMultiMediaViewModel : BaseViewModel() {
    val videoList = ObservableArrayList<LocalMediaBean>()
    /**
     * Seconds to trim from the start of every selected video; zero for both cut times means no
     * trimming.
     */
    var clipStartCutTime: Float = 0f
    /**
     * Seconds to trim from the end of every video, not an absolute end time: the clip ends at
     * duration minus this value.
     */
    var clipEndCutTime: Float = 0f
    private val maxCanSelectNum = 10
    var enableSelectVideo: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * The getter ignores the stored value and returns the remaining free slots, e.g. 3 selected
     * videos leave 10 - 3 = 7.
     */
    var maxVideoSize = maxCanSelectNum
        get() = maxCanSelectNum - videoList.size
    val resultPath = MutableLiveData<String>()
    val concatVideoStatus = MutableLiveData(false)
    val toWaitPageEvent = MutableSharedFlow<String>()
    var maxVideoTime = 10 // 最大视频时长
    val funcRetainInfo = MutableLiveData<FuncRetainBean>()
    val showCreateTipDlg = MutableLiveData(false)
    val autoShowGuideEverytime = MutableLiveData<Boolean>()

    /**
     * Once the request returns, the tip dialog flag is raised whether or not any retain data came
     * back.
     */
    fun getFuncRetain() {
        videoEditApi {
            val funcRetain = getFuncRetain("MIDI_NARRATION")
            funcRetain.data?.let {
                funcRetainInfo.value = it
            }
            showCreateTipDlg.value = true
        }
    }

    /**
     * The result arrives asynchronously, so the status is reset to false first; observers only see
     * true after a fresh success.
     */
    fun concatAllVideo(sizeInfoName: String) {
        concatVideoStatus.value = false
        // Any non-zero cut, even on a single video, falls through to the full compose path.
        if (videoList.size == 1 && clipStartCutTime == 0f && clipEndCutTime == 0f) {
            // 用户只选一个视频并且没有进行裁剪，直接使用原视频
            resultPath.value = videoList[0].localPath
            concatVideoStatus.value = true
            return
        }

        // With an empty list nothing runs, and concatVideoStatus stays false.
        if (videoList.size > 0) {
            loadingEvent.value = "视频拼接中\n0%".event()
            viewModelScope.launch {

                // 按尺寸信息取分辨率，取不到时使用第一个视频的分辨率
                val videoInfo = VideoUtils.getVideoInfo(videoList[0].localPath)
                // A named size wins; otherwise the first video's width and height become the
                // canvas for every clip.
                val localResolution = SizeInfoUtil().getResolution(sizeInfoName) ?: Pair(videoInfo.width, videoInfo.height)
               val engine = MeiseEngine()
                engine.changeVideoSize(
                    localResolution.first,
                    localResolution.second
                )

                videoList.forEach { mediaBean ->
                    yield() // 检查协程是否被取消
                    // Example: a 30 s video with a 2 s end cut ends at 28 s, and a 1.5 s start cut
                    // becomes 1,500,000 µs after the ×1000×1000 conversion.
                    val originEndTime =
                        VideoUtils.getVideoInfo(mediaBean.localPath).durationS - clipEndCutTime
                    val videoClip = engine.videoClipGroup.appendClip(
                        mediaBean.localPath,
                        (clipStartCutTime * 1000 * 1000).toLong(),
                        (originEndTime * 1000 * 1000).toLong()
                    )
                    // A null clip is skipped here and detected after the loop by the clip count
                    // check.
                    videoClip?.let { clip ->
                        clip.enablePropertyVideoFx(true)
                        clip.propertyVideoFx?.let { fx ->
                            // 背景模糊
                            fx.setMenuVal("Background Mode", "Blur") // 设置模式为模糊（Blur）
                            fx.setBooleanVal(
                                "Background Blur New Mode Enable",
                                true
                            ) // 使能新版motion blur背景模糊效果
                            // Each clip keeps its own scale and position, so a video whose aspect
                            // differs from the canvas is padded with its own blurred frame.
                            fx.setFloatVal("Background Blur Radius", 240.0)
                            fx.setFloatVal(
                                "Scale X",
                                1.0
                            )  // 缩放分辨率的x
                            fx.setFloatVal(
                                "Scale Y",
                                1.0
                            )  // 缩放分辨率的Y
                            fx.setFloatVal("Rotation", 0.0)  // 旋转角度
                            fx.setFloatVal(
                                "Trans X",
                                0.0
                            )  // x坐标位移比例（分辨率宽度上）
                            fx.setFloatVal(
                                "Trans Y",
                                0.0
                            )  //y坐标位移比例（分辨率高度上）
                        }
                    }
                }
                // Fewer clips than selected videos means at least one append failed, so the whole
                // merge is abandoned and the engine is released.
                if (engine.videoClipGroup.clipCount < videoList.size) {
                    loadingEvent.value = false.event()
                    ToastUtils.showShort("视频拼接失败")
                    engine.clear()
                    return@launch
                }
                // 清除转场
                for (i in 0 until engine.videoClipGroup.clipCount) {
                    yield()
                    engine.videoClipGroup.setBuiltinTransition(
                        i,
                        ""
                    )
                }
                // The timestamp plus a random number from 0 to 999 keeps repeated merges from
                // overwriting each other's output.
                val resultFile =
                    FileManager.getCacheComposeVideoDir().absolutePath + File.separator + "temp_" + System.currentTimeMillis() + "_" + Random.nextInt(
                        1000
                    ) + ".mp4"
                // Both the success and failure callbacks hide the loading dialog and call
                // engine.clear, so the engine is released either way.
                engine.startCompose(resultFile, object : ComposeListener {
                    override fun onProgressChange(progress: Int) {
                        loadingEvent.value = "视频拼接中\n${progress}%".event()
                    }

                    override fun onComposeSuccess(file: File?) {
                        // A null file yields a null path while the status still turns true.
                        resultPath.value = file?.absolutePath
                        loadingEvent.value = false.event()
                        concatVideoStatus.value = true
                        engine.clear()
                    }

                    override fun onComposeFailed(errorMsg: String?) {
                        if (errorMsg.isNullOrEmpty()){
                            ToastUtils.showShort("视频拼接失败\n请联系客服或稍后重试")
                        }else{
                            ToastUtils.showShort("视频拼接失败\n$errorMsg")
                        }
                        loadingEvent.value = false.event()
                        concatVideoStatus.value = false
                        engine.clear()

                    }

                })
            }
        }
    }

    /**
     * Unlike concatAllVideo, the trim times here are converted from seconds to milliseconds, e.g.
     * 2.5 becomes 2500.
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
        selectedRapStyle: RapStyle?,
        selectedMidiTemplateId: Long,
        openBlurBg: Boolean,
    ) {
        val job = videoEditApi {
           val startTime = (videoStartTime * 1000).toLong()
           val endTime = (videoEndTime * 1000).toLong()
           val submitTaskRequest =
               JsonBody().putParam("sourceUrl", audioUrl).putParam("sourceDuration", audioDuration)
                   .putParam(
                       "params", Params(
                           deduplicationMode = deduplicationMode,
                           sizeInfo = sizeInfo,
                           localVideoPath = localVideoPath,
                           originVideoStartTime = startTime,
                           originVideoEndTime = endTime,
                           effectList = effectList,
                           openBlurBg = openBlurBg,
                           selectedRapStyle = selectedRapStyle,
                           selectedMidiTemplateId = selectedMidiTemplateId
                       )
                   )

           val submitTaskResponse =narrationMidiSubmitTask(submitTaskRequest)
            // A missing data object and a null or empty id both raise the same error, so no
            // navigation happens without a usable id.
            if (submitTaskResponse.data  ==null) {
                throw IllegalArgumentException("任务ID数据错误")
            }
            submitTaskResponse.data?.id.let {
                if (it != null && it.isNotEmpty()) {
                    // 跳转到等待页面
                    toWaitPageEvent.emit(it)
                } else {
                    throw IllegalArgumentException("任务ID数据错误")
                }
            }
        }
        // A separate coroutine shows the loading state until the request job completes; join also
        // returns if the job fails or is cancelled.
        viewModelScope.launch {
            loadingEvent.value = true.event()
            job.join()
            loadingEvent.value = false.event()
        }

    }

}
