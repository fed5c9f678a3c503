package com.prilatia.shortdramapush.video_edit.vm

import android.graphics.PointF
import android.graphics.RectF
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.video_edit.bean.BgMusicInfo
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneComposeGroupInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneComposeNarrationInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoGroupInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TempTxtInfo
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import kotlinx.coroutines.launch

class MakeViewModel() : BaseViewModel() {
    private var engine = MeiseEngine()
    private lateinit var sceneTypeList: ObservableArrayList<SceneByTypeBean>
    private lateinit var selectedDub: MutableLiveData<DubRole> // 配音的声音
    private lateinit var selectedEmotionFlag: MutableLiveData<String?>

    // 背景音乐的相关内容
    private lateinit var dubVolume: MutableLiveData<Float> // 配音的音量
    private lateinit var selectMusic: MutableLiveData<MusicBean> // 配乐的数据
    private lateinit var bgMusicVolume: MutableLiveData<Float> // 配乐的音量
    private lateinit var selectTextStyle: MutableLiveData<TextStyleBean> // 样式
    private lateinit var selectTextFontUrl: MutableLiveData<String> // 字体
    private lateinit var showText: MutableLiveData<Boolean> // 是否显示字幕
    private lateinit var jumpPlot: MutableLiveData<Boolean>


    private lateinit var fontSize: MutableLiveData<Int> // 字号
    private var lineSize: Int = 0 // 行间距
    private lateinit var fontAlpha: MutableLiveData<Int> // 透明度
    private lateinit var taskDetail: MutableLiveData<TaskDetailBean>
    private lateinit var curDuplicateConfigBean: MutableLiveData<DuplicateConfigBean>
    private var cropAreaRectF: RectF? = null // 裁剪区域

    /*--视频配音--*/

