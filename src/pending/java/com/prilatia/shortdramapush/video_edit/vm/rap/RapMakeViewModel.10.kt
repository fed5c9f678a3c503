package com.prilatia.shortdramapush.video_edit.vm.rap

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
import com.prilatia.shortdramapush.video_edit.ext.rapToVideoPartList
import kotlinx.coroutines.delay

//二创剪辑

class RapMakeViewModel : BaseViewModel() {
    private var engine = MeiseEngine()
    private val sceneList = ObservableArrayList<OriginalSceneInfo>() // 当前场景信息列表
    private val appConfig = MutableLiveData<ConfigInfo>() // 当前app设置信息
    private val blurInvisibleTimeList = ArrayList<Pair<Long, Long>>()
    private val jumpPlot = MutableLiveData(false)
    private var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()
    suspend fun applyDeduplicateConfig(activity: Activity) {
        val mDeduplicatePreview = DeDuplicatePreview(activity, engine.timeLine)
        val mBeautyEffectBean = curDuplicateConfigBean.value
        // Returns before the loading event is raised, so there is nothing to clear.
        if(mBeautyEffectBean==null){
            dToast("去重参数不存在")
            return
        }
        loadingEvent.value =
            event(if (appConfig.value != null&&appConfig.value?.duplication_mode_open == 1) "正在应用去重效果" else "正在处理中")
        // The caption group layout is saved here because captions are removed and rebuilt below.
        // It is applied again afterwards.
        var layoutTx = 0F
        var layoutTy = 0F
        var layoutScaleX = 1F
        if (engine.captionGroup.captionList.isNotEmpty()) {
            layoutTx = engine.captionGroup.translateX
            layoutTy = engine.captionGroup.translateY
            layoutScaleX = engine.captionGroup.scaleX
        }
        val list = sceneList.rapToVideoPartList()
        val sceneSize = list.size
        // Throws if openBlurBg is null.
        val enableBlurBorder = mBeautyEffectBean.openBlurBg!!
        val renderModel = RenderModel(list, arrayListOf(), cropAreaRectF, false, enableBlurBorder,false)
        // 查找已注册的去重实现，未创建时按注册的类实例化并初始化
        var provider: ModuleProvider? = null
        // Lock so that only one provider instance is created and registered. It is stored before
        // init runs.
        synchronized(ProviderManager) {
            provider = ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
                if (providerClass != null) {
                    provider = try {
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
        }
        // Reached when no class is registered or creating the instance failed.
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoDeduplicateProvider , please check @Provider")
        }
        (provider as VideoDeduplicateProvider).composeByVideoPartTimeline(
            engine.timeLine, renderModel, "", mBeautyEffectBean.removeDuplicatesFun?.id ?: "", 0, 0
        )
        // The render model is built from this same list, and the check assumes the compose step
        // may change its part count; a different count would misalign scenes and parts below, so
        // stop here.
        if(list.size!=sceneSize){
            dToast("去重异常")
            return
        }
        //重新赋值场景时间轴，并找到模糊间隙时间
        var curIndex=0
        var addIndex=0
        blurInvisibleTimeList.clear()
        val captionTimeStampList = arrayListOf<Pair<Long, Long>>()
        // Parts map in order to non-deleted scenes only, so curIndex advances just for kept
        // scenes. Deleted scenes get a 0..0 span.
        sceneList.forEachIndexed { _, scene ->
            if (scene.isDel) {
                scene.startTimeApplyDepMode = 0L
                scene.endTimeApplyDepMode = 0L
            } else {
                val sceneDuration = scene.endTime - scene.startTime
                if (list.size > curIndex) {
                    scene.startTimeApplyDepMode = list[curIndex].startTimeMs
                    scene.endTimeApplyDepMode = list[curIndex].endTimeMs
                    scene.clipTrimInApplyDepMode = list[curIndex].trimIn
                    scene.clipTrimOutApplyDepMode = list[curIndex].trimOut
                    val sceneCurDuration = scene.endTimeApplyDepMode!! - scene.startTimeApplyDepMode!!
                    if(scene.narration==null||!scene.narration?.optimizeText.isNullOrEmpty()){
                        captionTimeStampList.add(Pair((scene.startTimeApplyDepMode?:0L) * 1000, (scene.endTimeApplyDepMode?:0L) * 1000))
                    }
                    if(scene.narration!=null) {
                        val audioClip = if (scene.narration?.optimizeText.isNullOrEmpty()) {
                            // Dub clips are read in order, one per scene whose narration has empty
                            // optimizeText, the same test as sceneIsNarration. addIndex must
                            // advance only in that branch.
                            val audio = engine.dubAudioGroup.getClipByIndex(addIndex)
                            addIndex++
                            audio
                        } else {
                            null
                        }
                        //更新配音速度适配
                        if (audioClip != null) {
                            // Clip points are divided by 1000 to match the millisecond part times,
                            // so they are kept at 1000 times that scale. Caption stamps above are
                            // multiplied by 1000 into the same scale.
                            val audioInPoint = audioClip.inPoint / 1000
                            val audioOutPoint = audioClip.outPoint / 1000
                            val duration = audioOutPoint - audioInPoint
                            scene.narration?.audioDurationApplyDepMode = duration
                            scene.textInVideoClipInPointApplyDepMode =
                                audioInPoint - list[curIndex].startTimeMs
                        }
                        if (audioClip == null) {
                            // Example: a 4000 ms scene squeezed to 3000 ms gives speed 0.75, so a
                            // text in-point of 2000 becomes 1500.
                            val speed = sceneCurDuration * 1f / sceneDuration
                            scene.textSpeedApplyDepMode = speed
                            scene.textInVideoClipInPointApplyDepMode =
                                ((scene.textInVideoClipInPoint?:0L) * speed).toLong()
                        }
                    }
                    curIndex++
                }
            }
        }
        //字幕间隙合并
        var noSubtitleBlurStartTime = 0L
        var noSubtitleBlurEndTime = 0L
        // Joins touching caption spans, where an end equals the next start, into one span.
        // (0,2000),(2000,5000),(6000,8000) becomes (0,5000),(6000,8000). The last span always
        // closes because it has no next entry.
        captionTimeStampList.forEachIndexed { index, pair ->
            if (noSubtitleBlurStartTime == 0L) {
                noSubtitleBlurStartTime = pair.first
            }
            val curIndex = index + 1
            val curPair = captionTimeStampList.getOrNull(curIndex)
            if (noSubtitleBlurEndTime == 0L && pair.second != curPair?.first) {
                noSubtitleBlurEndTime = pair.second
                blurInvisibleTimeList.add(
                    Pair(
                        noSubtitleBlurStartTime,
                        noSubtitleBlurEndTime
                    )
                )
                noSubtitleBlurStartTime = 0L
                noSubtitleBlurEndTime = 0L
            }
        }
        //字幕
        engine.captionGroup.removeAllCaption()
        sceneList.forEach { scene ->
            if (!scene.isDel && scene.narration != null) {
                addSubtitle(scene.narration!!, scene)
            }
        }
        delay(200L)
        setSubtitleStyle()
        setSubtitleFont()
        val captionList = engine.captionGroup.captionList
        if (captionList.isNotEmpty()) {
            engine.captionGroup.translate(layoutTx, layoutTy)
            engine.captionGroup.scale(layoutScaleX)
        }
        engine.blurGroup.refreshBlurAllTime()
        //模糊改
        updateBlurValue()

        changeDubVolume()
        val list2 = FuncSecondSort.values()
        //添加二级特效（镜像翻转以外的）
        if(mBeautyEffectBean.duplicateFunList?.contains(FuncSecondSort.MirrorFlip.sourceSeId) != true){
            mDeduplicatePreview.setHorizontalAllClip(false)
        }
        // With no effect list, this returns after the mirror reset and clears loading.
        if(mBeautyEffectBean.duplicateFunList==null){
            loadingEvent.value = event(false)
            return
        }
        mBeautyEffectBean.duplicateFunList?.forEach {
            list2.firstOrNull { e->e.sourceSeId==it }?.toItemSecondData()?.apply {
                alpha=0.1f
                mDeduplicatePreview.addEffect(this)
            }
        }
        loadingEvent.value = event(false)

    }
    /**
     * 判断当前场景是否是口播
     *
     * @param index 当前场景下标
     * @return 是否为口播
     */
    fun sceneIsNarration(index: Int): Boolean {
        var curSceneIsNarration = false
        if (index < sceneList.size) {
            // A scene is a narration scene only when narration exists and its optimizeText is
            // empty. Out-of-range indexes return false.
            if (sceneList[index].narration != null && sceneList[index].narration?.optimizeText.isNullOrEmpty()) {
                curSceneIsNarration = true
            }
        }
        return curSceneIsNarration
    }

    private fun updateBlurValue() {
        //1.开启跳剧情，优先跳剧情--》设置模糊
        //2.关闭跳剧情，移除关键帧
        when (jumpPlot.value) {
            true -> {
                //二创剪辑，跳剧情移除模糊关键帧
                engine.blurGroup.removeKey()
                engine.blurGroup.setBlurInvisibleTimeList(blurInvisibleTimeList)
            }

            else -> {
                engine.blurGroup.removeKey()
            }
        }
    }
    fun getFontRealSize(fontSize: Int): Int {
        // Example: 20 gives 10 + 10 = 20, and 15 gives 10 + 7 = 17, because 7.5 is truncated.
        return 10 + (fontSize * 0.5f).toInt()
    }
    private var cropAreaRectF: RectF? = null
}
