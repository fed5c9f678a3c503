/*
 * Merges the user's picked local clips into one video and submits a narration remix task to the
 * server, exposing results through LiveData and a shared flow. concatAllVideo picks a frame size
 * and appends each clip to a MeiseEngine clip group with a blurred-background property effect. It
 * then removes transitions and composes to a cache file, and its listener writes resultPath and
 * concatVideoStatus. submitTask posts the audio and Params, then emits the returned task id on
 * toWaitPageEvent while a coroutine toggles loadingEvent around the request job.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.bean.Params
import java.io.File
import java.util.ArrayList
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RemixMultiMediaViewModel : BaseViewModel() {

    /**
     * Selected clips in pick order; the first one sets the default frame size in concatAllVideo,
     * and the list size drives maxVideoSize.
     */
    val videoList: ObservableArrayList<LocalMediaBean> = ObservableArrayList()
    private val maxCanSelectNum = 10
    /**
     * The getter ignores the stored value and returns the remaining slots: with 3 clips selected
     * it yields 10 - 3 = 7.
     */
    var maxVideoSize = 10
        get() = maxCanSelectNum - videoList.size


    //剪辑视频开始时间
    var clipStartCutTime: Float = 0f

    //剪辑视频结束时间
    var clipEndCutTime: Float = 0f

    var enableSelectVideo = MutableLiveData(true)

    val resultPath = MutableLiveData<String>()

    /**
     * True only after a successful compose; it is reset to false at the start of each
     * concatAllVideo call and again on failure.
     */
    val concatVideoStatus = MutableLiveData(false)


    /**
     * Carries the server task id so the UI can open the waiting page.
     */
    val toWaitPageEvent = MutableSharedFlow<String>()


    fun concatAllVideo(sizeInfoName: String) {
        // Reset first so an earlier success is not read as this run's result; with an empty list
        // nothing else happens and the status stays false.
        concatVideoStatus.value = false
        if (videoList.size > 0) {
            loadingEvent.value = "视频拼接中".event()

            //视频宽高
            val videoInfo = VideoUtils.getVideoInfo(videoList[0].localPath)
            var w = videoInfo.width
            var h = videoInfo.height

            // A listed ratio overrides the first clip's size, e.g. "16:9" gives 1920x1080; "原尺寸"
            // has no entry, so the first clip's own width and height are kept.
            SizeInfoUtil().getResolution(sizeInfoName)?.let {
                w = it.first
                h = it.second
            }

            MeiseEngine().apply {

                changeVideoSize(w, h)

                videoList.forEach {
                    val nvsVideoClip = videoClipGroup.appendClip(it.localPath)
                    // The property effect is enabled before propertyVideoFx is read; the settings
                    // below select a blurred background with radius 240 and reset scale, rotation
                    // and translation to identity.
                    nvsVideoClip.enablePropertyVideoFx(true)
                    (nvsVideoClip.propertyVideoFx ?: return).apply {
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
                //清除片段之间的转场
                val clipCount = videoClipGroup.clipCount
                for (i in 0 until clipCount) {
                    // An empty transition name is set at every clip index, so the clips join with
                    // no transition.
                    videoClipGroup.setBuiltinTransition(i, "")
                }

                // A timestamp plus a random 0–999 suffix makes a name clash between two composes
                // started in the same millisecond unlikely.
                val outputPath = FileManager.getCacheComposeVideoDir().absolutePath + File.separator +
                        "temp_" + System.currentTimeMillis() +
                        "_" + Random.nextInt(1000) + ".mp4"

                startCompose(outputPath, object : ComposeListener {
                    override fun onComposeSuccess(file: File?) {
                        resultPath.value = file?.absolutePath
                        loadingEvent.value = false.event()
                        concatVideoStatus.value = true
                        // clear() runs after the results are published, on both success and
                        // failure, so the engine is cleared whichever callback fires.
                        clear()
                    }

                    override fun onComposeFailed(errorMsg: String?) {
                        if (errorMsg.isNullOrEmpty())
                            ToastUtils.showShort("视频拼接失败\n请联系客服或稍后重试")
                        else
                            ToastUtils.showShort("视频拼接失败\n$errorMsg")
                        loadingEvent.value = false.event()
                        concatVideoStatus.value = false
                        clear()

                    }

                    override fun onProgressChange(progress: Int) {

                    }
                })
            }
        }
    }


    fun submitTask(
        audioUrl: String,
        audioDuration: Long,
        localVideoPath: String,
        sizeInfo: String,
        deduplicationMode: String?,
        effectList: ArrayList<String>?,
        openBlurBg: Boolean,
    ) {

        // The block builds a JSON body with the audio source, its duration and a Params object;
        // the job it returns is joined below.
        val extractJob = videoEditApi {
            val narrationResult = narrationOriginalSubmitTask(
                JsonBody()
                    .putParam("sourceUrl", audioUrl)
                    .putParam("sourceDuration", audioDuration)
                    .putParam(
                        "params",
                        Params(
                            deduplicationMode = deduplicationMode,
                            sizeInfo = sizeInfo,
                            localVideoPath = localVideoPath,
                            effectList = effectList,
                            openBlurBg = openBlurBg
                        )
                    )
            ).data

            // A null or empty id is treated as bad data and throws instead of emitting.
            narrationResult?.id?.takeIf { it.isNotEmpty() }?.apply {
                toWaitPageEvent.emit(this)
            }
                ?: throw IllegalArgumentException("任务ID数据错误")
        }

        viewModelScope.launch {
            loadingEvent.value = true.event()

            // loadingEvent stays true until the request job completes, whether it emitted the id
            // or threw.
            extractJob.join()

            loadingEvent.value = false.event()
        }
    }
}
