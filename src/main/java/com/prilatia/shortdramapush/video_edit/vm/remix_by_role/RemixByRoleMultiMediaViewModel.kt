/*
 * Manages the selected local videos for a role-based remix, loads point rules, app config and
 * retention info from the server into LiveData, and merges the chosen clips into one file.
 * concatAllVideo trims every clip by the shared start and end cut times, gives each a blurred
 * background at one output size, and reports the path through resultPath and concatVideoStatus.
 * submitTask sends the audio and video parameters and emits the returned task id on
 * toWaitPageEvent. loadingEvent drives the progress dialog during both long operations.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.FuncRetainBean
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.File
import kotlin.random.Random

/**
 * 文件描述：按角色剪辑
 */
class RemixByRoleMultiMediaViewModel : BaseViewModel() {

    /**
     * Seconds to drop from the start of every clip; concatAllVideo converts it to microseconds.
     */
    var clipStartCutTime = 0f//视频开始剪切时间
    /**
     * Seconds to drop from the end of every clip, not an absolute end time; it is subtracted from
     * each clip's duration.
     */
    var clipEndCutTime = 0f//视频结束剪切时间
    val videoList = ObservableArrayList<LocalMediaBean>()
    private val maxCanSelectNum: Int = 10
    private var maxVideoSize = 10
    var enableSelectVideo = MutableLiveData(true)
    val resultPath = MutableLiveData<String>()
    val concatVideoStatus = MutableLiveData(false)
    /**
     * Emits the task id after a successful submission, so a collector can open the waiting page.
     */
    val toWaitPageEvent = MutableSharedFlow<String>()
    var maxVideoTime = 10
    val taskPointRule = MutableLiveData<String>()
    val appConfig = MutableLiveData<ConfigInfo>()
    val funcRetainInfo = MutableLiveData<FuncRetainBean>()

    fun setMaxVideoSize(size: Int) {
        maxVideoSize = size
    }

    /**
     * Remaining slots are counted against the fixed limit of 10, so with 3 videos selected this
     * returns 7.
     */
    fun getMaxVideoSize() = maxCanSelectNum - videoList.size

    fun getFuncRetain() {
        videoEditApi {
            val result = getFuncRetain("LOVE_COMPILATION")
            result.data?.run {
                funcRetainInfo.value = this
            }

        }
    }

    fun getPointRuleConfig() {
        videoEditApi {
            val result = getSpecificPointsRule("LOVE_COMPILATION")
            result.data?.run {
                // step is divided by 1000 to fill the rule text, so a step of 5000 reads as 5
                // seconds.
                val t = step / 1000
                taskPointRule.value = "${t}秒消耗${nonVip}积分，不足${t}秒按${t}秒计算"
            }
        }
    }

    fun getConfig() {
        videoEditApi {
            val result = getAppConfig()
            result.data?.run {
                appConfig.value = this
            }
        }
    }

