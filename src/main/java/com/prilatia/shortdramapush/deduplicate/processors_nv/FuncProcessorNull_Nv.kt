/*
 * Turns the source video parts into clips on a Meicam timeline, each trimmed and speed-adjusted to
 * fit its slot, and can render the result to an mp4 in the compose cache directory. processor
 * reads the first part's video info, picks an fps and rounded frame size, then calls
 * processorTimeline. When no outer timeline is given, it also composes the timeline and reports
 * progress from 0.3 to 1. processorTimeline reuses or creates video track 0, clears it and appends
 * every part. On a timeline it builds itself, it also adds one audio track from the first part.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import android.util.Log
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.utils_standard.util.LogUtils
import com.prilatia.shortdramapush.deduplicate.FuncEnum
import com.prilatia.shortdramapush.deduplicate.IRemoveDuplicatesProcessorNvs
import com.prilatia.shortdramapush.deduplicate.Util
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.yield

class FuncProcessorNull_Nv : NvProcessor(),IRemoveDuplicatesProcessorNvs{
    override val funcType: FuncEnum get() = FuncEnum.FUNC_1
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        targetWidth:Int?,
        targetHeight:Int?,
        targetFps:Int?
    ): NvsTimeline {
        val originalVideoPart = renderModel.originalVideoPart
        val nvsTimeline = setTimeline(outTimeline,targetWidth,targetHeight,targetFps)
        // Reuses track 0 when it exists, otherwise appends one; throws only when both return null.
        val videoTrack: NvsVideoTrack =
            nvsTimeline.getVideoTrackByIndex(0)?: nvsTimeline.appendVideoTrack()
        ?: throw IllegalArgumentException("创建VideoTrack失败")
        processBefore(outTimeline, videoTrack)
        // Called after processBefore so clips already on a reused track are cleared and not
        // stacked under the new ones.
        videoTrack.removeAllClips()
        var startTime = 0L
        var allRealDuration = 0L
        var audioTrack:NvsAudioTrack? = null
        // Audio is added only to a timeline created here, not to one the caller passed in.
        if(outTimeline == null){
            audioTrack = nvsTimeline.appendAudioTrack()?: throw IllegalArgumentException("创建AudioTrack失败")
        }
        originalVideoPart.forEachIndexed { index,it ->
            yield()
            LogUtils.w(funcType.name+"->${index+1}/"+originalVideoPart.size)
            var currentFullPath = it.path
            // Converts milliseconds to timeline units, e.g. trimIn 1500 becomes 1.5 *
            // ITC_NV_TIMEBASE.
            var videoIn = (it.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            var videoOut = (it.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            var realDuration = (it.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong() - (it.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            // Trimmed source length over slot length, e.g. 4 s of source in a 2 s slot gives speed
            // 2.0.
            var currentSpeed = (videoOut - videoIn) / realDuration.toFloat()
            // Sums trimmed source lengths, while startTime sums slot lengths; their ratio later
            // sets the audio speed.
            allRealDuration += videoOut - videoIn
            if(!it.isNeedDeal){
                addOriginalVideo(videoTrack, currentFullPath, index, videoIn, videoOut, currentSpeed.toDouble(), renderModel,outTimeline)
            }else{
                // 添加视频到时间轴
                var videoClip = videoTrack.appendClip(currentFullPath, videoIn, videoOut)
                // A null clip is only logged; the loop goes on and startTime still advances by
                // this slot.
                if (videoClip != null) {
                    videoClip.changeSpeed(currentSpeed,true)
                    //处理视频原声
                    if (!renderModel.useVideoOriginalVolume) {
                        // Mutes first, so a part with no volumeData entry at its index stays
                        // silent.
                        videoClip.setVolumeGain(0f,0f)
                        //设置音量
                        volumeData.getOrNull(index)?.let {
                            videoClip.setVolumeGain(it.x,it.y)
                        }
                    }
                    setCropArea(outTimeline,videoClip,renderModel)
                }else{
                    Log.e("NV","videoClip==NULL,startTime=$startTime"+"trimIn=$videoIn"+"trimOut$videoOut")
                }
            }
            // 更新开始时间为下一个片段的开始点
            startTime += realDuration
        }
        audioTrack?.also {
            // Uses the first part's file from time 0, sped up by total source over total slot
            // time, e.g. 20 s over 10 s gives 2.0.
            val audioClip = it.addClip(originalVideoPart.first().path, 0)
            val speed = allRealDuration/startTime.toDouble()
            audioClip?.changeSpeed(speed,true)
        }
        // Runs after every clip is on the track.
        processEnd(outTimeline,videoTrack,renderModel)
        return nvsTimeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        oriAudio:String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        val originalVideoPart = renderModel.originalVideoPart
        return try{
            val videoInfo = loadVideoInfo(originalVideoPart.first().path)
            // A 30 fps source becomes 25; any other rate becomes 30.
            val fps = if(videoInfo.fps == 30){
                25
            }else{
                30
            }
            onProgress?.invoke(0.3f)
            //2的倍数才能合成
            val targetWidth = (videoInfo.width/4)*4
            val targetHeight = (videoInfo.height/2)*2
            // The timestamp keeps each output name distinct.
            val cacheFile = File(Util.cacheComposeVideoDir,"onlyVideo_${System.currentTimeMillis()}"+".mp4")
            val timeline = processorTimeline(outTimeline,renderModel, targetWidth = targetWidth,targetHeight = targetHeight,targetFps = fps)
            // With a caller timeline, compose is not called here, yet the cache path is still
            // returned.
            if(outTimeline == null){
                // Maps compose progress 0–100 into 0.3–1.0, e.g. 50 gives 0.65.
                compose(timeline, cacheFile.absolutePath,targetHeight,onProgress = {
                    onProgress?.invoke(it/100f*0.7f + 0.3f)
                })
            }
            onProgress?.invoke(1f)
            Result.success(cacheFile.absolutePath)
        }catch(e:CancellationException){
            // Rethrows cancellation so the coroutine stops instead of returning Result.failure.
            throw e
        }catch(e:Throwable){
            Result.failure(e)
        }
    }
}
