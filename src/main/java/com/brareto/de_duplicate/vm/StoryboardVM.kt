/*
 * Splits the trimmed range of a video element into storyboard segments, either in random-length
 * chunks or at scene changes found with FFmpeg's scene filter. spilteMode returns SplitResult
 * lists and can mirror every Nth one; spilteMulti turns scene segments into the cut times between
 * them. Both await splitVideoSuspend, which wraps the callback-based splitVideo. splitVideo runs
 * executeCmd, which runs FFmpeg on an AsyncTask and keeps the log lines holding pts_time.
 * splitVideo then parses those times into boundaries, merges short segments and returns the list
 * on the main thread, updating loadingEvent as it goes.
 */
package com.brareto.de_duplicate.vm

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Level
import com.arthenica.mobileffmpeg.LogCallback
import com.arthenica.mobileffmpeg.LogMessage
import com.brareto.architecture.base.LibViewModel
import com.brareto.architecture.base.VMEvent
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.model.GroupVideo
import com.brareto.de_duplicate.model.SpilteMode
import com.brareto.de_duplicate.model.SplitResult
import com.brareto.de_duplicate.model.VideoSplit
import com.brareto.de_duplicate.util.ExecuteBinaryResponseHandler
import com.brareto.ms_compose.util.MeisheCacheUtils
import com.brareto.utils_standard.util.ThreadUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.Utils
import java.io.File
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @describe 分镜操作视图模型
 */
class StoryboardVM: LibViewModel() {
    /**
     * 选择视频素材元素的分割
     */
    fun spilteMode(
        optEle: IVideoElement,
        param: SpilteMode,
        callback: (list: MutableList<SplitResult>) -> Unit
    ) {
        // choseEle is the copyDepth result, and every SplitResult built below refers to it rather
        // than to ele. ele!! throws if the element has no data.
        val ele = optEle.getElementData()
        val choseEle = ele.copyDepth()
        // When the video info can't be read, a toast is shown and callback is never called.
        val info = MeisheCacheUtils.getVideoInfo(ele!!.filePath)
        if (info == null) {
            ToastUtils.showShort("视频异常")
            return
        }
        // optGroup is used only by mode 1, whose scene detection appends to its splitList.
        val optGroup = GroupVideo(info)
        // Mode 0 cuts random lengths and mode 1 cuts at scenes; any other mode value does nothing.
        if (param.mode == 0) {
            viewModelScope.launch {
                //按固定时长进行分割
                val list = mutableListOf<SplitResult>()
                MeisheCacheUtils.getVideoInfo(choseEle.filePath)?.let {
                    // Length of the trimmed range in seconds, e.g. trimIn 2000 and trimOut 14000
                    // give 12.0.
                    val duration = (choseEle.axis.trimOutMs - choseEle.axis.trimInMs)/ 1000f
                    var randomTimeS = param.getRandomTimeS()
                    // The range is split only if one random chunk plus the minimum still fits.
                    // Otherwise the whole range becomes one result, and that later shows the
                    // one-scene toast.
                    if (randomTimeS + param.randomMinTimeS < duration) {
                        var cutS = 0.0
                        var lastStartTime = choseEle.axis.trimInMs
                        var lastEndTime: Long
                        // Example: duration 12, randomMinTimeS 2, and getRandomTimeS giving 4,
                        // then 3, then 4. The loop adds +0..+4000 and +4000..+7000, stops because
                        // 4+2+7 is not below 12, and the tail +7000..trimOut is 5 s. Each earlier
                        // pass checked that cutS plus the minimum fit, so the tail is always
                        // longer than randomMinTimeS.
                        while (randomTimeS + param.randomMinTimeS + cutS < duration) {
                            // The end is computed before cutS advances, so it equals the next
                            // segment's start, trimInMs + cutS*1000.
                            lastEndTime = choseEle.axis.trimInMs + (randomTimeS * 1000 + cutS * 1000).toLong()
                            list.add(
                                SplitResult(
                                    it,
                                    choseEle.axis.trimInMs + (cutS * 1000).toLong(),
                                    lastEndTime,
                                    choseEle
                                )
                            )
                            cutS += randomTimeS
                            lastStartTime = lastEndTime
                            randomTimeS = param.getRandomTimeS()
                        }
                        // The last segment runs from the previous end to trimOutMs, so the pieces
                        // cover the trimmed range without gaps.
                        list.add(SplitResult(it, lastStartTime, choseEle.axis.trimOutMs, choseEle))
                    }else{
                        list.add(SplitResult(it, choseEle.axis.trimInMs, choseEle.axis.trimOutMs, choseEle))
                    }
                }
                // A single result is rejected with a toast, and callback is not called.
                if (list.size > 1) {
                    if (param.mirrorStep > 0) {
                        list.forEachIndexed { index, splitResult ->
                            splitResult.isMirror = (index + 1) % (param.mirrorStep + 1) == 0
                        }
                    }
                    callback(list)
                }else{
                    ToastUtils.showShort("场景判断失败  只有1个场景")
                }
            }
        } else if (param.mode == 1) {
            viewModelScope.launch {
                //按场景对视频进行分割
                val splitList = optGroup.splitList
                // Suspends until scene detection finishes. A failed or empty detection appends
                // nothing.
                splitList.addAll(splitVideoSuspend(optGroup.videoInfo.path))
                val onlyList = mutableListOf<SplitResult>()//原素轴内的分割
                // With no real scene split, the whole trimmed range is used as one result, which
                // ends in the one-scene toast below.
                if (optGroup.splitList.size <= 1) {//未分割成功 去全素材
                    onlyList.add(
                        SplitResult(
                            optGroup.videoInfo,
                            choseEle.axis.trimInMs,
                            choseEle.axis.trimOutMs,
                            choseEle
                        )
                    )
                } else {
                    //截取与素材轴重叠的分割
                    optGroup.splitList.forEach {
                        // The overlap test is strict, so a scene that only touches the trim edge
                        // is skipped. Each overlapping scene is clipped to the trim range: scene
                        // [0,5000] with trim [2000,9000] gives [2000,5000].
                        if (it.trimInTimeMs < choseEle.axis.trimOutMs && it.trimOutTimeMs > choseEle.axis.trimInMs) {
                            val max = max(it.trimInTimeMs, choseEle.axis.trimInMs)
                            val min = min(it.trimOutTimeMs, choseEle.axis.trimOutMs)
                            onlyList.add(SplitResult(optGroup.videoInfo, max, min, choseEle))
                        }
                    }
                }

                if (param.mirrorStep > 0) {
                    onlyList.forEachIndexed { index, splitResult ->
                        splitResult.isMirror = (index + 1) % (param.mirrorStep + 1) == 0
                    }
                }

                // Only exactly one result is rejected. An empty list still reaches callback.
                if (onlyList.size == 1) {
                    ToastUtils.showShort("场景判断失败  只有1个场景")
                } else {
                    callback(onlyList)
                }
            }
        }
    }

