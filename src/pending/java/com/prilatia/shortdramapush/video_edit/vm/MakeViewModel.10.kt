package com.prilatia.shortdramapush.video_edit.vm

import android.app.Activity
import android.content.Context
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
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.ext.toVideoPartList

class MakeViewModel : BaseViewModel(){

    private var engine: MeiseEngine = MeiseEngine()

    /** 场景列表 */
    private val sceneTypeList = ObservableArrayList<SceneByTypeBean>()

    // 当前去重所需参数配置信息
    private var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()

    // 跳剧情时背景模糊不显示的时间段
    private val blurInvisibleTimeList : ArrayList<Pair<Long,Long>> = arrayListOf()

    // 是否跳剧情
    val jumpPlot = MutableLiveData<Boolean>()

    // 混剪比例需传入的值
    private var cropAreaRectF: RectF? = null

    private val appConfig = MutableLiveData<ConfigInfo?>()

    /**
     * 应用当前去重配置
     */
    suspend fun applyDeduplicateConfig(activity: Activity) {
        val context = activity as Context
        val mTeffTimeline = engine.timeLine
        val deDuplicatePreview = DeDuplicatePreview(context, mTeffTimeline)
        val config = curDuplicateConfigBean.value
        if (config == null) {

            "去重参数不存在".dToast()
            return
        }else{
            // The wording depends on duplication_mode_open being 1. A missing app config gives the
            // generic message.
            loadingEvent.value = event(if ((appConfig.value?.duplication_mode_open == 1)) "正在应用去重效果" else "正在处理中")
        }
        var translateX = 0f
        var translateY = 0f
        var scaleX = 1f
        var hasCaption = false
        // 记录字幕当前的位置与缩放
        if (engine.captionGroup.captionList.isNotEmpty()) {
            translateX = engine.captionGroup.translateX
            translateY = engine.captionGroup.translateY
            scaleX = engine.captionGroup.scaleX
            hasCaption = true
        }

        val videoToCropInfoBeanList: List<DuplicatesPart> = sceneTypeList.toVideoPartList()
        //片段数量
        val previousLength = videoToCropInfoBeanList.size

        val renderModel  = RenderModel(videoToCropInfoBeanList, ArrayList(), cropAreaRectF, openBlurBg = config.openBlurBg)
        // 获取去重服务，未创建时按注册的实现类创建并初始化
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            var moduleProvider: ModuleProvider? =
                ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
            if (moduleProvider == null) {
                val clazz = ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
                if (clazz != null) {
                    moduleProvider = try {
                        val instance = clazz.newInstance() as VideoDeduplicateProvider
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
            moduleProvider
        }
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoDeduplicateProvider , please check @Provider")
        }
        (provider as VideoDeduplicateProvider)
            .composeByVideoPartTimeline(engine.timeLine, renderModel, "", config.removeDuplicatesFun?.id ?: "", 0, 0)
        //合成后片段数量不一致视为异常
        if (videoToCropInfoBeanList.size != previousLength) {
            "去重异常".dToast()
            return
        }
        var dubIndex = 0
        var havIndex = 0
        // Rebuilt from scratch on every apply, so ranges from an earlier run never remain.
        blurInvisibleTimeList.clear()
        sceneTypeList.forEach {
            // 1 为单场景
            if (it.itemType == 1) {
                // A scene with no bean is skipped without consuming a part.
                val singleBean = it.singleBean ?: return@forEach
                val subtract = (singleBean.endTime ?: 0L) - (singleBean.startTime ?: 0L)
                // havIndex walks the rendered parts in scene order across both scene kinds. Scenes
                // beyond the number of parts keep their old times.
                if (havIndex < videoToCropInfoBeanList.size) {
                    val mediaClipPart = videoToCropInfoBeanList[havIndex]
                    singleBean.setStartTimeApplyDepMode(mediaClipPart.startTimeMs)
                    singleBean.setEndTimeApplyDepMode(mediaClipPart.endTimeMs)
                    singleBean.setClipTrimInApplyDepMode(mediaClipPart.trimIn.toLong())
                    singleBean.setClipTrimOutApplyDepMode(mediaClipPart.trimOut.toLong())
                    val realSubtract = mediaClipPart.endTimeMs - mediaClipPart.startTimeMs
                    // Dub clips are paired by position with single scenes only. The i-th dub clip
                    // belongs to the i-th single scene that received a part, because only that
                    // branch advances dubIndex.
                    val dub = engine.dubAudioGroup.getClipByIndex(dubIndex)
                    if (dub != null) {
                        //inPoint outPoint 由微秒转换为毫秒
                        val trimIn : Long = dub.inPoint /1000L
                        singleBean.narration?.setAudioDurationApplyDepMode (
                            (dub.outPoint/1000L) - trimIn )
                        singleBean.setTextInVideoClipInPointApplyDepMode(( trimIn - mediaClipPart.startTimeMs ))
                    }
                    // Without a dub clip, the caption in-point is scaled by the clip's new/old
                    // duration ratio. For example, a scene of 4000 ms now 3000 ms long moves an
                    // in-point of 2000 to 1500.
                    if (dub == null) {
                        val inPoint : Long = singleBean.textInVideoClipInPoint?.toLong() ?: 0
                        //这里在算出新旧字幕的inpoint位置
                        val newInPoint = inPoint * (realSubtract * 1f / subtract)
                        //这里在重新设定字幕位置
                        singleBean.setTextInVideoClipInPointApplyDepMode(newInPoint.toLong())
                    }
                    dubIndex++
                    havIndex++
                }

            } else {
                val subListBean = it.subListBean ?: return@forEach
                //找到当前list的第一个以及最后一个
                var startTime = 0L
                var endTime = 0L
                //找到开始时间与结束时间，绘画推荐模糊蒙层
                subListBean.forEachIndexed { index, sceneInfo ->
                    val subtract = (sceneInfo.endTime ?: 0L) - (sceneInfo.startTime ?: 0L)
                    if (havIndex < videoToCropInfoBeanList.size) {
                        val mediaClipPart = videoToCropInfoBeanList[havIndex]
                        sceneInfo.setStartTimeApplyDepMode(mediaClipPart.startTimeMs)
                        sceneInfo.setEndTimeApplyDepMode(mediaClipPart.endTimeMs)
                        sceneInfo.setClipTrimInApplyDepMode(mediaClipPart.trimIn.toLong())
                        sceneInfo.setClipTrimOutApplyDepMode(mediaClipPart.trimOut.toLong())
                        // Same duration-ratio rescaling as for single scenes. Sub-list scenes
                        // never read dub clips.
                        val realSubtract = mediaClipPart.endTimeMs - mediaClipPart.startTimeMs
                        //需要换算inPoint
                        val inPoint : Long =  sceneInfo.textInVideoClipInPoint?.toLong() ?: 0
                        //这里在算出新旧字幕的inpoint位置
                        val newInPoint = inPoint * (realSubtract * 1f / subtract)
                        //这里在重新设定字幕位置
                        sceneInfo.setTextInVideoClipInPointApplyDepMode( newInPoint.toLong())
                        // The blur-hidden range spans the first to the last sub-scene and is
                        // stored in microseconds (ms × 1000). If those sub-scenes get no part, the
                        // bound stays 0.
                        if (index == 0) {
                            startTime = mediaClipPart.startTimeMs
                        }
                        if (index == subListBean.lastIndex) {
                            endTime = mediaClipPart.endTimeMs
                        }
                        havIndex++
                    }
                }
                //记录模糊蒙层不显示的时间段
                blurInvisibleTimeList.add(Pair(startTime * 1000L, endTime * 1000L))
            }
        }

        //重新替换字幕
        engine.captionGroup.removeAllCaption()
        // Captions are rebuilt only after the loop above has written the new times, so addSubtitle
        // sees the deduplicated timing.
        sceneTypeList.forEach {
            if (it.itemType == 1) {
                it.singleBean?.let { singleBean ->
                    //替换台词影响字幕在当前重新设置字幕
                    singleBean.narration?.let { narration ->
                        addSubtitle(narration, singleBean)
                    }
                }
            } else {
                it.subListBean?.forEach { sceneInfo ->
                    //替换台词影响字幕在当前重新设置字幕
                    sceneInfo.narration?.let { narration ->
                        addSubtitle(narration, sceneInfo)
                    }
                }
            }
        }
        //重新设置字幕样式
        setSubtitleStyle()
        setSubtitleFont()
        // The saved position and scale are restored only if captions existed before and still
        // exist after the rebuild.
        if (engine.captionGroup.captionList.isNotEmpty() && hasCaption) {
            // 如果存在的字幕恢复之前的位置与缩放
            engine.captionGroup.translate(translateX, translateY)
            engine.captionGroup.scale(scaleX)
        }
        //刷新模糊
        engine.blurGroup.refreshBlurAllTime()
        //去重制作跳剧情时刷新模糊
        updateBlurValue()
        //重新设置台词音量
        changeDubVolume()

        //记录二级功能
        val funSort = FuncSecondSort.values()

        // 防止翻转没有打勾导致翻转
        if (config.duplicateFunList?.contains(FuncSecondSort.MirrorFlip.sourceSeId) != true) {
            // Mirror flip is turned off on all clips unless the config lists it, so a flip stays
            // only when it was selected.
            deDuplicatePreview.setHorizontalAllClip(false)
        }
        val duplicateFunList = config.duplicateFunList
        // With no function list, loading ends with no effects added. The mirror reset above has
        // already run.
        if (duplicateFunList == null) {
            loadingEvent.value = event(false)
            return
        }
        // 按配置添加二级去重特效
        duplicateFunList.forEach { info ->
            (funSort.firstOrNull { it.sourceSeId == info } ?: return@forEach).toItemSecondData()
                ?.apply {
                    // Every second-level effect is added at 0.1 alpha. Ids with no matching
                    // FuncSecondSort are skipped.
                    alpha = 0.1f
                }?.let {
                    deDuplicatePreview.addEffect(it)
                }
        }
        loadingEvent.value = event(false)
    }


    /**
     * 每次更改蒙层后，重新刷新蒙层
     */
    //设置蒙层
    private fun updateBlurValue() {
        //同步是否制作跳剧情
        if (jumpPlot.value == true) {
            //移除蒙层关键帧
            engine.blurGroup.removeKey()
            // Keyframes are removed in both branches. The hidden ranges are assigned only when
            // jumpPlot is true.
            engine.blurGroup.blurInvisibleTimeList = blurInvisibleTimeList
        } else {
            //移除蒙层关键帧
            engine.blurGroup.removeKey()
        }
    }


    //获取真实字体大小
    fun getFontRealSize(fontSize: Int) : Int{
        // Halves and truncates, then adds 10. For example, 20 gives 20 and 25 gives 22.
        return (fontSize * 0.5f).toInt() + 10
    }

}
