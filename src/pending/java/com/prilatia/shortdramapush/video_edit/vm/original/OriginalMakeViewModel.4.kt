package com.prilatia.shortdramapush.video_edit.vm.original

import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubAudio
import com.prilatia.shortdramapush.video_edit.bean.InvisibleNarrationOriginalSceneBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks

class OriginalMakeViewModel : BaseViewModel() {
    private var curOriginLocalVideoPath: String? = null // 存储当前的原视频路径
    private var engine = MeiseEngine()
    private lateinit var taskDetail: MutableLiveData<TaskDetailBean>
    private lateinit var appConfig: MutableLiveData<ConfigInfo?>
    private lateinit var invisibleNarrationSceneList: ArrayList<InvisibleNarrationOriginalSceneBean>
    private lateinit var sceneList: ObservableArrayList<OriginalSceneInfo>
    private lateinit var dubVolume: MutableLiveData<Float>
    var narrationOffset: Long = 0L // 解说偏移量
    var narrationAudioDuration: Long = 0L // 解说音频长度
    private var speed: Float = 1f

    private fun addTempSceneInfo(
        utterId: Int?, startTime: Long, dubAudios: List<DubAudio>, narration: String?
    ): OriginalSceneInfo {
        val sceneInfo = OriginalSceneInfo(
            localPath = curOriginLocalVideoPath, narration = Narration(
                id = utterId,
                optimizeText = narration
            )
        )
        //计算每个解说截取的音频信息
        dubAudios.find { it.utteranceIds?.contains(utterId) == true }?.let {
            // -1 marks "not found yet". If the queue is already empty, both stay -1, so the
            // duration is 0 and the scene starts at startTime - narrationOffset - 1.
            var audioStartTime = -1L
            var audioEndTime = -1L
            val textLength = narration?.length ?: 0
            var currentLength = 0
            val textQueue = it.textQueue
            // Words are taken from the front of the shared queue until their combined length
            // reaches the narration's length. Later calls on the same DubAudio continue where this
            // one stopped, so calls must follow narration order.
            while (!textQueue.isNullOrEmpty() && textLength > currentLength) {
                val item = textQueue.removeFirstOrNull() ?: continue
                currentLength += item.word?.length ?: 0
                if (audioStartTime == -1L) {
                    audioStartTime = item.startTime ?: -1L
                }
                // The offset is set only when it was -1 beforehand. With the default of 0, the raw
                // audio times are used unchanged.
                if (narrationOffset == -1L) {
                    narrationOffset = item.startTime ?: -1L
                }
                audioEndTime = item.endTime ?: -1L
            }
            val duration = audioEndTime - audioStartTime
            // The scene is placed relative to the first word of the narration. For example,
            // startTime 10000, audioStartTime 3500, narrationOffset 1500 and duration 2000 give a
            // span of 12000 to 14000.
            sceneInfo.startTime = startTime + (audioStartTime - narrationOffset)
            sceneInfo.endTime = startTime + (audioStartTime - narrationOffset + duration)
            sceneInfo.narration?.start_time = startTime + (audioStartTime - narrationOffset)
            sceneInfo.narration?.end_time =
                startTime + (audioStartTime - narrationOffset + duration)
            narrationAudioDuration += duration
        }
        return sceneInfo
    }