    /**
     * 提交配音任务
     */
    fun submitDubTask(isFirst: Boolean, isFinish: Boolean) {
        val params = Params()

        var needDubTextList = arrayListOf<NeedDubText>()
        val tempTxtList = arrayListOf<TempTxtInfo>()
        // If the task detail or its params are null, the scene list, text list and source video
        // fields are all left unset.
        taskDetail.value?.params?.apply {
            val hasPlotGroupSceneVideoList = arrayListOf<SceneVideoGroupInfo>()
            sceneTypeList.forEach {
                if (it.itemType == 1) {
                    val sceneComposeGroupInfo = it.singleBean?.run {
                        // 单个镜头
                        val sceneComposeGroupInfo = SceneComposeGroupInfo()
                        // videoPath must be set or this throws. A missing trim range falls back to
                        // 0..1.
                        val sceneVideoInfo = SceneVideoInfo(
                            videoPath!!,
                            clipTrimIn ?: 0L,
                            clipTrimOut ?: 1L,
                            speed.toFloat()
                        )
                        sceneComposeGroupInfo.videoInfo = sceneVideoInfo

                        // 旁白
                        narration?.let { narration ->
                            var optimizeStr = narration.text ?: ""
                            // Only narrations with optimized text are sent for dubbing. The text
                            // has quotes stripped and gets a trailing Chinese comma unless it
                            // already ends in "，" or ",", so "你好" becomes "你好，". Unoptimized
                            // narrations keep the original text and are not dubbed.
                            if (!narration.optimizeText.isNullOrEmpty()) {
                                // 优化过文本才使用优化过的文本，未优化的使用原文
                                // 对优化文本做处理, 剔除掉双引号
                                optimizeStr =
                                    narration.optimizeText?.let { removeQuotationMarks(it) }?.let { it1 ->
                                        if (!it1.endsWith("，") && !it1.endsWith(",")) {
                                            "$it1，"
                                        } else {
                                            it1
                                        }
                                    } ?: ""
                                needDubTextList.add(NeedDubText(narration.id ?: 0, optimizeStr))
                            }
                            // Every single-scene narration is recorded here, with both its
                            // optimized and original text, whether or not it is dubbed.
                            tempTxtList.add(TempTxtInfo(narration.optimizeText, narration.text ?: ""))

                            val narrationInfo = SceneComposeNarrationInfo(
                                textInVideoClipInPoint,
                                textDuration, narration.id ?: 0,
                                optimizeStr, isReplace = false
                            )
                            sceneComposeGroupInfo.narrationInfo = narrationInfo
                        }
                        sceneComposeGroupInfo
                    }

                    // A single-scene item whose singleBean is null is dropped from the list.
                    if (sceneComposeGroupInfo != null) {
                        hasPlotGroupSceneVideoList.add(SceneVideoGroupInfo(it.itemType, sceneComposeGroupInfo))
                    }
                } else {
                    // 多个
                    // 旁白
                    val innerList: ArrayList<SceneComposeGroupInfo> = arrayListOf()
                    it.subListBean?.forEach { composeGroup ->
                        val sceneComposeGroupInfo = SceneComposeGroupInfo()
                        val sceneVideoInfo = SceneVideoInfo(
                            composeGroup.videoPath!!,
                            composeGroup.clipTrimIn ?: 0,
                            composeGroup.clipTrimOut ?: 1,
                            composeGroup.speed.toFloat()
                        )
                        sceneComposeGroupInfo.videoInfo = sceneVideoInfo

                        // 旁白
                        composeGroup.narration?.let { narration ->
                            tempTxtList.add(TempTxtInfo(narration.optimizeText, narration.text ?: ""))
                            // Grouped scenes always use the original narration text with isReplace
                            // = true and never add entries to needDubTextList.
                            val narrationInfo = SceneComposeNarrationInfo(
                                composeGroup.textInVideoClipInPoint,
                                composeGroup.textDuration, narration.id ?: 0,
                                narration.text ?: "", isReplace = true
                            )
                            sceneComposeGroupInfo.narrationInfo = narrationInfo
                        }
                        innerList.add(sceneComposeGroupInfo)
                    }

                    val sceneVideoGroupInfo =
                        SceneVideoGroupInfo(
                            it.itemType,
                            isReplaceAll = it.isReplaceAll.value == true,
                            composeGroupList = innerList
                        )
                    hasPlotGroupSceneVideoList.add(sceneVideoGroupInfo)
                }
            }

            params.hasPlotGroupSceneVideoList = hasPlotGroupSceneVideoList
            params.tempTxtList = tempTxtList

            params.localVideoPath = localVideoPath
            params.originVideoStartTime = originVideoStartTime
            params.originVideoEndTime = originVideoEndTime
        }

        //param添加参数
        curDuplicateConfigBean.value?.apply {
            params.deduplicationMode = removeDuplicatesFun?.id
            params.sizeInfo = sizeInfo?.sizeName
            params.effectList = duplicateFunList
            params.openBlurBg = openBlurBg //是否开启背景模糊
        }
        params.cropAreaRectF = cropAreaRectF
        //样式
        selectTextStyle.value?.apply {
            params.textStyleId = fontId
            params.textStylePackageUrl = packageUrl
        }
        //字体
        params.textFontUrl = selectTextFontUrl.value
        //是否显示字幕
        params.showText = showText.value
        // 是否不配旁白
        params.jumpPlot = jumpPlot.value
        //字号
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        //行间距
        params.lineSize = lineSize
        //透明度
        params.fontAlpha = fontAlpha.value
        //字幕位置及缩放
        val (canvasWidth, canvasHeight) = getCurCanvasSize()
        params.canvasWidth = canvasWidth
        params.canvasHeight = canvasHeight
        // With no caption placed, the subtitle sits at the default offset (0, 0.7) and no scale is
        // set. Otherwise the first caption's translation is used, and its horizontal scale alone
        // becomes the subtitle scale.
        if (engine.captionGroup.captionList.isNullOrEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            val preWidget = engine.captionGroup.captionList.first().previewWidget
            val tx = preWidget.translateX
            val ty = preWidget.translateY
            params.subtitlePositionOffset = PointF(tx, ty)
            params.subtitleScale = preWidget.scaleX
        }

        //选择的背景音乐
        selectMusic.value?.apply {
            // Background music volume defaults to 1 when none was chosen.
            params.bgMusic = BgMusicInfo(url, volume = bgMusicVolume.value ?: 1f)
        }

        //已选择的配音音色
        selectedDub.value?.let {
            params.selectedDubRole = it
        }

        params.selectedDubRoleEmotionFlag = selectedEmotionFlag.value

        //模糊的数据需要传递过去
        if (engine.blurGroup.blurList.size > 0) {
            val maskInfoList = ArrayList<MaskInfo>()
            engine.blurGroup.blurList.forEach { blur ->
                val bound = blur.previewWidget.bound
                val maskInfo =
                    MaskInfo(
                        bound,
                        engine.blurGroup.blurStrength,
                        blur.featherWidth
                    )
                maskInfoList.add(maskInfo)
            }
            params.maskInfoList = maskInfoList
        }

        //配音音量
        params.dubVolume = dubVolume.value

        // An empty id is sent when there is no task detail.
        val taskId = taskDetail.value?.id ?: ""
        val extractJob = videoEditApi {
            dubTask(
                isFirst,
                taskId,
                this@MakeViewModel,
                needDubTextList,
                params,
                isFinish
            )
        }
        viewModelScope.launch {
            loadingEvent.value = event(true)
            // Waits for the dub request to finish before deciding the next step.
            extractJob.join()

            // On a follow-up call (neither first nor finishing), rendering starts right after
            // dubbing, and the loading indicator is not cleared on this path.
            if (!isFirst && !isFinish) {
                //后续的配音补齐直接后 提交渲染任务, 是否一次渲染流程走完
                composeVideo()
            } else {
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * The file name taken from the package URL is the local cache key, so two URLs with the same
     * file name share one font file.
     */
    fun downloadCaptionFontAsset(item: TextFontBean) {
        val packageUrl = item.packageUrl

        val fileName = FileUtils.getFileName(packageUrl)
        val filePath = FileManager.getFontAssetFilePath(fileName)

        // 查下本地
        if (FileUtils.isFileExists(filePath)) {
            selectTextFontUrl.value = item.packageUrl
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                val url = downloadFile(item.packageUrl, filePath) //已经是主线程了

                // On a failed download the current font selection is kept and only a toast is
                // shown. The loading indicator is cleared in both outcomes.
                if (url.isNullOrEmpty()) {
                    ToastUtils.showShort("字幕字体下载失败")
                } else {
                    getSelectTextFontUrl().value = item.packageUrl
                }
                loadingEvent.value = event(false)
            }
        }
    }
}
