/*
 * Holds the media picked for a narration task, joins it into one video and submits the task to the
 * server. Views bind to videoList and the LiveData fields, then call concatAllVideo, which either
 * passes a single untrimmed file straight through or builds a MeiseEngine timeline and composes a
 * cached mp4 into resultPath. The trim offsets clipStartCutTime and clipEndCutTime must be set
 * before that call, since every clip reads them. submitTask then posts the parameters and sends
 * the returned task id through toWaitPageEvent while a loading event covers the request.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.FuncRetainBean
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.File
import kotlin.random.Random

class MultiMediaViewModel : BaseViewModel() {

    val videoList = ObservableArrayList<LocalMediaBean>()

    private val maxCanSelectNum = 10
    private var maxVideoSize = maxCanSelectNum

    var enableSelectVideo = MutableLiveData(true)

    /**
     * Remaining slots out of maxCanSelectNum, computed from the current list size: with 3 videos
     * selected this returns 7.
     */
    fun getMaxVideoSize(): Int {
        return maxCanSelectNum - videoList.size
    }

    fun setMaxVideoSize(maxVideoSize: Int) {
        this.maxVideoSize = maxVideoSize
    }

    val resultPath = MutableLiveData<String>()

    /**
     * Only a non-null data payload replaces funcRetainInfo, so a response without data keeps the
     * previous value.
     */
    fun getFuncRetain() {
        videoEditApi {
            val result = getFuncRetain("NARRATION_ORIGINAL")
            result.data?.let { funcRetainInfo.value = it }
        }
    }

    val concatVideoStatus = MutableLiveData(false)

    fun concatAllVideo(sizeInfoName: String) {
        // Reset first so observers only see true after a finished join or the pass-through case.
        concatVideoStatus.value = false
        // The shortcut applies only with exactly one video and both trim offsets at zero; any trim
        // sends even a single file through the engine.
        if (videoList.size == 1 && clipStartCutTime == 0f && clipEndCutTime == 0f) {
            //长度为1直接走完成
            resultPath.value = videoList.first().localPath
            concatVideoStatus.value = true
        } else if (videoList.isNotEmpty()) {
            loadingEvent.value = event("视频拼接中\n0%")
            viewModelScope.launch {

                val videoBean0 = (videoList[0])
                val videoInfo0 = VideoUtils.getVideoInfo(videoBean0.localPath)
                val w = videoInfo0.width
                val h = videoInfo0.height
                // 未匹配到目标尺寸时使用首个视频的宽高
                val resolution = SizeInfoUtil().getResolution(sizeInfoName) ?: Pair(w, h)
                val engine = MeiseEngine()
                engine.changeVideoSize(resolution.first, resolution.second)

                videoList.forEach {
                    // yield() lets a cancelled viewModelScope stop the loop between files.
                    yield()
                    val videoBean = it
                    var videoInfo = VideoUtils.getVideoInfo(videoBean.localPath)
                    val startTime = clipStartCutTime
                    // The end point is each file's own length minus clipEndCutTime. For a 12.5 s
                    // file with offsets 1 and 2, the clip is appended with 1,000,000 and
                    // 10,500,000 microseconds.
                    val duration = videoInfo.durationS - clipEndCutTime
                    val clip = engine.videoClipGroup.appendClip(
                        videoBean.localPath,
                        (startTime * 1000 * 1000).toLong(),
                        (duration * 1000 * 1000).toLong()
                    )
                    if (clip != null) {
                        clip.enablePropertyVideoFx(true)
                        val propertyVideoFx = clip.propertyVideoFx
                        if (propertyVideoFx != null) {
                            // The blurred background fills any area a clip leaves empty in the
                            // target resolution; scale, rotation and translation are reset so each
                            // clip starts untransformed.
                            propertyVideoFx.setMenuVal("Background Mode", "Blur")
                            propertyVideoFx.setBooleanVal("Background Blur New Mode Enable", true)
                            propertyVideoFx.setFloatVal("Background Blur Radius", 240.0)

                            propertyVideoFx.setFloatVal("Scale X", 1.0)
                            propertyVideoFx.setFloatVal("Scale Y", 1.0)
                            propertyVideoFx.setFloatVal("Rotation", 0.0)
                            propertyVideoFx.setFloatVal("Trans X", 0.0)
                            propertyVideoFx.setFloatVal("Trans Y", 0.0)
                        }
                    }
                }
                // A clip the engine refused (null) is simply skipped above, so a shorter clip
                // count is the only signal of failure. The status stays false and the engine is
                // released.
                if (engine.videoClipGroup.clipCount < videoList.size) {
                    loadingEvent.value = event(false)
                    ToastUtils.showShort("视频拼接失败")
                    engine.clear()
                    return@launch
                }
                // Every clip index gets the builtin transition set to the empty name before
                // composing.
                for (index in 0 until engine.videoClipGroup.clipCount) {
                    yield()
                    engine.videoClipGroup.setBuiltinTransition(index, "")
                }
                // Millisecond time plus a random 0–999 suffix keeps names of composes started
                // close together from colliding in the cache directory.
                val resultPath =
                    FileManager.getCacheComposeVideoDir().absolutePath + File.separator + "temp_" + System.currentTimeMillis() + "_" + Random.nextInt(
                        1000
                    ) + ".mp4"
                engine.startCompose(resultPath, object : ComposeListener {
                    override fun onProgressChange(progress: Int) {
                        loadingEvent.value = event("视频拼接中\n${progress}%")
                    }

                    override fun onComposeSuccess(file: File?) {
                        // Qualified with this@MultiMediaViewModel because the local resultPath
                        // shadows the LiveData field.
                        this@MultiMediaViewModel.resultPath.value = file?.absolutePath
                        loadingEvent.value = event(false)
                        concatVideoStatus.value = true
                        engine.clear()
                    }

                    // A missing or empty engine message falls back to a generic text. Every end
                    // path, success or failure, calls engine.clear().
                    override fun onComposeFailed(errorMsg: String?) {
                        if (errorMsg.isNullOrEmpty()) {
                            ToastUtils.showShort("视频拼接失败\n请联系客服或稍后重试")
                        } else {
                            ToastUtils.showShort("视频拼接失败\n${errorMsg}")
                        }
                        loadingEvent.value = event(false)
                        concatVideoStatus.value = false
                        engine.clear()
                    }
                })
            }
        }
    }

    /**
     * With no replay or buffer, an id emitted while nothing collects is dropped.
     */
    val toWaitPageEvent = MutableSharedFlow<String>()

    /**
     * Both offsets are in seconds and are multiplied by 1,000,000 for the engine.
     */
    var clipStartCutTime = 0f
    var clipEndCutTime = 0f

    var maxVideoTime = 10 //最大视频时长

    val funcRetainInfo = MutableLiveData<FuncRetainBean>()

    /**
     * 提交任务进行视频处理
     * @param audioUrl          源文件地址
     * @param audioDuration     源文件时长
     * @param localVideoPath    本地视频地址
     * @param videoStartTime    视频开始时间/s
     * @param videoEndTime      视频结束时间/s
     * @param sizeInfo          目标尺寸
     * @param effectList        视频特效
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
        selectedDubRole: DubRole?,
        selectedEmotionFlag: String?,
        openBlurBg: Boolean
    ) {
        val job = videoEditApi {
            val body = JsonBody()
                .putParam("sourceUrl", audioUrl)
                .putParam("sourceDuration", audioDuration)
                .putParam(
                    "params", Params(
                        deduplicationMode = deduplicationMode,
                        sizeInfo = sizeInfo,
                        localVideoPath = localVideoPath,
                        originVideoStartTime = (videoStartTime * 1000).toLong(),
                        originVideoEndTime = (videoEndTime * 1000).toLong(),
                        effectList = effectList,
                        selectedDubRole = selectedDubRole,
                        selectedDubRoleEmotionFlag = selectedEmotionFlag,
                        openBlurBg = openBlurBg,
                    )
                )
            // A missing or empty id is turned into an exception inside the request block, so
            // toWaitPageEvent is never emitted in that case.
            val id = narrationOriginalSubmitTask(body).data?.id?.takeIf { it.isNotEmpty() }
                ?: throw IllegalArgumentException("任务ID数据错误")
            toWaitPageEvent.emit(id)
        }

        //执行当前任务的时候给出loading
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            loadingEvent.value = event(false)
        }
    }

    /**
     * Starts without a value until something sets it.
     */
    val autoShowGuideEverytime = MutableLiveData<Boolean>()
}
