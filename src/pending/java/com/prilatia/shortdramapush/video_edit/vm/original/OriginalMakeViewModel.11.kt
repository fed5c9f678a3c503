package com.prilatia.shortdramapush.video_edit.vm.original

import android.app.Activity
import android.graphics.RectF
import android.util.Pair

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.de_duplicate.DeDuplicatePreview
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.toItemSecondData
import com.brareto.provider.center.toast.dToast
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.ext.toVideoPartList
import kotlinx.coroutines.delay

class OriginalMakeViewModel : BaseViewModel() {
    private var engine = MeiseEngine()

    private val sceneList = ObservableArrayList<OriginalSceneInfo>()
    private val jumpPlot = MutableLiveData(true)
    private var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()

    //记录去除画面的总时长
    private val blurInvisibleTimeList = arrayListOf<Pair<Long, Long>>()

    private val appConfig = MutableLiveData<ConfigInfo>()
    private var cropAreaRectF: RectF? = null

    /**
     * 应用去重效果
     */
    suspend fun applyDeduplicateConfig(activity: Activity) {
        val preview = DeDuplicatePreview(activity, engine.timeLine)
        val duplicateConfigBean = curDuplicateConfigBean.value
        if (duplicateConfigBean == null) {
            dToast("去重参数不存在")
            return
        }
        loadingEvent.value =
            event(if (appConfig.value?.duplication_mode_open == 1) "正在应用去重效果" else "正在处理中")
        //记录当前的字幕缩放及移动信息
        var translateX = 0f
        var translateY = 0f
        var scaleX = 1f
        if (engine.captionGroup.captionList.isNotEmpty()) {
            translateX = engine.captionGroup.translateX
            translateY = engine.captionGroup.translateY
            scaleX = engine.captionGroup.scaleX
        }

        val srcList = sceneList.toVideoPartList()
        val srcSize = srcList.size
        val dish = RenderModel(
            srcList, arrayListOf(), cropAreaRectF,
            blurUp = duplicateConfigBean.openBlurBg
        )

        // 查找已注册的去重实现，未创建时按注册的类新建并初始化
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            // Locked so that two callers cannot both create and register a provider. The instance
            // is registered before init runs.
            var found: ModuleProvider? =
                ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
            if (found == null) {
                val providerClass = ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
                if (providerClass != null) {
                    found = try {
                        val instance = providerClass.newInstance() as VideoDeduplicateProvider
                        ProviderManager.providers[VideoDeduplicateProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            found
        }
        // Throwing here leaves the loading event set.
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoDeduplicateProvider , please check @Provider")
        }

        (provider as VideoDeduplicateProvider)
            .composeByVideoPartTimeline(
                engine.timeLine,
                dish,
                "",
                duplicateConfigBean.removeDuplicatesFun?.id ?: "",
                0,
                0
            )
        // Scenes are matched to parts by index below, so a changed part count would shift every
        // later scene onto the wrong part.
        if (srcList.size != srcSize) {
            dToast("去重异常")
            return
        }

        //修改以下信息：
        //1. 左右翻转会影响 剪切
        //2. 音频的结束位置会温度
        //3. 时间轴切割后，场景分时间数据发生变化
        var videoIndex = 0
        var audioIndex = 0
        blurInvisibleTimeList.clear()
        val blurTimeList = arrayListOf<Pair<Long, Long>>()
        sceneList.forEach {
            // Deleted scenes get zero times and do not advance videoIndex, so srcList must hold
            // one part per kept scene, in scene order.
            if (it.isDel) {
                it.startTimeApplyDepMode = 0
                it.endTimeApplyDepMode = 0
                return@forEach
            }

            //原始
            val oStartTime = it.startTime
            val oEndTime = it.endTime
            val oDurationMs = oEndTime - oStartTime
            //不能使用 minOf ， 应为此处可能被删除
            if (videoIndex < srcList.size) {
                val dishInfo = srcList[videoIndex]
                it.startTimeApplyDepMode = dishInfo.startTimeMs
                it.endTimeApplyDepMode = dishInfo.endTimeMs
                it.clipTrimInApplyDepMode = dishInfo.trimIn
                it.clipTrimOutApplyDepMode = dishInfo.trimOut
                //去重
                val dDurationMs = dishInfo.endTimeMs - dishInfo.startTimeMs
                //口播类型
                if (it.narration == null || !it.narration?.optimizeText.isNullOrEmpty()) {
                    //如果跳剧情状态下，则去除画面
                    val startTime = it.startTimeApplyDepMode ?: 0L
                    val endTime = it.endTimeApplyDepMode ?: 0L
                    // Multiplied by 1000 to match the timeline unit, which the dub clip code below
                    // divides by 1000 to get ms.
                    blurTimeList.add(Pair(startTime * 1000, endTime * 1000))
                }
                val narration = it.narration
                //智能口播的语音 ，不存在字幕  也不能修改 去重字幕时间
                if (narration != null) {
                    //配音模式  需要更新字幕数据
                    val audioClip = if (narration.optimizeText.isNullOrEmpty()) {
                        //语音组件不更新
                        // 因为是 按照时间轴顺序添加的 ，因此  images 跟 audio 顺序应该就是一致的
                        engine.dubAudioGroup.getClipByIndex(audioIndex++)
                    } else null
                    if (audioClip != null) {
                        //语音的 开始 结束 属于 左闭右开  应该使用 inPoint 当作 开始时间
                        val inPoint = audioClip.inPoint / 1000
                        val outPoint = audioClip.outPoint / 1000
                        val duration = outPoint - inPoint
                        //这里应该设置为  配音时长
                        it.narration?.audioDurationApplyDepMode = duration
                        //去重模式应该不能修改字幕的时间，因为配音组件也是以下方式生成的
                        //文案
                        it.textInVideoClipInPointApplyDepMode =
                            inPoint - dishInfo.startTimeMs
                    }
                    //非配音模式
                    if (audioClip == null) {
                        //去重模式  字幕速度没有发生变化
                        it.textSpeedApplyDepMode = 1.0f * dDurationMs / oDurationMs
                        //文案
                        it.textInVideoClipInPointApplyDepMode =
                            it.textSpeedApplyDepMode.times(it.textInVideoClipInPoint ?: 0L).toLong()
                    }
                }

                //切换下一个 去重视频模块
                videoIndex++
            }
        }

        //记录需要屏蔽画面显示的区间
        var startTime = 0L
        var endTime = 0L
        // Merges parts that touch end to start into one hidden range, e.g.
        // (5000,8000),(8000,9000),(12000,15000) become (5000,9000),(12000,15000). Zero marks an
        // unset bound.
        blurTimeList.forEachIndexed { i, it ->
            if (startTime == 0L) {
                startTime = it.first
            }
            val next = blurTimeList.getOrNull(i + 1)
            if (endTime == 0L && it.second != next?.first) {
                endTime = it.second
                blurInvisibleTimeList.add(Pair(startTime, endTime))
                startTime = 0
                endTime = 0
            }
        }

        //重新生成字幕
        engine.captionGroup.removeAllCaption()
        sceneList.forEach {
            if (!it.isDel) {
                val narration = it.narration
                if (narration != null) {
                    addSubtitle(narration, it)
                }
            }
        }
        delay(200)

        //设置字幕样式
        setSubtitleStyle()
        //设置字幕字体 数据默认是ass格式： 因此需要进行转换
        setSubtitleFont()
        if (engine.captionGroup.captionList.isNotEmpty()) {
            //恢复之前的 位置大小信息
            engine.captionGroup.translate(translateX, translateY)
            engine.captionGroup.scale(scaleX)
        }
        //去除画面
        engine.blurGroup.refreshBlurAllTime()
        updateBlurValue()
        changeDubVolume()

        //如果应用去重效果失败，不应影响该步骤

        //应用第二层效果
        val allFun = FuncSecondSort.values()
        //获取选中的效果
        val funList = duplicateConfigBean.duplicateFunList
        // Cutting stays enabled only when the mirror flip effect is selected.
        if (funList == null || !funList.contains(FuncSecondSort.MirrorFlip.sourceSeId)) {
            //左右镜像效果，禁用剪切
            preview.setHorizontalAllClip(false)
        }


        // Without a selected list, no second layer is applied and loading is cleared.
        if (funList == null) {
            loadingEvent.value = event(false)
            return
        }

        funList.forEach {
            val fun2 = allFun.firstOrNull { func -> func.sourceSeId == it }
            if (fun2 != null) {
                fun2.toItemSecondData()?.let { item ->
                    item.alpha = 0.1f
                    preview.addEffect(item)
                }
            }
        }

        loadingEvent.value = event(false)
    }

    /**
     * True only for an in-range scene whose narration has empty optimizeText, which is the dub
     * audio case.
     */
    fun sceneIsNarration(index: Int): Boolean {
        if (index < sceneList.size) {
            val sceneInfo = sceneList[index]
            if (sceneInfo.narration != null) {
                return sceneInfo.narration?.optimizeText.isNullOrEmpty()
            }
        }
        return false
    }

    private fun updateBlurValue() {
        // The hidden ranges apply only in jump plot mode; otherwise the key is just removed.
        if (jumpPlot.value == true) {
            engine.blurGroup.removeKey()
            engine.blurGroup.blurInvisibleTimeList = blurInvisibleTimeList
        } else {
            engine.blurGroup.removeKey()
        }
    }

    fun getFontRealSize(fontSize: Int): Int {
        // For example, 40 gives 30 and 0 gives 10.
        return (fontSize * 0.5f).toInt() + 10
    }
}