    /**
     * 分镜的分割
     */
    fun spilteMulti(
        optEle: IVideoElement,
        callback: (list: MutableList<Long>) -> Unit
    ) {
        val ele = optEle.getElementData()
        // Unlike spilteMode, this path uses the element data directly, without copyDepth.
        val choseEle = ele
        val info = MeisheCacheUtils.getVideoInfo(ele!!.filePath)
        if (info == null) {
            ToastUtils.showShort("视频异常")
            return
        }
        val optGroup = GroupVideo(info)
        viewModelScope.launch {
            //按场景对视频进行分割
            val splitList = optGroup.splitList
            splitList.addAll(splitVideoSuspend(optGroup.videoInfo.path))
            val onlyList = mutableListOf<SplitResult>()//原素轴内的分割
            if (optGroup.splitList.size <= 1) {//未分割成功 去全素材
                onlyList.add(
                    SplitResult(
                        optGroup.videoInfo,
                        choseEle.axis.trimInMs,
                        choseEle.axis.trimOutMs,
                        choseEle
                    )
                )
            } else {
                //截取与素材轴重叠的分割
                optGroup.splitList.forEach {
                    if (it.trimInTimeMs < choseEle.axis.trimOutMs && it.trimOutTimeMs > choseEle.axis.trimInMs) {
                        val max = max(it.trimInTimeMs, choseEle.axis.trimInMs)
                        val min = min(it.trimOutTimeMs, choseEle.axis.trimOutMs)
                        onlyList.add(SplitResult(optGroup.videoInfo, max, min, choseEle))
                    }
                }
            }

            // Same overlap and clipping as mode 1 of spilteMode, but it ends in cut times instead
            // of segments.
            if (onlyList.size == 1) {//当场景就一个的时候 无法分割
                ToastUtils.showShort("场景判断失败  只有1个场景")
            } else {
                val cutTimes = mutableListOf<Long>()
                // Cut points are the ends of all segments except the last, i.e. the inner
                // boundaries. Segments [2000,5000],[5000,9000] give [5000].
                onlyList.let {
                    val count = it.size
                    it.forEachIndexed { index, item ->
                        if (index + 1 < count) {//最后一个不处理
                            cutTimes.add(item.trimOutMs)
                        }
                    }
                }
                callback(cutTimes)
            }
        }
    }
    /**
     * 通过扫描素材获取场景分割点
     */
    suspend fun splitVideoSuspend(videoPath: String):List<VideoSplit> = suspendCoroutine { continuation ->
        //执行一个异步的操作，并在操作完成后恢复协程
        splitVideo(videoPath){
            continuation.resume(it)
        }
    }


