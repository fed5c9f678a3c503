package com.prilatia.shortdramapush.video_edit.vm.original

import android.graphics.PointF
import android.graphics.RectF
import android.util.Pair
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.InvisibleNarrationOriginalSceneBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

// State for the original-video editing screen, with helpers that fetch point rules
// and app configuration from the video edit API.
class OriginalMakeViewModel : BaseViewModel() {

    var engine = MeiseEngine()


    // 工程页面加载完成
    val loadTaskInfoSuccess = MutableLiveData(false)

    /**
     * With the default replay of 0, an event emitted while nothing is collecting is dropped and
     * not delivered later.
     */
    val toWaitPageEvent = MutableSharedFlow<String>()

    val toPreviewPageEvent = MutableSharedFlow<String>()

    val toFinishPageEvent = MutableSharedFlow<Boolean>()

    // 原片页面
    /**
     * 原片成片内容列表
     */
    val sceneList = ObservableArrayList<OriginalSceneInfo>()

    /**
     * 当前画面
     */
    val curScene = MutableLiveData<OriginalSceneInfo?>()

    // 当前改编片段index
    val curSceneIndex = MutableLiveData(0)

    // 刷新当前片段的配置是否 为true 刷新
    val refreshCurSceneStr = MutableLiveData(false)

    // 点击片段时间轴配置
    val clickScene = MutableLiveData(false)

    // 改编片段列表
    val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()

    // 字幕遮罩
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()

    // 字幕缩放
    var subtitleScale: Float? = 1.0f

    // 字幕坐标偏移
    var subtitlePositionOffset: PointF? = null

    // 刷新时间轴
    val refreshVideoTimeline = MutableLiveData(false)

    // 是否仅旁白
    var isOnlyNarration = false

    // 当前选择的原片评论视频
    var curOriginLocalVideoPath = "" // 当前原片file绝对路径
    var curOriginLocalVideoInfo: VideoInfo? = null // 当前原片视频的信息

    // 配音
    // 角色列表
    val dubBeans = ObservableArrayList<DubRole>()

    // 当前角色
    val selectedDub = MutableLiveData<DubRole>()

    // 当前选择的情绪
    val selectedEmotionFlag = MutableLiveData<String>()

    // 配音音量
    var dubVolume = MutableLiveData(0.5f)

    // 配音速度
    var speed = 1.3f

    // 是否改了旁白文本
    var hasChangeNarrationText = false
    var originVideoStartTime = 0L // 选择原片的开始时间
    var originVideoEndTime = 0L // 选择原片的结束时间

    // 当前选择的音乐
    val selectMusic = MutableLiveData<MusicBean?>()

    // 当前选择的音乐名称
    val musicName = MutableLiveData<String>()

    // 背景音乐音量
    var bgMusicVolume = MutableLiveData(0.5f)

    // 字幕
    val textStyles = ObservableArrayList<TextStyleBean>() // 风格
    val selectTextStyle: MutableLiveData<TextStyleBean?> = MutableLiveData<TextStyleBean?>() // 选中的风格
    val selectTextStyleId = MutableLiveData<String?>()
    val textFonts = ObservableArrayList<TextFontBean>() // 字体
    val selectTextFontUrl = MutableLiveData<String>() // 选中的字体
    val showText = MutableLiveData(true) // 是否显示字幕
    val jumpPlot = MutableLiveData(false) // 是否跳过片段
    /**
     * The default 50 is the stored scale that setFontSize produces for a real size of 35.
     */
    var fontSize: MutableLiveData<Int> = MutableLiveData(50) // 字体大小
    var lineSize = 15
    var fontAlpha: MutableLiveData<Int> = MutableLiveData(100) // 字体不透明度
    // 画幅区域
    var cropAreaRectF = RectF(0f, 0f, 0f, 0f)

    // 任务详情
    val taskDetail = MutableLiveData<TaskDetailBean?>()

    /**
     * Starts with an empty DuplicateConfigBean, so value is not null before any config is loaded.
     */
    var curDuplicateConfigBean =
        MutableLiveData<DuplicateConfigBean>(DuplicateConfigBean())

    private var loopJob: Job? = null

    // 设置字体大小
    fun setFontSize(fontRealSize: Int) {
        // Maps the real font size onto the stored scale as (size - 10) * 2, so a real size of 35
        // gives 50, the default below. Sizes under 10 give negative values.
        fontSize.value = (fontRealSize - 10) * 2
    }

    private var narrationAudioDuration = 0L

    private var narrationOffset = 0L

    val taskPointRule = MutableLiveData<String>()

    // 获取任务积分配置
    fun getPointRuleConfig() {
        videoEditApi {
            // When the response carries no data, taskPointRule is left unchanged, so observers
            // keep any earlier rule text.
            it.getSpecificPointsRule("NARRATION_ORIGINAL").data?.run {
                // Dividing by 1000 turns step into the seconds shown in the message, so a step of
                // 15000 reads as 15 seconds.
                val step = this.step / 1000
                taskPointRule.value = "${step}秒消耗${this.nonVip}积分，不足${step}秒按${step}秒计算"
            }
        }
    }

    /**
     * Holds android.util.Pair, not kotlin.Pair, so entries are built with the Pair constructor
     * rather than with `to`.
     */
    val blurInvisibleTimeList = arrayListOf<Pair<Long, Long>>()

    val appConfig = MutableLiveData<ConfigInfo>()

    fun getConfig() {
        videoEditApi {
            // A response without data leaves appConfig at its previous value, or unset if it was
            // never loaded.
            it.getAppConfig().data?.run {
                appConfig.value = this
            }
        }
    }

    /**
     * 获取任务积分
     */
    val dubRedoPriceRule = MutableLiveData<TaskNeedPointResultBean?>()

    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"
    var controller: NewPreviewController? = null

    var invisibleNarrationSceneList = arrayListOf<InvisibleNarrationOriginalSceneBean>()

}
