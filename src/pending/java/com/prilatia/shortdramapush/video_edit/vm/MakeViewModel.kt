package com.prilatia.shortdramapush.video_edit.vm

import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoGroupInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.math.abs

class MakeViewModel : BaseViewModel() {

    var engine = MeiseEngine()

    var controller: NewPreviewController? = null

    var audioTaskDetailBean: TaskDetailBean? = null

    private var loopJob: Job? = null

    private var optimizeLoopJob: Job? = null

    val loadTaskInfoSuccess = MutableLiveData(false)
    /**
     * These flows have no replay and no buffer. An event emitted while nothing is collecting is
     * dropped. With a collector present, emit suspends until every collector has taken the value.
     */
    val toWaitPageEvent: MutableSharedFlow<String> = MutableSharedFlow()
    val toPreviewPageEvent: MutableSharedFlow<String> = MutableSharedFlow()
    val toFinishPageEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val sceneList: ObservableArrayList<SceneInfo> = ObservableArrayList() //剧情概要list
    val sceneTypeList: ObservableArrayList<SceneByTypeBean> =
        ObservableArrayList() //剧情概要list（并附加上该剧包含的类型）
    val sceneNarrationList: ObservableArrayList<Narration?> =
        ObservableArrayList() //解说list
    val tempSceneTypeList: ObservableArrayList<SceneByTypeBean> = ObservableArrayList()
    val curScene = MutableLiveData<SceneInfo>()
    val curScenePlotType = MutableLiveData<SceneByTypeBean>()
    /**
     * Starts at (0, 0), so the first read never sees null.
     */
    val curSceneIndex: MutableLiveData<Pair<Int, Int>> =
        MutableLiveData(Pair(0, 0))
    val refreshCurSceneAdapter = MutableLiveData(false)
    val clickScene = MutableLiveData(false)
    val refreshSceneList = MutableLiveData(false)
    val refreshVideoTimeline = MutableLiveData(false)
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()
    /**
     * Nullable, but it starts at 1f, which is no scaling.
     */
    var subtitleScale: Float? = 1f
    var hasDubAudio = false
    var hasChangeNarrationText = false
    val dubBeans = ObservableArrayList<DubRole>()
    val selectedDub = MutableLiveData<DubRole>()
    val selectedEmotionFlag = MutableLiveData<String>()
    /**
     * Volume starts at half, 0.5f.
     */
    var dubVolume = MutableLiveData(0.5f)
    var sceneVideoList: ArrayList<SceneVideoInfo>? = null //最终的分镜Videolist
    var hasPlotGroupSceneVideoList: ArrayList<SceneVideoGroupInfo>? =
        null //最终的分镜Video有剧情的分镜list
    val selectMusic = MutableLiveData<MusicBean>()
    val musicName = MutableLiveData<String>()
    var bgMusicVolume = MutableLiveData(0.5f)

    val textStyles = ObservableArrayList<TextStyleBean>()
    val selectTextStyle = MutableLiveData<TextStyleBean>()
    val selectTextStyleId = MutableLiveData<String>()
    val textFonts = ObservableArrayList<TextFontBean>()
    val selectTextFontUrl = MutableLiveData<String>()

    val showText = MutableLiveData(true)
    val jumpPlot = MutableLiveData(false)
    var fontSize = MutableLiveData(50)

    // 由实际字号换算成进度值
    fun setFontSize(fontSize: Int) {
        // Converts a real font size to a progress value: size 10 gives 0, and the default 35 gives
        // 50. Sizes under 10 give a negative value.
        this.fontSize.value = (fontSize - 10) * 2
    }

    var lineSize = 15
    var fontAlpha = MutableLiveData(100) // 字幕透明度
    var originVideoStartTime: Long = 0 //原片片段的开始时间
    var originVideoEndTime: Long = 0 //原片片段的结束时间

    val taskDetail = MutableLiveData<TaskDetailBean>()

    val taskProgress = MutableLiveData(3)

    /**
     * Starts with a default bean, so it is not null before any config is loaded.
     */
    var curDuplicateConfigBean = MutableLiveData(DuplicateConfigBean())

    // 原始本地视频地址
    var curOriginLocalVideoPath = ""

    var curOriginLocalVideoInfo: VideoInfo? = null

    // 模糊遮罩不可见的时间段
    val blurInvisibleTimeList = ArrayList<android.util.Pair<Long, Long>>()

    // 第几个任务
    var taskIndex = 1

    // 裁剪区域
    var cropAreaRectF = RectF(0f, 0f, 0f, 0f)
    // 字幕位置偏移
    var subtitlePositionOffset: PointF? = null

    var curEditTxt = MutableLiveData<String>()

    // 从编辑拿到的这一段文本和原文本长度差
    var curEditTxtLengthDifferentSelected = MutableLiveData<Boolean>()
    /**
     * Returns 0 when there is no current scene or its optimizeText is empty. Otherwise it returns
     * the absolute gap between the edited text length and the original length, so 12 vs 9 and 9 vs
     * 12 both give 3. A null text counts as length 0.
     */
    fun getCurEditTextLengthDifferent(): Int {
        if (curScene.value == null || TextUtils.isEmpty(curScene.value?.narration?.optimizeText)) {
            return 0
        }
        val oriTxt = curScene.value?.narration?.noPunctuationsText
        // The original is the text without punctuation, so removed punctuation also counts toward
        // the gap.
        return abs((curEditTxt.value?.length ?: 0) - (oriTxt?.length ?: 0))
    }

    // 缓存部分开关信息
    val appConfig = MutableLiveData<ConfigInfo>()
    val dubPreviewPriceRule = MutableLiveData<TaskNeedPointResultBean?>()
    val dubRedoPriceRule =  MutableLiveData<TaskNeedPointResultBean?>()
    val optimizePriceRule = MutableLiveData<TaskNeedPointResultBean?>()

    // 再来一次的等待弹窗
    val showRedoWait = MutableLiveData(false)

    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"

}