    fun splitVideo(
        videoPath: String,
        callback: (list: MutableList<VideoSplit>) -> Unit,
    ){
        // With "-f null" FFmpeg discards the output, so this timestamped path only fills the
        // required output argument.
        val tempFiile =
            File(Utils.getApp().cacheDir, "compose_" + System.currentTimeMillis() + ".txt")
        val tempPath = tempFiile.absolutePath

        loadingEvent.value = VMEvent("正在智能分析场景分割点...")

        // select keeps frames whose scene-change score exceeds 0.4. showinfo logs each kept frame
        // with its pts_time, and these are the log lines executeCmd collects.
        val res = arrayOf(
            "-i",
            videoPath,
            "-filter:v",
            "select='gt(scene,0.4)',showinfo",
            "-f",
            "null",
            "-y",
            tempPath
        )

        executeCmd(res,object :ExecuteBinaryResponseHandler(){
            override fun onProgress(message: String?) {
                super.onProgress(message)
            }

            override fun onSuccess(message: String?) {
                super.onSuccess(message)
            }

            // On failure the loading state is cleared and an empty list is returned, so callers
            // fall back to a single whole-range segment.
            override fun onFailure(message: String?) {
                super.onFailure(message)
                loadingEvent.value = VMEvent(false)
                callback(mutableListOf<VideoSplit>())
            }
        }){
            val list: MutableList<Float> = ArrayList()
            // Extracts the seconds after "pts_time:". For example, "pts_time:12.48" yields 12.48f.
            val timePattern = Pattern.compile("pts_time:[0-9.]*")
            for (info in it) {
                val matcher = timePattern.matcher(info)
                while (matcher.find()) {
                    val time = matcher.group()
                    val value: Float = time.substring("pts_time:".length).toFloat()
                    list.add(value)
                }
            }

            // This block runs in onPostExecute on the main thread. No detected scene change
            // returns an empty list at once.
            if (list.size > 0) {
                viewModelScope.launch(Dispatchers.IO) {
                    val videoInfo = MeisheCacheUtils.getVideoInfo(videoPath)

                    // The last segment ends at the video duration. videoInfo!! throws if the info
                    // can't be read.
                    var mEndTime: Long = videoInfo!!.mDurationMills
                    val listVideo: MutableList<VideoSplit> = ArrayList()
                    // Makes the first segment start at 0: times [2.5, 7.0] become [0, 2.5, 7.0].
                    if (list[0] > 0) {//双重保险 避免开始不是0
                        list.add(0, 0f)
                    }
                    // Walks the times backwards, so each segment ends where the following one
                    // starts. With a 10000 ms video: [7000,10000], then [2500,7000], then
                    // [0,2500]. Each is prepended, so listVideo ends up ascending.
                    var index = list.size - 1
                    while (index >= 0) {
                        val element = VideoSplit(
                            videoPath,
                            (list[index] * 1000).toLong(),
                            mEndTime
                        )
                        listVideo.add(0, element)
                        mEndTime = element.trimInTimeMs
                        // current is captured because index changes before the Main coroutine
                        // runs.
                        val current = index
                        launch(Dispatchers.Main) {
                            loadingEvent.value = VMEvent("正在处理第${list.size - current}个场景")
                        }
                        index--
                    }

                    val needSplitList: MutableList<VideoSplit> = ArrayList()

                    // Segments shorter than 5000 ms are merged forward. A short segment opens a
                    // pending span, and that span absorbs the following segments until it reaches
                    // 5000 ms from its own start. For example, [0,3000],[3000,4500],[4500,12000]
                    // becomes one segment [0,12000]. A pending span still under 5000 ms when the
                    // list ends is kept as the last segment, running to the end of the video.
                    val MIN_SPLIT_TIME = 5000
                    var nextVideo: VideoSplit? = null
                    for (info1 in listVideo) {
                        if (nextVideo == null) {
                            if ((info1.trimOutTimeMs - info1.trimInTimeMs) < MIN_SPLIT_TIME) {
                                nextVideo = info1
                            } else {
                                needSplitList.add(info1)
                            }
                        } else{
                            if (info1.trimOutTimeMs - nextVideo.trimInTimeMs >= MIN_SPLIT_TIME) {
                                val res = VideoSplit(
                                    info1.videoPath,
                                    nextVideo.trimInTimeMs,
                                    info1.trimOutTimeMs
                                )
                                needSplitList.add(res)
                                nextVideo = null
                            }
                        }
                    }
                    nextVideo?.let {
                        needSplitList.add(VideoSplit(it.videoPath, it.trimInTimeMs, listVideo.last().trimOutTimeMs))
                    }

                    // The result is delivered on Main before the loading state is cleared.
                    launch(Dispatchers.Main) {
                        callback(needSplitList)
                        loadingEvent.value = VMEvent(false)
                    }
                }
            } else {
                callback(mutableListOf<VideoSplit>())
                loadingEvent.value = VMEvent(false)
            }
        }
    }


