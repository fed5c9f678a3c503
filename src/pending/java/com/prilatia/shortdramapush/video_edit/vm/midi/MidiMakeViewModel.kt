package com.prilatia.shortdramapush.video_edit.vm.midi

import android.graphics.PointF
import android.graphics.RectF
import android.util.Pair
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import com.prilatia.shortdramapush.common.ext.alert
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.bean.TempTxtInfo
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.midi.MidiTemplateManager
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Holds the editing state shared by the midi make screens: scenes, narration, dubbing, music, text
 * style and the selected template.
 */
class MidiMakeViewModel : BaseViewModel() {
    var engine = MeiseEngine()
        set(value) {
            field = value
        }

    var controller: NewPreviewController? = null

    val loadTaskInfoSuccess = MutableLiveData(false)

    /**
     * 跳转wait页面
     */
    val toWaitPageEvent: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * 跳转播放页面
     */
    val toPreviewPageEvent: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * 跳转首页
     */
    val toFinishPageEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()

    /**
     * 场景列表
     */
    val sceneList = ObservableArrayList<OriginalSceneInfo>()

    /**
     * 当前场景
     */
    val curScene = MutableLiveData<OriginalSceneInfo>()

    /**
     * 当前场景序号
     */
    val curSceneIndex = MutableLiveData<Int>(0)

    /**
     * 刷新场景名称
     */
    val refreshCurSceneStr = MutableLiveData<Boolean>(false)

    /**
     * 点击场景显示场景旁白-1
     */
    val clickScene = MutableLiveData<Boolean>(false)

    /**
     * ///////// 处理场景模型相关
     */
    val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()

    /**
     * 屏蔽图列表
     */
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()

    /**
     * 场景原素材上字幕的缩放比例
     */
    var subtitleScale: Float? = 1f
        set(value) {
            field = value
        }

    /**
     * 字偏移
     */
    var subtitlePositionOffset: PointF? = null

    /**
     * 音频偏移
     */
    private var narrationOffset: Long = 0

    private var narrationAudioDuration: Long = 0

    var hasChangeNarrationText = false

    /**
     * 旁白列表
     */
    val sceneNarrationList = ObservableArrayList<Narration>()

    /**
     * 刷新视频时间轴 timeLine
     */
    val refreshVideoTimeline = MutableLiveData<Boolean>(false)

    /**
     * 配音列表
     */
    val dubBeans = ObservableArrayList<RapStyle>()

    /**
     * 选中的配音样式 含特效
     */
    val selectedRapStyle = MutableLiveData<RapStyle>()

    /**
     * 选中的配音情绪（为了获取flag）
     */
    val selectedEmotionFlag = MutableLiveData<String>()

    /**
     * Starts at full volume, while bgMusicVolume starts at 0.2.
     */
    var dubVolume = MutableLiveData<Float>(1f)

    /**
     * 配音语速
     */
    var speed: Float = 1.3f

    /**
     * 选中的音乐
     */
    val selectMusic = MutableLiveData<MusicBean>()

    /**
     * 音乐名
     */
    val musicName = MutableLiveData<String>()

    /**
     * 背景音乐音量
     */
    var bgMusicVolume = MutableLiveData<Float>(0.2f)

    /**
     * 是否只需要配音和音乐轨
     */
    var isOnlyNarration: Boolean = false

    /**
     * 预览播放loop异步
     */
    private var loopJob: Job? = null

    /**
     * 文字样式列表
     */
    val textStyles = ObservableArrayList<TextStyleBean>()

    /**
     * 选中的文字样式
     */
    val selectTextStyle = MutableLiveData<TextStyleBean>()

    /**
     * 选中文字样式id
     */
    val selectTextStyleId = MutableLiveData<String>()

    /**
     * 选中文字字体列表
     */
    val textFonts = ObservableArrayList<TextFontBean>()

    /**
     * 选中的文字字体url
     */
    val selectTextFontUrl = MutableLiveData<String>()

    /**
     * 默认显示视频字幕
     */
    val showText = MutableLiveData<Boolean>(true)

    /**
     * 跳转至下个剧情
     */
    val jumpPlot = MutableLiveData<Boolean>(false)

    /**
     * 字体大小
     */
    var fontSize = MutableLiveData<Int>(50)

    /**
     * 字体大小 真实值
     */
    fun setFontSize(fontRealSize: Int) {
        // Stores the slider value rather than the real size: (real - 10) * 2, so a real size of 35
        // gives 50, the default below, and 10 gives 0.
        fontSize.value = (fontRealSize - 10) * 2
    }

    /**
     * 行距
     */
    var lineSize: Int = 15

    /**
     * 字体透明度
     */
    var fontAlpha = MutableLiveData<Int>(100)

    var originVideoStartTime: Long = 0L

    var originVideoEndTime: Long = 0L

    /**
     * 任务详情
     */
    val taskDetail = MutableLiveData<TaskDetailBean>()

    /**
     * 选中的模板
     */
    val templateBean = MutableLiveData<MidiTemplateBean>()

    /**
     * 控制控件的显示
     */
    var curDuplicateConfigBean =
        MutableLiveData<DuplicateConfigBean>(DuplicateConfigBean())

    /**
     * 当前选择原声片段文件路径
     */
    var curOriginLocalVideoPath = ""

    /**
     * 当前选择原声片段所有信息
     */
    var curOriginLocalVideoInfo: VideoInfo? = null

    /**
     * 复刻任务退出提示
     */
    val taskPointRule = MutableLiveData<String>()

    /**
     * Uses android.util.Pair from the imports, while invisibleNarrationSceneList uses kotlin.Pair;
     * the two are not interchangeable.
     */
    val blurInvisibleTimeList = arrayListOf<Pair<Long, Long>>()

    /**
     * appConfig
     */
    val appConfig = MutableLiveData<ConfigInfo>()

    /**
     * 重新配音提示
     */
    val dubRedoPriceRule = MutableLiveData<TaskNeedPointResultBean>()

    /**
     * Starts as an empty zero-size rect until a crop area is assigned.
     */
    var cropAreaRectF = RectF(0F, 0F, 0F, 0F)

    /**
     * ///////// 记录美色修加活动需要隐藏的场景
     */
    var invisibleNarrationSceneList = arrayListOf<kotlin.Pair<Int, ArrayList<OriginalSceneInfo>>>()

    /**
     * ///////// 记录美色保留原始场景
     */
    var tempTxtList = arrayListOf<TempTxtInfo>()

    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"

    fun applyTemplate(path: String?) {
        // A null or empty path is ignored without any alert.
        if (path.isNullOrEmpty()) return

        // Only ".jttgq" files are accepted; endsWith is case-sensitive here, so ".JTTGQ" is
        // rejected too.
        if (!path.endsWith(".jttgq")) {
            alert("不支持该文件格式")
            // 删除
            val allowPath = Utils.getApp().cacheDir.absolutePath
            // A rejected file is deleted only when it sits under the app cache dir, so files
            // chosen from anywhere else are left in place.
            if (path.startsWith(allowPath)) {
                FileUtils.delete(path)
            }
            return
        }

        // The template insert runs in viewModelScope, so it is cancelled when this ViewModel is
        // cleared.
        viewModelScope.launch {
            loadingEvent.value = com.brareto.architecture.base.event("模板加载中")
            val selectResult = MidiTemplateManager.insert(path)
            // Loading is dismissed before the null check, so it closes whether or not insert
            // returns a template.
            loadingEvent.value = event(false)
            // A null result keeps the previously selected template.
            if (selectResult == null) return@launch
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            templateBean.value = selectResult
        }
    }
}
