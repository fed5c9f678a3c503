package com.prilatia.shortdramapush.video_edit.vm.original

import android.app.Application
import android.util.Log
import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.removePunctuations

/**
 * Builds the ordered scene list for an original-video edit from subtitles, inserting interlude
 * scenes wherever subtitles leave more than 1 s of source uncovered.
 */
class OriginalMakeViewModel(application: Application) : BaseViewModel(application) {
    private var originVideoEndTime = 0L
    private var originVideoStartTime = 0L
    private val sceneList = ObservableArrayList<OriginalSceneInfo>()
    private val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()
    private var speed = 1f
    private var curOriginLocalVideoPath: String = ""

    /**
     * 创建场景列表，相邻的字幕之间如果间隔超过1s，就进行分离成两个场景
     */
    private fun createSceneList(subTitle: List<OriginalSceneInfo>) {
        // Scenes are appended to sceneList, which this function does not clear. An empty subtitle
        // list adds nothing.
        subTitle.forEachIndexed { index,scene ->
            var start_time = 0L
            scene.narration?.let {
                // The narration start comes from start_time when there is no optimized text,
                // otherwise from startTime; a missing value leaves it at 0. effectEndTime is this
                // start measured from the scene's timeline start.
                if (it.optimizeText.isNullOrEmpty()) {
                    start_time = it.start_time ?: 0L
                } else {
                    it.startTime?.let {
                        start_time = it
                    }
                }
            }
            // A single subtitle is both first and last. This branch wins, so no trailing scene up
            // to the source end is added for it.
            if (index==0){
                // A first subtitle more than 1 s into the source gets a leading interlude scene.
                // With clipTrimIn 3000 and startTime 1200, it covers source 1800..3000 and
                // timeline 0..1200.
                if (scene.clipTrimIn>1000L){
                    //超过1s的话就会有前面的画面
                    // 第一段是穿插剧集
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = 0,
                            endTime =  scene.startTime,
                            clipTrimIn =  scene.clipTrimIn - scene.startTime,
                            clipTrimOut = scene.clipTrimIn,
                            opTrimIn =  scene.clipTrimIn - scene.startTime,
                            opTrimOut =  scene.clipTrimIn,
                        )
                    )

                    //第二段，是语言解说
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = scene.startTime,
                            endTime =  scene.endTime,
                            clipTrimIn = scene.clipTrimIn,
                            clipTrimOut = scene.clipTrimOut,
                            opTrimIn =   scene.clipTrimIn ,
                            opTrimOut =  scene.clipTrimOut ,
                            effectEndTime =  start_time-scene.startTime,
                            speed =  scene.speed,
                            speedOriginal =  scene.speed,
                            narration = scene.narration
                        )
                    )
                }else{
                    // The source offset is clamped at 0: clipTrimIn 800 with startTime 500 gives
                    // 300, and clipTrimIn 200 with startTime 500 gives 0.
                    val clip_trim_in =  if (scene.clipTrimIn - scene.startTime<0) 0L else scene.clipTrimIn - scene.startTime

                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = 0,
                            endTime =  scene.endTime,
                            clipTrimIn = clip_trim_in,
                            clipTrimOut =  scene.clipTrimOut,
                            opTrimIn = clip_trim_in,
                            opTrimOut = scene.clipTrimOut,
                            effectEndTime =  start_time-0,
                            speed =  scene.speed,
                            speedOriginal =  scene.speed,
                            narration = scene.narration,
                        )
                    )
                }
            }else if (index==subTitle.lastIndex){
                //最后一个
                //如果最后一个与倒数第二个之间的间隔最后余下时间大于1再加个穿插片段
                val original_start_time = subTitle[index - 1]
                // depict is the length of the source range and becomes the timeline end of the
                // final scene; end 12000 and start 2000 give 10000.
                var  depict = (originVideoEndTime - originVideoStartTime)
                // The expression clipTrimIn - (clipTrimIn - previous clipTrimOut) used below
                // reduces to the previous clipTrimOut, so the interlude covers the source between
                // the two subtitles; previous out 3000 and current in 4500 give a 1500 gap, which
                // exceeds 1000, so the interlude spans 3000..4500.
                if (scene.clipTrimIn - original_start_time.clipTrimOut > 1000) {
                    //与倒数第二个的间隔大于1s
                    //穿插片段
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = original_start_time.endTime,
                            endTime =  scene.startTime,
                            clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                            clipTrimOut =  scene.clipTrimIn,
                            opTrimIn =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                            opTrimOut =  scene.clipTrimIn,
                        )
                    )

                    //在当前时间与原视频结束之间超过1s
                    if (originVideoEndTime-scene.clipTrimOut >1000){
                        // Here effectEndTime is the gap to the previous subtitle divided by the
                        // speed and truncated, so a 1500 gap at speed 2 gives 750.
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = scene.startTime,
                                endTime =  scene.endTime,
                                clipTrimIn = scene.clipTrimIn ,
                                clipTrimOut =  scene.clipTrimOut,
                                opTrimIn =  scene.clipTrimIn ,
                                opTrimOut =  scene.clipTrimOut,
                                effectEndTime =  ((scene.clipTrimIn - original_start_time.clipTrimOut) /scene.speed ).toLong()  ,
                                speed =  scene.speed,
                                speedOriginal =  scene.speedOriginal,
                                narration = scene.narration,
                            )
                        )

                        // clipTrimOut + (originVideoEndTime - clipTrimOut) equals
                        // originVideoEndTime, so this trailing scene runs from the last subtitle's
                        // out point to the source end; out 9000 and end 12000 give source
                        // 9000..12000, ending at depict on the timeline.
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = scene.endTime,
                                endTime =  depict,
                                clipTrimIn = scene.clipTrimOut ,
                                clipTrimOut =  scene.clipTrimOut+(originVideoEndTime-scene.clipTrimOut),
                                opTrimIn =  scene.clipTrimOut ,
                                opTrimOut =  scene.clipTrimOut+(originVideoEndTime-scene.clipTrimOut)
                            )
                        )

                    }else{
                        //就是最后一个片段结束到原视频结束之间
                        //语言解说片段
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = scene.startTime,
                                endTime =  depict,
                                clipTrimIn = scene.clipTrimIn ,
                                clipTrimOut =  scene.clipTrimOut +(originVideoEndTime-scene.clipTrimOut),
                                opTrimIn =  scene.clipTrimIn ,
                                opTrimOut =  scene.clipTrimOut +(originVideoEndTime-scene.clipTrimOut),
                                effectEndTime =  start_time-scene.startTime,
                                speed =  scene.speed,
                                speedOriginal =  scene.speed,
                                narration = scene.narration,
                            )
                        )
                    }

                }else{
                    //在当前时间与原视频结束之间超过1s
                    if (originVideoEndTime-scene.clipTrimOut >1000){
                        //语言解说片段
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = original_start_time.endTime,
                                endTime =  scene.endTime,
                                clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                                clipTrimOut =  scene.clipTrimOut,
                                opTrimIn =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                                opTrimOut =  scene.clipTrimOut,
                                effectEndTime =  ((scene.clipTrimIn - original_start_time.clipTrimOut) /scene.speed ).toLong()  ,
                                speed =  scene.speed,
                                speedOriginal =  scene.speed,
                                narration = scene.narration,
                            )
                        )

                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = scene.endTime,
                                endTime =  depict,
                                clipTrimIn = scene.clipTrimOut ,
                                clipTrimOut =  scene.clipTrimOut+(originVideoEndTime-scene.clipTrimOut),
                                opTrimIn =  scene.clipTrimOut ,
                                opTrimOut =  scene.clipTrimOut+(originVideoEndTime-scene.clipTrimOut)
                            )
                        )
                    }else{
                        //语言解说片段
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = original_start_time.endTime,
                                endTime =  depict,
                                clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                                clipTrimOut =  scene.clipTrimOut,
                                opTrimIn =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                                opTrimOut =  scene.clipTrimOut,
                                effectEndTime =  start_time-original_start_time.endTime,
                                speed =  scene.speed,
                                speedOriginal =  scene.speed,
                                narration = scene.narration
                            )
                        )
                    }
                }

            } else{
                //中间的
                val original_start_time = subTitle[index-1]
                // This uses the same 1 s gap rule as the last subtitle. Without such a gap, the
                // scene starts at the previous scene's timeline end, so the short gap is absorbed
                // into the narration scene.
                if (scene.clipTrimIn - original_start_time.clipTrimOut > 1000) {
                    //与上一个的间隔大于1s
                    //穿插片段
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = original_start_time.endTime,
                            endTime =  scene.startTime,
                            clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                            clipTrimOut =  scene.clipTrimIn,
                            opTrimIn =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                            opTrimOut =  scene.clipTrimIn,
                        )
                    )

                    //语言解说片段
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = scene.startTime,
                            endTime =  scene.endTime,
                            clipTrimIn = scene.clipTrimIn ,
                            clipTrimOut =  scene.clipTrimOut,
                            opTrimIn =   scene.clipTrimIn ,
                            opTrimOut =  scene.clipTrimOut ,
                            effectEndTime =  start_time-scene.startTime,
                            speed =  scene.speed,
                            speedOriginal =  scene.speed,
                            narration = scene.narration,
                        )
                    )

                }else{
                    //直接创建一个字幕场景片段就行了
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = original_start_time.endTime,
                            endTime =  scene.endTime,
                            clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                            clipTrimOut =  scene.clipTrimOut,
                            opTrimIn =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                            opTrimOut =  scene.clipTrimOut,
                            effectEndTime =  ((scene.clipTrimIn - original_start_time.clipTrimOut) /scene.speed ).toLong(),
                            speed =  scene.speed,
                            speedOriginal =  scene.speed,
                            narration = scene.narration,
                        )
                    )
                }

            }
        }
        // These are debug dumps of the input subtitles and the built scenes; they change no state.
        subTitle.forEach {
            Log.e("subtitle","trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------" +
                    "startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text.start_time=${it.narration?.start_time}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}")
        }
        Log.e("1111","-----------------------------------")
        sceneList.forEach { Log.e("Scene","trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------" +
                "startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}") }
        // Compose entries are matched to scenes by position, so both lists must be in the same
        // order. If there are more compose entries than scenes, nothing is merged and the scenes
        // stay as built.
        if (composeSceneList.size>sceneList.size){
            return
        }else{
            composeSceneList.forEachIndexed { index, composeSceneInfo ->
                sceneList[index]?.let {
                     var del = composeSceneInfo.videoInfo.isDel
                    it.videoPath =composeSceneInfo.videoInfo.videoPath
                    // Only a speed other than 1.0 replaces the computed speed and trims with the
                    // compose clip's start and end times; at 1.0 the trims from the subtitle math
                    // are kept. The path and delete flag are always taken from the compose entry.
                    if (composeSceneInfo.videoInfo.speed!=1.0){
                        it.speed =composeSceneInfo.videoInfo.speed
                        it.clipTrimIn =composeSceneInfo.videoInfo.startTime
                        it.clipTrimOut =composeSceneInfo.videoInfo.endTime
                    }
                    it.del = del
                    composeSceneInfo.narration?.let {narration->
                        it.narration?.let {
                           // Only plot narrations overwrite optimizeText, with punctuation
                           // stripped, and only when the scene already carries a narration.
                           if (narration.isPlot){
                               it.optimizeText = removePunctuations(narration.text)
                           }
                        }
                    }
                }

            }
        }
    }

    //判断语言叙述是否存在原声叙述
    fun arePlotWithinNarrations(plot: Narration,originalNarrationList: List<OriginalNarrationTime>): Boolean {
            originalNarrationList.forEach {
                // Hidden narrations are skipped; return@forEach only moves on to the next element.
                if (!it.isVisible){
                    return@forEach
                }
                // The !! operators throw NullPointerException if any start or end time is null. A
                // plot matches when its start or end lies within a narration's range, bounds
                // included; plot 2000..3000 matches narration 2500..4000 by its end.
                if ((plot.startTime!! >= it.start_time!!&&plot.endTime!! <= it.end_time!!)||((plot.startTime!! >= it.start_time!!&&plot.startTime!! <= it.end_time!!))||((plot.endTime!! >= it.start_time!!&&plot.endTime!! <= it.end_time!!))){

                    // Returns from the whole function at the first overlap found.
                    return true
                }
            }
        return false
    }
}