    /**
     * Runs an FFmpeg command on an AsyncTask. responseHandler gets onStart, onProgress and
     * onSuccess or onFailure. logInfoCallback gets the collected pts_time lines only when the
     * return code is 0.
     */
    private fun executeCmd(
        command: Array<String>,
        responseHandler: ExecuteBinaryResponseHandler,
        logInfoCallback: (list: MutableList<String>) -> Unit,
    ) {
        // A local counter shared by the log callback across calls during this run.
        var logLineCount = 0
        @SuppressLint("StaticFieldLeak")
        val task: AsyncTask<Array<String>, String, Int> =
            object : AsyncTask<Array<String>, String, Int>() {
                // Filled from the log callback during execution and handed over whole in
                // onPostExecute.
                var logInfoList: MutableList<String> = mutableListOf()

                var isExecutEnd = false

                // The first statistics callback is skipped. Later ones publish elapsed time in
                // seconds, e.g. time 3500 becomes "3.5".
                var isFirst = true
                override fun onPreExecute() {
                    // These Config callbacks are set through static methods, so they are
                    // registered here, before doInBackground starts, and reset to null in
                    // onPostExecute.
                    Config.enableStatisticsCallback {
                        if (isFirst) {
                            isFirst = false
                        } else {
                            publishProgress("" + it.time / 1000f)
                        }
                    }
                    Config.enableLogCallback(object : LogCallback {
                        var isCollectInfo = false

                        override fun apply(message: LogMessage) {
                            // Error lines are only written to Logcat and never reach logInfoList.
                            if (message.level == Level.AV_LOG_ERROR) {
                                if (!TextUtils.isEmpty(message.text)) {
                                    if (!isCollectInfo) {
                                        isCollectInfo = true
                                    }
                                    Log.d("devlog，Ffmpeg操作失败信息", message.text!!)
                                }
                            } else {
                                if (message.level == Level.AV_LOG_INFO) {
                                    // Only INFO lines carrying pts_time are collected; they are
                                    // the lines splitVideo parses. They arrive while
                                    // FFmpeg.execute runs on the AsyncTask worker, hence the hop
                                    // to the UI thread. logLineCount counts them for the progress
                                    // text.
                                    if (message.text.contains("pts_time")) {
                                        logInfoList.add(message.text)
                                        logLineCount++
                                        ThreadUtils.runOnUiThread {
                                            loadingEvent.value = VMEvent("正在智能分析场景分割点  $logLineCount")
                                        }
                                        Log.d(
                                            "devlog",
                                            message.level.toString() + "<<<<>>>" + message.text
                                        )
                                    }
                                } else {
                                    // INFO lines without pts_time and other levels are only
                                    // logged.
                                    Log.d("devlog", message.level.toString() + "<<<<>>>" + message.text)
                                }
                            }
                        }
                    }
                    )
                    responseHandler.onStart()
                }

                override fun onProgressUpdate(vararg values: String) {
                    // Progress published before execution ends is forwarded. Updates handled after
                    // isExecutEnd is set are dropped.
                    if (!isExecutEnd) {
                        responseHandler.onProgress(values[0])
                    }
                }

                override fun doInBackground(vararg cmds: Array<String>): Int {
                    var cmd = ""
                    // Joins the arguments with "&&&", which FFmpeg.execute then uses as the
                    // delimiter: ["-i","a.mp4"] becomes "-i&&&a.mp4".
                    for (i in cmds[0].indices) {
                        cmd += cmds[0][i]
                        if (i < cmds[0].size - 1) {
                            cmd += "&&&"
                        }
                    }
                    val rc = FFmpeg.execute(cmd, "&&&")
                    // Set on the worker thread and read by onProgressUpdate on the main thread.
                    isExecutEnd = true
                    return rc
                }

                // Any non-zero code, 255 included, ends in onFailure. Only code 0 delivers the
                // collected log lines to logInfoCallback, after onSuccess.
                override fun onPostExecute(ret: Int) {
                    // The log callback is removed first, so no further lines reach logInfoList
                    // before it is handed over.
                    Config.enableLogCallback(null)
                    if (ret == 0) {
                        responseHandler.onSuccess("")
                        Config.enableStatisticsCallback(null)
                        logInfoCallback.invoke(logInfoList)
                    } else if (ret == 255) {
                        Config.enableStatisticsCallback(null)
                        responseHandler.onFailure("")
                    } else {
                        if (ret != 0) {
                            responseHandler.onFailure("")
                            Config.enableStatisticsCallback(null)
                        }
                    }
                }
            }
        // AsyncTask.execute uses the default serial executor, so commands started by overlapping
        // calls run one after another.
        task.execute(command)
    }
}
