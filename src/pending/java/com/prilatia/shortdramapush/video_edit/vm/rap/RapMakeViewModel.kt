package com.prilatia.shortdramapush.video_edit.vm.rap

import android.graphics.PointF
import android.graphics.RectF
import android.util.Pair
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

class RapMakeViewModel: BaseViewModel() {

    var engine = MeiseEngine()
    var controller: NewPreviewController? = null
    /**
     * Starts false so observers see "not loaded" until task info arrives.
     */
    val loadTaskInfoSuccess = MutableLiveData<Boolean>(false)
    /**
     * These flows keep no replay, so an event emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    val toWaitPageEvent = MutableSharedFlow<String>()
    val toPreviewPageEvent = MutableSharedFlow<String>()
    val toFinishPageEvent = MutableSharedFlow<Boolean>()
    val sceneList = ObservableArrayList<OriginalSceneInfo>()
    val curScene = MutableLiveData<OriginalSceneInfo>()
    val curSceneIndex = MutableLiveData(0)
    val refreshCurSceneStr = MutableLiveData(false)
    val clickScene = MutableLiveData(false)
    val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()
    var subtitlePositionOffset: PointF? = null
    /**
     * Nullable, but defaults to 1.0 so an untouched subtitle keeps its size.
     */
    var subtitleScale: Float? = 1.0f
    val refreshVideoTimeline = MutableLiveData(false)
    val dubBeans = ObservableArrayList<RapStyle>()
    val selectedRapStyle = MutableLiveData<RapStyle>()
    val selectedEmotionFlag = MutableLiveData<String>()
    var dubVolume = MutableLiveData(0.5f)
    var speed: Float = 1.3f
    val selectMusic = MutableLiveData<MusicBean>()
    val musicName = MutableLiveData<String>()
    var bgMusicVolume = MutableLiveData<Float>(0.5f)
    val textStyles = ObservableArrayList<TextStyleBean>()
    val selectTextStyle = MutableLiveData<TextStyleBean>()
    val selectTextStyleId = MutableLiveData<String>()
    val textFonts = ObservableArrayList<TextFontBean>()
    val selectTextFontUrl = MutableLiveData<String>()
    val showText = MutableLiveData<Boolean>(true)
    val jumpPlot = MutableLiveData(false)
    /**
     * Holds the slider value, not the real font size; setFontSize converts into this scale.
     */
    var fontSize = MutableLiveData<Int>(50)
    var lineSize = 15
    var fontAlpha = MutableLiveData<Int>(100)
    val taskDetail = MutableLiveData<TaskDetailBean>()
    var curDuplicateConfigBean = MutableLiveData(DuplicateConfigBean())
    var curOriginLocalVideoPath: String = ""
    var curOriginLocalVideoInfo: VideoInfo? = null
    var originVideoStartTime: Long = 0
    var originVideoEndTime: Long = 0
    var isOnlyNarration = false
    private var loopJob: Job? = null
    private var narrationAudioDuration = 0L
    private var narrationOffset = 0L
    private var subSrtIndex = 0
    val taskPointRule = MutableLiveData<String>()
    val blurInvisibleTimeList = arrayListOf<Pair<Long, Long>>()
    val appConfig = MutableLiveData<ConfigInfo>()
    val dubRedoPriceRule = MutableLiveData<TaskNeedPointResultBean>()
    /**
     * Empty rectangle until a crop area is set.
     */
    var cropAreaRectF: RectF = RectF(0f, 0f, 0f, 0f)
    var hasChangeNarrationText = false
    var invisibleNarrationSceneList = arrayListOf<kotlin.Pair<Int, ArrayList<OriginalSceneInfo>>>()

    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"

    // Maps the real font size to the slider value
    fun setFontSize(fontRealSize: Int) {
        // Maps real size to slider value: real 35 gives slider 50 (the default), real 10 gives 0,
        // and each real step moves the slider by 2.
        fontSize.value = (fontRealSize - 10) * 2
    }

    fun getPointRuleConfig() {
        videoEditApi {
            val data = it.getSpecificPointsRule("RAP_NARRATION").data
            // A missing rule leaves the previous taskPointRule text in place.
            data?.apply {
                // step is divided into whole seconds for the rule text, for example 15000 becomes
                // 15.
                val time = step / 1000
                taskPointRule.value = "${time}秒消耗${nonVip}积分，不足${time}秒按${time}秒计算"
            }
        }
    }

    fun getConfig() {
        videoEditApi {
            val data = it.getAppConfig().data
            // A null config is ignored, so appConfig keeps its last value rather than being
            // cleared.
            if (data != null) {
                appConfig.value = data
            }
        }
    }
}
