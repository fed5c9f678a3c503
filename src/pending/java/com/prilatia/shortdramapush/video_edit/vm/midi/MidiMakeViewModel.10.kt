package com.prilatia.shortdramapush.video_edit.vm.midi

import android.app.Activity
import android.graphics.RectF
import android.util.Pair
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.meicam.sdk.NvsAudioClip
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
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.ext.rapToVideoPartList
import kotlinx.coroutines.delay

class MidiMakeViewModel : BaseViewModel() {

    private var engine: MeiseEngine = MeiseEngine()

    private val sceneList = ObservableArrayList<OriginalSceneInfo>()

    private val jumpPlot = MutableLiveData<Boolean>()

    //当前的去重配置
    private var curDuplicateConfigBean: MutableLiveData<DuplicateConfigBean> = MutableLiveData()
    //已去重的跳剧情强制关键帧位置
    private val blurInvisibleTimeList = arrayListOf<Pair<Long,Long>>()

    //加载配置表
    private val appConfig = MutableLiveData<ConfigInfo?>()

    private var cropAreaRectF: RectF? = null//全局裁剪框四边的裁剪比 left,top,right,bottom 需要l<r t<b

    suspend fun applyDeduplicateConfig(activity: Activity){
        val videoGroup = engine.timeLine
        val deDuplicatePreview = DeDuplicatePreview(activity,videoGroup)
        val duConfig = curDuplicateConfigBean.value
        // Returns before any loading event is sent, so nothing needs to be dismissed.
        if(duConfig==null){
            dToast("去重参数不存在")
            return
        }
        if (appConfig.value?.duplication_mode_open==1){
            loadingEvent.value = event("正在应用去重效果")
        }else{
            loadingEvent.value = event("正在处理中")
        }
        var dx = 0f
        var dy = 0f
        var scale = 1f
        // The caption offset and scale are read before the captions are removed and rebuilt, then
        // reapplied to the new captions further down.
        if (engine.captionGroup.captionList.isNotEmpty()){
            dx = engine.captionGroup.translateX
            dy = engine.captionGroup.translateY
            scale = engine.captionGroup.scaleX
        }
        val videoList = sceneList.rapToVideoPartList()
        val originSize = videoList.size
        val extraList = arrayListOf<DuplicatesPart>()
        val renderModel = RenderModel(
            videoList, extraList,
            this.cropAreaRectF,false, duConfig.openBlurBg,false
        )

        //获取去重服务, 未创建时按注册的实现类创建并初始化
        var provider: ModuleProvider? = null
        // Lookup, creation and registration happen under one lock, so concurrent callers share a
        // single provider instance.
        synchronized(ProviderManager) {
            provider = ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
                if (providerClass != null) {
                    try {
                        val newProvider = providerClass.newInstance() as VideoDeduplicateProvider
                        provider = newProvider
                        ProviderManager.providers[VideoDeduplicateProvider::class.java] = newProvider
                        newProvider.init(application.applicationContext)
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        provider = null
                    }
                }
            }
        }
        // This is reached when no implementation class is registered or creating it threw.
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoDeduplicateProvider , please check @Provider")
        }
        val deduplicateProvider = provider as VideoDeduplicateProvider

        deduplicateProvider.composeByVideoPartTimeline(engine.timeLine,renderModel,"",duConfig.removeDuplicatesFun?.id ?: "",0,0)
        // The per-scene loop below pairs each non-deleted scene with the clip at the same
        // position, so a changed clip count stops the update before any scene times are rewritten.
        if (videoList.size!=originSize){
            dToast("去重异常")
            return
        }
        //去重后先更新视频打点
        var clip = 0
        var bgTemp = 0
        blurInvisibleTimeList.clear()
        val temp = mutableListOf<Pair<Long,Long>>()
        sceneList.forEach {
            var clipApplyDep: NvsAudioClip? = null
            if (it.isDel){
                it.startTimeApplyDepMode = 0
                it.endTimeApplyDepMode = 0
            }else{
                val oriDuration = it.endTime - it.startTime
                // clip advances only for non-deleted scenes that got a clip. Deleted scenes keep
                // zero times and consume no clip.
                if (clip < videoList.size){
                    val clipInfo : DuplicatesPart = videoList[clip]
                    it.startTimeApplyDepMode = clipInfo.startTimeMs
                    it.endTimeApplyDepMode = clipInfo.endTimeMs
                    it.clipTrimInApplyDepMode = clipInfo.trimIn
                    it.clipTrimOutApplyDepMode = clipInfo.trimOut
                    val applyDepDuration = clipInfo.endTimeMs - clipInfo.startTimeMs
                    // Only narration without text is left out. The millisecond times are
                    // multiplied by 1000, the same scale the audio in/out points are divided by
                    // 1000 from below.
                    if (!(it.narration!=null&& it.narration?.optimizeText.isNullOrEmpty())){
                        temp.add(Pair((it.startTimeApplyDepMode?:0)*1000, (it.endTimeApplyDepMode?:0)*1000))
                    }

                    //重新设置配音开始时间
                    if (it.narration!=null){
                        if (it.narration!!.optimizeText.isNullOrEmpty()){
                            //无文本的剧情配音,配音长度重新在去重后的轨道获取
                            clipApplyDep = engine.dubAudioGroup.getClipByIndex(bgTemp)
                            bgTemp++
                        }
                        if (clipApplyDep != null) {
                            //配音信息需要根据配音(调速后)时间进行对齐
                            val audioIn = clipApplyDep.inPoint
                            val audioOut = clipApplyDep.outPoint
                            val audioInMs = audioIn / 1000
                            val audioDuration = (audioOut / 1000) - audioInMs
                            it.narration?.audioDurationApplyDepMode = audioDuration
                            it.textInVideoClipInPointApplyDepMode = audioInMs - clipInfo.startTimeMs
                        }

                        //转换配音时长成本生成片段的长度, 调整音频在视频中片段起点

                        if (clipApplyDep == null) {
                            // Without a dub clip, the text position is scaled by the clip's change
                            // in length. Example: 10000 ms becomes 8000 ms, giving speed 0.8, so
                            // an in-point of 2000 becomes 1600.
                            val speedOfOri = applyDepDuration*1f/oriDuration
                            it.textSpeedApplyDepMode = speedOfOri
                            it.textInVideoClipInPointApplyDepMode = (speedOfOri * (it.textInVideoClipInPoint?:0)).toLong()
                        }

                    }
                    clip++
                }
            }
        }
        var blurInStartTime = 0L
        var blurInEndTime = 0L
        // Ranges where one end equals the next start are merged into one entry. Example:
        // (0,5000000), (5000000,8000000), (9000000,12000000) gives (0,8000000) and
        // (9000000,12000000).
        temp.forEachIndexed {index,value->
            if (blurInStartTime==0L){
                blurInStartTime = value.first
            }
            val next = temp.getOrNull(index+1)
            if (blurInEndTime==0L && value.second != next?.first){
                blurInEndTime = value.second
                blurInvisibleTimeList.add(Pair(blurInStartTime,blurInEndTime))
                blurInStartTime = 0L
                blurInEndTime = 0L
            }
        }
        //重新设置字幕
        engine.captionGroup.removeAllCaption()
        sceneList.forEach {
            if (!it.isDel && it.narration != null){
                addSubtitle(it.narration!!,it)
            }
        }
        delay(200)
        setSubtitleStyle()
        setSubtitleFont()
        if (engine.captionGroup.captionList.isNotEmpty()){
            engine.captionGroup.translate(dx, dy)
            engine.captionGroup.scale(scale)
        }
        engine.blurGroup.refreshBlurAllTime()
        //刷新打点本地
        updateBlurValue()

        setBgMusicInfo()
        changeDubVolume()

        //更新去重特效
        val allEffectEnum = FuncSecondSort.values()
        // Mirror flip is turned off on all clips unless it is in the selected list.
        if (duConfig.duplicateFunList?.contains(FuncSecondSort.MirrorFlip.sourceSeId) != true) {
            deDuplicatePreview.setHorizontalAllClip(false)
        }
        //添加已选的去重特效, 透明度统一为0.1
        duConfig.duplicateFunList?.forEach { sourceSeId ->
            allEffectEnum.firstOrNull { it.sourceSeId == sourceSeId }?.run {
                toItemSecondData()?.apply {
                    //透明度
                    alpha = 0.1f
                }?.run {deDuplicatePreview.addEffect(this)}
            }
        }

        loadingEvent.value = event(false)

    }

    //是否是剧情配音
    fun sceneIsNarration(index: Int): Boolean {
        // An out-of-range index counts as not narration.
        if (index < sceneList.size) {
            return sceneList[index].narration != null &&sceneList[index].narration?.optimizeText.isNullOrEmpty()
        }
        return false
    }

    //更新时间
    private fun updateBlurValue(){
        // The merged invisible ranges are applied only when jumpPlot is true. Otherwise the keys
        // are just cleared.
        if (jumpPlot.value == true){
            engine.blurGroup.removeKey()
            engine.blurGroup.setBlurInvisibleTimeList(blurInvisibleTimeList)
        }else{
            engine.blurGroup.removeKey()
        }
    }

    fun getFontRealSize(fontSize: Int): Int {
        // Example: fontSize 40 gives 20 + 10 = 30.
        return (fontSize*0.5f).toInt() + 10
    }
}
