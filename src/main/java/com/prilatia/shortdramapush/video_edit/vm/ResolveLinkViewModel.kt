/*
 * Holds the state for a screen that resolves a pasted video link, downloads the video, and submits
 * a narration task, publishing each result through LiveData or a shared flow. The fetch methods
 * each run a videoEditApi block and store the response data only when it is non-null.
 * downloadVideo first asks the server to extract a playable URL from inputUrl, then calls
 * downloadLinkVideo, which saves the file to the external cache and reports progress, path and
 * outcome. submitTask sends the audio and trimming parameters and emits the returned task ID to
 * toWaitPageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.FuncRetainBean
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.TutorialBean
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ResolveLinkViewModel : BaseViewModel() {
    // 输入视频地址
    val inputUrl = MutableLiveData<String>()

    // 解析的远程视频 地址
    val resultUrl = MutableLiveData<String>()

    // 解析的本地视频地址
    val resultPath = MutableLiveData<String>()

    // 视频下载是否成功
    val downloadSuccess = MutableLiveData<Boolean>()

    // 去等待页面发送
    val toWaitPageEvent = MutableSharedFlow<String>()

    // 生成任务规则
    val taskPointRule = MutableLiveData<String>()

    // 引导信息
    val tutorialBean = MutableLiveData<TutorialBean>()

    // 引导类型
    var tutorialType = "NARRATION_RECREATION"

    // 系统配置信息
    val appConfig = MutableLiveData<ConfigInfo>()

    // 挽留优惠信息
    val funcRetainInfo = MutableLiveData<FuncRetainBean>()

    // 最大视频时长
    var maxVideoTime = 10

    // 教程显示
    val autoShowGuideEverytime = MutableLiveData<Boolean>()

    /**
     * 获取教程信息
     */
    fun getGuideInfo() {
        videoEditApi {
            // Reads tutorialType when the block runs, so callers should set it before calling
            // getGuideInfo.
            val tutorial = getTutorial(tutorialType).data
            // A null payload leaves the previous tutorialBean value in place; observers are not
            // notified.
            tutorial?.run {
                tutorialBean.value = this
            }
        }
    }

    /**
     * 获取系统配置信息
     */
    fun getConfig() {
        videoEditApi {
            getAppConfig().data?.run {
                appConfig.value = this
            }
        }
    }

    /**
     * 获取挽留优惠信息
     */
    fun getFuncRetain() {
        videoEditApi {
            // The type is fixed here rather than taken from tutorialType.
            getFuncRetain("NARRATION_RECREATION").data?.run {
                funcRetainInfo.value = this
            }
        }
    }

    /**
     * 获取价格规则
     */
    fun getPointRuleConfig() {
        videoEditApi {
            val rules = getSpecificPointsRule("NARRATION_RECREATION").data
            // With step 15000 and nonVip 30, the text reads "15秒消耗30积分，不足15秒按15秒计算".
            rules?.run {
                taskPointRule.value =
                    "${this.step / 1000}秒消耗${this.nonVip}积分，不足${this.step / 1000}秒按${this.step / 1000}秒计算"
            }
        }
    }

    /**
     * 下载视频
     */
    fun downloadVideo() {
        // The returned job is kept so the loading coroutine below can wait for it.
        val downloadJob = videoEditApi {
            val data = videoExtract(
                JsonBody()
                    .putParam("url", inputUrl.value)
            ).data
            // A missing payload or URL throws before resultUrl is set, so no download starts.
            if (data == null || data.url == null) {
                throw NullPointerException("视频解析失败，请核对视频链接后再次尝试～")
            }
            resultUrl.value = data.url
            // resultUrl must be assigned first, because downloadLinkVideo reads it as the download
            // address.
            downloadLinkVideo()
        }

        viewModelScope.launch {
            loadingEvent.value = event(true)
            // join returns when the job finishes, whether it succeeded or failed, so the loading
            // indicator is always cleared.
            downloadJob.join()
            loadingEvent.value = event(false)
        }
    }

    fun downloadLinkVideo() {
        loadingEvent.value = event("正在下载视频资源，请稍等...")
        // The timestamp makes each call write to a new file rather than overwrite an earlier
        // download.
        val path = FileManager.getExternalCacheFilePath("extractVideo${System.currentTimeMillis()}", ".mp4")
        DownloadHelper()
            .downLoad(
                DownloadHelper.DownloadInfo()
                    .setDownUrl(resultUrl.value)
                    .setSavePath(path),
                object : DownloadHelper.DownloadCallBack {
                    override fun onProgress(progress: Int) {
                        // Each progress callback replaces the loading text; a value of 42 shows
                        // "42%" on the second line.
                        loadingEvent.value = event("正在下载视频资源，请稍等...\n $progress%")
                    }

                    override fun onSuccess() {
                        // resultPath is set before downloadSuccess, so an observer reacting to
                        // success can already read the path.
                        resultPath.value = path
                        loadingEvent.value = event(false)
                        downloadSuccess.value = true
                    }

                    override fun onFail() {
                        // Failure clears any path from an earlier download, so a stale file is not
                        // reused.
                        resultPath.value = null
                        ToastUtils.showShort("视频下载失败")
                        loadingEvent.value = event(false)
                        downloadSuccess.value = false
                    }
                }
            )
    }

    /**
     * 提交任务
     */
    fun submitTask(
        /**  音频地址  */
        audioUrl: String,
        /**  音频时长  */
        audioDuration: Long,
        /**  本地视频路径  */
        localVideoPath: String,
        /**  视频剪切开始时间  */
        videoStartTime: Float,
        /**  视频剪切结束时间  */
        videoEndTime: Float,
        /**  视频尺寸  */
        sizeInfo: String,
        /**  去重模式  */
        deduplicationMode: String?,
        /**  视频特效  */
        effectList: ArrayList<String>?,
        /**  是否开启高斯模糊背景  */
        openBlurBg: Boolean
    ) {
        val submitJob = videoEditApi {
            val koNarrationCreateTaskResModel = narrationSubmitTask(
                JsonBody()
                    .putParam("sourceUrl", audioUrl)
                    .putParam("sourceDuration", audioDuration)
                    .putParam(
                        "params", Params(
                            deduplicationMode = deduplicationMode,
                            sizeInfo = sizeInfo,
                            localVideoPath = localVideoPath,
                            originVideoStartTime = (videoStartTime * 1000).toLong(),  // 视频剪切开始时间, 单位: 毫秒
                            originVideoEndTime = (videoEndTime * 1000).toLong(),  // 视频剪切结束时间, 单位: 毫秒
                            effectList = effectList,
                            openBlurBg = openBlurBg // 是否开启高斯背景
                        )
                    )
            ).data
            // A null payload, null ID or empty ID all fall through to the exception, so only a
            // non-empty ID reaches the wait page.
            koNarrationCreateTaskResModel?.let {
                it.id?.let { t -> if (t.isNotEmpty()) t else null }
            }?.run { toWaitPageEvent.emit(this) } ?: throw IllegalArgumentException("任务ID数据错误")
        }

        viewModelScope.launch {
            loadingEvent.value = event(true)
            // Waits for the submission so the loading indicator stays up until the response is
            // handled or the block fails.
            submitJob.join()
            loadingEvent.value = event(false)
        }
    }
}