    fun concatAllVideo(sizeInfoName: String) {
        concatVideoStatus.value = false
        // With a single video and no trimming there is nothing to merge, so the original path is
        // reported directly and the engine is never started.
        if (videoList.size == 1 && clipStartCutTime == 0f && clipEndCutTime == 0f) {
            resultPath.value = videoList[0].localPath
            concatVideoStatus.value = true
            return
        }
        if (videoList.isNotEmpty()) {
            loadingEvent.value = event("视频拼接中")
            viewModelScope.launch {
                // The first video's dimensions are the fallback output size when the chosen size
                // name has no known resolution.
                val firstVideoInfo = VideoUtils.getVideoInfo(videoList[0].localPath)
                val firstVideoWidth = firstVideoInfo.width
                val firstVideoHeight = firstVideoInfo.height

                //适配视频尺寸
                val videoSize = SizeInfoUtil().getResolution(sizeInfoName) ?: Pair(
                    firstVideoWidth,
                    firstVideoHeight
                )
                val meiseEngine = MeiseEngine()
                meiseEngine.changeVideoSize(videoSize.first.toInt(), videoSize.second.toInt())

                videoList.forEach {
                    // Yielding between clips lets cancellation of viewModelScope stop the loop
                    // before every clip is appended.
                    yield()
                    val videoInfo = VideoUtils.getVideoInfo(it.localPath)
                    // For a 30 s clip with start cut 2 and end cut 3, the clip spans 2 s to 27 s,
                    // passed as 2,000,000 and 27,000,000 microseconds.
                    val endTime = videoInfo.durationS - clipEndCutTime
                    val videoClip = meiseEngine.videoClipGroup.appendClip(
                        it.localPath,
                        (clipStartCutTime * 1000 * 1000).toLong(),
                        (endTime * 1000 * 1000).toLong()
                    )

                    // appendClip may return null; such a clip gets no blurred background settings.
                    videoClip?.run {
                        //开启视频背景
                        enablePropertyVideoFx(true)

                        //视频背景参数
                        propertyVideoFx?.run {
                            //虚化标签：关闭Normal模式， 开启Blur模式
                            setMenuVal("Background Mode", "Blur")
                            //虚化分类：关闭old 模式，开启new模式
                            setBooleanVal("Background Blur New Mode Enable", true)
                            //虚化范围，值越大，虚化效果越大
                            setFloatVal("Background Blur Radius", 240.0)
                            //比例控制关键字
                            setFloatVal("Scale X", 1.0)
                            // Equal scale on both axes keeps the clip's aspect ratio inside the
                            // output frame.
                            setFloatVal("Scale Y", 1.0)
                            //旋转
                            setFloatVal("Rotation", 0.0)
                            //元素平移控制
                            setFloatVal("Trans X", 0.0)
                            setFloatVal("Trans Y", 0.0)
                        }

                    }
                }

                //移除视频转场
                for (i in 0 until meiseEngine.videoClipGroup.clipCount) {
                    // An empty transition name is set on every clip index so the clips join with
                    // no transition.
                    meiseEngine.videoClipGroup.setBuiltinTransition(i, "")
                }

                //开始拼接
                val outPath =
                    FileManager.getCacheComposeVideoDir().absolutePath + File.separator + "temp_" + System
                        .currentTimeMillis() + "_" + Random.nextInt(1000) + ".mp4"
                meiseEngine.startCompose(outPath, object : ComposeListener {
                    override fun onProgressChange(progress: Int) {
                        // The progress value is appended to the loading text, for example
                        // "视频拼接中\n45%".
                        loadingEvent.value = event("视频拼接中\n$progress%")
                    }

                    override fun onComposeSuccess(file: File?) {
                        // file may be null, in which case resultPath receives null while the
                        // status is still set to true.
                        resultPath.value = file?.absolutePath
                        loadingEvent.value = event(false)
                        concatVideoStatus.value = true
                        // The engine is cleared after success and after failure, so each merge
                        // builds a new MeiseEngine.
                        meiseEngine.clear()
                    }

                    override fun onComposeFailed(errorMsg: String?) {
                        if (errorMsg.isNullOrEmpty()) {
                            // A generic message is shown when the engine gives no error text.
                            ToastUtils.showShort("视频拼接失败\n请联系客服或稍后重试")
                        } else {
                            ToastUtils.showShort("视频拼接失败\n$errorMsg")
                        }
                        loadingEvent.value = event(false)
                        concatVideoStatus.value = false
                        meiseEngine.clear()
                    }
                })
            }
        }
    }

    /**
     * Start and end times arrive in seconds and are sent in milliseconds, so 1.5 becomes 1500.
     */
    fun submitTask(
        audioUrl: String,
        audioDuration: Long,
        localVideoPath: String,
        videoStartTime: Float,
        videoEndTime: Float,
        sizeInfo: String,
        deduplicationMode: String?,//遍历模式(降重用)
        effectList: ArrayList<String>?
    ) {
        val extractJob = videoEditApi {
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
                        effectList = effectList
                    )
                )
            val result = loveSubmitTask(body)
            result.data?.run {
                // A missing or empty id throws instead of emitting, so the waiting page is never
                // opened without a task id.
                val id = if (!this.id.isNullOrEmpty()) {
                    this.id!!
                } else throw IllegalArgumentException("任务ID数据错误")
                toWaitPageEvent.emit(id)
            } ?: run {
                // A response with no data is treated the same as an empty id.
                throw IllegalArgumentException("任务ID数据错误")
            }
        }

        // The loading dialog stays up until join returns, which happens once the request block has
        // finished, whether it succeeded or failed.
        viewModelScope.launch {
            loadingEvent.value = event(true)
            extractJob.join()
            loadingEvent.value = event(false)
        }

    }


}