    fun createDubAudioTrack(taskDetailBean: TaskDetailBean) {
        val dubAudioTrack = engine.dubAudioGroup
        // 先将之前的配音轨全部删除
        dubAudioTrack.removeAllClips()
        //清除解说队列
        taskDetailBean.originalNarration?.dubAudios?.forEach {
            // The queues are consumed scene by scene below, so they are reset before each rebuild.
            it.clearTextQueue()
        }
        invisibleNarrationSceneList.forEach {
            // Each invisible narration may be consumed once per rebuild, so its flag is cleared
            // here.
            it.hasRemove = false
        }
        sceneList.forEachIndexed { index, sceneInfo ->
            if (sceneInfo.isDel && (sceneInfo.narration == null || !sceneInfo.narration?.optimizeText.isNullOrEmpty())) {
                return@forEachIndexed
            }
            if (sceneInfo.narration?.optimizeText.isNullOrEmpty() && sceneInfo.narration?.id != null) {
                val narrationId = sceneInfo.narration?.id!!
                var text = if (sceneInfo.narration?.text.isNullOrEmpty()) {
                    return@forEachIndexed
                } else {
                    sceneInfo.narration?.text!!
                }
                text = removeQuotationMarks(text)
                val startTime = sceneInfo.narration?.start_time ?: 0L
                val endTime = sceneInfo.narration?.end_time ?: 0L
                val duration = endTime - startTime
                // A scene with a zero or negative span consumes no words from the queue.
                if (duration > 0) {
                    //取出当前解说对应的配音文件
                    taskDetailBean.originalNarration?.dubAudios?.find {
                        it.utteranceIds?.contains(narrationId) == true
                    }?.let { audioInfo ->
                        //需要处理掉不在场景之间的音频
                        audioInfo.utteranceIds?.forEach { utterId ->
                            //如果前面场景旁白与当前旁白一致则不需要删句
                            if (index > 0 && sceneList[index - 1].narration?.id != narrationId) {
                                removeFrontInvisibleAudio(utterId, narrationId, taskDetailBean)
                            }
                        }
                        val localPath =
                            audioInfo.getLocalPath(
                                getLocalTaskResourceManager(
                                    taskDetail.value?.id ?: return@let
                                )?.cachedDubAudioDir ?: return@let
                            )
                        if (localPath == null) {
                            return@let
                        }
                        var currentCount = 0
                        var newStartTime = -1L
                        var newEndTime = -1L
                        val textLength = text.length
                        // 获取配音的起止时间
                        val textQueue = audioInfo.textQueue
                        // Counting stops at the first word that reaches or passes the text length.
                        // This assumes the word lengths add up to the text after its quotation
                        // marks are removed.
                        while (!textQueue.isNullOrEmpty() && textLength > currentCount) {
                            val item = textQueue.removeFirstOrNull() ?: continue
                            currentCount += item.word?.length ?: 0
                            if (newStartTime == -1L) {
                                newStartTime = item.startTime ?: -1L
                            }
                            newEndTime = item.endTime ?: -1L
                        }
                        val newDuration = newEndTime - newStartTime
                        //解说时长与正常语速解说时长相比过长或过短则不添加
                        val maxSpeed = appConfig.value?.dubbing_long ?: 2f
                        val minSpeed = appConfig.value?.dubbing_short ?: 0.5f
                        // Both bounds are strict, so a speed of exactly 2 or 0.5 (the defaults) is
                        // excluded.
                        val isInRange = (sceneInfo.speed < maxSpeed) && (sceneInfo.speed > minSpeed)
                        if (newDuration > 0 && !sceneInfo.isDel && isInRange) {
                            val clip = dubAudioTrack.addClip(
                                localPath,
                                (sceneInfo.startTime + (sceneInfo.textInVideoClipInPoint ?: 0L)) * 1000,
                                newStartTime * 1000,
                                newEndTime * 1000
                            )
                            if (clip != null) {
                                clip.setLoopAudio(false)
                                // Volume is scaled by 7, so the default of 0.5 gives a gain of
                                // 3.5.
                                val volumeGain = (dubVolume.value ?: 0.5f) * 7
                                clip.setVolumeGain(volumeGain, volumeGain)
                            }
                            Log.e(
                                "audio",
                                "inPoint=" + ((sceneInfo.startTime + (sceneInfo.textInVideoClipInPoint
                                    ?: 0L)) * 1000) + "-------sceneInfo-startTime=" + sceneInfo.startTime + ",textInVideoClipInPoint=" + sceneInfo.textInVideoClipInPoint + "-----------startTime=" + newStartTime + ",endTime=" + newEndTime + "----text=" + sceneInfo.narration?.text + "----optimizeText=" + sceneInfo.narration?.optimizeText
                            )
                        }
                    }
                }
            }
        }
        //重置场景过渡为空
        val count = dubAudioTrack.clipCount
        // This runs only after all clips are added, so every clip gets an empty transition.
        for (i in 0 until count) {
            dubAudioTrack?.setBuiltinTransition(i, "")
        }
    }


    /**
     * 删除场景上一个无画面旁白所对应的配音
     */
    private fun removeFrontInvisibleAudio(
        utterId: Int,
        narrationId: Int,
        taskDetailBean: TaskDetailBean
    ) {
        val bean =
            invisibleNarrationSceneList.find { it.id == utterId && it.id < narrationId }
        bean?.let {
            // This stops the same words from being consumed twice in one rebuild.
            if (bean.hasRemove) {
                return@let
            }
            bean.list?.forEach { scene ->
                val narrationId = scene.narration?.id ?: return@forEach
                var text = if (scene.narration?.text.isNullOrEmpty()) {
                    return@forEach
                } else {
                    scene.narration?.text!!
                }
                text = removeQuotationMarks(text)
                //取出当前解说对应的配音文件
                taskDetailBean.originalNarration?.dubAudios?.find {
                    it.utteranceIds?.contains(narrationId) == true
                }?.let { audioInfo ->
                    var currentCount = 0
                    val textLength = text.length
                    // 从配音队列中移除该旁白对应的文字
                    val textQueue = audioInfo.textQueue
                    while (!textQueue.isNullOrEmpty() && textLength > currentCount) {
                        val item = textQueue.removeFirstOrNull() ?: continue
                        currentCount += item.word?.length ?: 0
                    }
                }
            }
            bean.hasRemove = true
        }
    }

    /**
     * 删除场景下一个无画面旁白所对应的配音
     */
    private fun removeNextInvisibleAudio(
        utterId: Int,
        narrationId: Int,
        taskDetailBean: TaskDetailBean,
        isLastIndex: Boolean
    ) {
        val bean =
            invisibleNarrationSceneList.find { it.id == utterId && it.id > narrationId && isLastIndex }
        bean?.let {
            bean.list?.forEach { scene ->
                val narrationId = scene.narration?.id ?: return@forEach
                var text = if (scene.narration?.text.isNullOrEmpty()) {
                    return@forEach
                } else {
                    scene.narration?.text!!
                }
                text = removeQuotationMarks(text)
                //取出当前解说对应的配音文件
                taskDetailBean.originalNarration?.dubAudios?.find {
                    it.utteranceIds?.contains(narrationId) == true
                }?.let { audioInfo ->
                    var currentCount = 0
                    val textLength = text.length
                    // 从配音队列中移除该旁白对应的文字
                    val textQueue = audioInfo.textQueue
                    while (!textQueue.isNullOrEmpty() && textLength > currentCount) {
                        val item = textQueue.removeFirstOrNull() ?: continue
                        currentCount += item.word?.length ?: 0
                    }
                }
            }
        }
    }
}
