/*
 * Runs ffmpeg commands through mobile-ffmpeg. Callers get progress, log lines and a success or
 * failure outcome, either through a listener or as a suspending Result. Each run adds a log
 * handler, keyed by its execution id, to a shared list, and one global log callback sends each
 * library message to the handler with the matching id. The suspending execute turns the listener
 * into a cancellable coroutine. Each media operation builds an argument array, writes into a cache
 * subdirectory under a timestamp-plus-random name, and returns that path only when the run
 * succeeds.
 */
package com.brareto.lib.ffmpeg

import android.media.MediaPlayer
import android.util.Log
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Level
import com.arthenica.mobileffmpeg.LogCallback
import com.arthenica.mobileffmpeg.LogMessage
import com.brareto.architecture.base.application
import com.brareto.provider.center.ffmpeg.FFmpegExecuteListener
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.io.PrintWriter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

class FFmpegProviderImpl: FFmpegProvider {

    // 日志回调列表，与执行ID关联
    private val logCallbacks = CopyOnWriteArrayList<Pair<Long, (LogMessage) -> Unit>>()
    /**
     * Global fan-out: every message text is logged, then passed to each registered handler whose
     * id equals the message's executionId. Messages with no matching entry are only logged. The
     * copy-on-write list lets completion callbacks remove entries while this loop iterates over a
     * snapshot.
     */
    private val defaultLogCallback = LogCallback { log->
        log?.text?.let { Log.e("FFmpegProvider", it) }
        logCallbacks.forEach { (executionId, callback) ->
            if (log?.executionId == executionId) {
                callback(log)
            }
        }
    }

    /**
     * Registers the fan-out callback at construction; startExecution registers the same instance
     * again before every run.
     */
    init {
        Config.enableLogCallback(defaultLogCallback)
    }

    /**
     * 获取缓存目录
     * @return 缓存目录路径
     */
    private fun getCacheDir(): String {
        // If a plain file already holds the "ffmpegCache" name, it is deleted so the directory can
        // be created there. Every output path goes through this, so the directory is recreated if
        // it was removed between calls.
        val file = File(application.cacheDir, "ffmpegCache")
        if (file.exists() && file.isFile) {
            file.delete()
        }
        FileUtils.createOrExistsDir(file)
        return file.absolutePath
    }


    /**
     * This overload discards the execution id, so its callers have no handle for cancelling the
     * run.
     */
    override fun execute(cmds: Array<String>, listener: FFmpegExecuteListener) {
        startExecution(cmds, listener)
    }

    /**
     * Starts the command asynchronously and returns the library's execution id. The completion
     * callback maps the return code to onSuccess or onError and drops this id's log handler. The
     * handler can only be added after executeAsync returns the id, so messages logged before that
     * point are not forwarded.
     */
    private fun startExecution(cmds: Array<String>, listener: FFmpegExecuteListener): Long {
        Log.e("FFmpegProvider", "cmds = ${cmds.joinToString(" ")}")
        Config.enableLogCallback(defaultLogCallback)

        // Set on the completion thread and read on the calling thread, so it is atomic. It tells
        // the code below whether the run finished before the handler was added.
        val finished = AtomicBoolean(false)
        val executionId = FFmpeg.executeAsync(cmds) { executionId, returnCode ->
            when (returnCode) {
                Config.RETURN_CODE_SUCCESS -> {
                    listener.onSuccess()
                }
                else -> {
                    // Every code other than success is reported the same way, with an empty
                    // message.
                    listener.onError(returnCode, "")
                }
            }
            finished.set(true)
            // 移除日志回调（可选：避免内存泄漏）
            logCallbacks.firstOrNull { it.first == executionId }?.let { logCallbacks.remove(it) }
        }

        // 保存日志回调（按executionId区分不同任务）
        logCallbacks.add(executionId to { log: LogMessage ->
            if(log.level != Level.AV_LOG_ERROR) {
                // Error-level messages never reach this point, so they are neither forwarded nor
                // parsed for progress.
                listener.onLogMessage(log.text)
                val text = log.text
                // Progress parse example: "size= 512kB time=00:01:02.50 bitrate= 67.1kbits/s"
                // gives "00:01:02.50" between the two markers once spaces are removed. That yields
                // 62.5, which is reported as elapsed seconds, not as a fraction of the total.
                if (text.contains("time=") && text.contains("bitrate=")) {
                    val indexTime = text.indexOf("time=")
                    val indexBitrate = text.indexOf("bitrate=")
                    val timeStr =  text.substring(indexTime + 5, indexBitrate).replace(" ", "")
                    // Unparseable times, such as values without three colon-separated parts,
                    // become null and produce no progress callback.
                    val timeSeconds: Double? = runCatching { timeToSeconds(timeStr) }.getOrNull()
                    if (timeSeconds != null) listener.onProgress(timeSeconds.toFloat())
                }
                Log.e("合成信息", "${log.level}<<<<>>>${log.text}")
            }
        })
        // Completion already ran and removed nothing, because the handler did not exist yet, so
        // the just-added handler is removed here.
        if (finished.get()) {
            logCallbacks.firstOrNull { it.first == executionId }?.let { logCallbacks.remove(it) }
        }
        return executionId
    }

    /**
     * Splits on colons, drops trailing empty parts and reads the first three as hours, minutes and
     * seconds: "01:02:03.5" gives 3600 + 120 + 3.5 = 3723.5. Fewer than three parts makes the
     * destructuring throw.
     */
    fun timeToSeconds(time: String): Double {
        val split = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val (hour, minute, second) = split

        return (hour.toDouble() * 3600) + (minute.toDouble() * 60) + (second.toDouble())
    }

    /**
     * Suspends until completion. Success resumes with an empty string; failure resumes with an
     * IllegalArgumentException that runCatching turns into Result.failure. A CancellationException
     * is rethrown instead of being wrapped, so coroutine cancellation still propagates.
     */
    override suspend fun execute(
        cmds: Array<String>,
        onProgress: (Float) -> Unit,
        onLogMessage: (String) -> Unit
    ): Result<String> = runCatching {
        suspendCancellableCoroutine<String> { continuation ->
            val id = startExecution(cmds, object : FFmpegExecuteListener {
                override fun onStart() {

                }

                override fun onProgress(progress: Float) {
                    onProgress.invoke(progress)
                }

                override fun onLogMessage(msg: String) {
                    onLogMessage.invoke(msg)
                }

                override fun onError(code: Int?, msg: String) {
                    continuation.resumeWithException(IllegalArgumentException(msg))
                }

                override fun onSuccess() {
                    continuation.resume("")
                }
            })
            // Cancelling the waiting coroutine also cancels the native run by its id.
            continuation.invokeOnCancellation { FFmpeg.cancel(id) }
        }
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * 分离视频音轨并保存到本地
     * @param videoPath 视频文件路径
     * @param outVoicePath 输出音频文件路径
     * @return 分离成功后，本地音频的文件地址，如果分离失败，返回空
     */
    override suspend fun videoVoiceSeparate(videoPath: String, outVoicePath: String?): String? {
        // A caller-supplied path is used unchanged; otherwise the name combines milliseconds with
        // a random 0–999 suffix. The command drops video (-vn) and encodes audio with libmp3lame.
        val outFilePath = outVoicePath ?: File(getCacheDir(), "voice_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp3").absolutePath
        val cmd = arrayOf(
            "-i", videoPath,
            "-vn",
            "-acodec", "libmp3lame",
            outFilePath
        )
        val result = execute(cmd)
        return if (result.isSuccess) outFilePath else null
    }

    /**
     * 从指定时长后分离音频
     * @param videoPath 视频文件地址
     * @param startTime 开始分离音频时的时间戳，格式为00:00:00
     * @param duration 分离的时间跨度，格式为00:00:00
     * @param outVoicePath 输出音频文件路径
     * @return 分离成功后，本地音频的文件地址，如果分离失败，返回空
     */
    override suspend fun videoVoiceSeparateByTime(videoPath: String, startTime: String, duration: String, outVoicePath: String?): String? {
        // -ss and -t are placed after the input, so they act on the output: audio starts at
        // startTime and lasts duration.
        val outputPath = outVoicePath ?: File(getCacheDir(), "voice_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp3").absolutePath
        //ffmpeg -i video.mp4 -ss 00:00:10 -t 00:00:05 -vn -acodec libmp3lame audio.mp3
        val cmd = arrayOf(
            "-i", videoPath,
            "-ss", startTime,
            "-t", duration,
            "-vn",
            "-acodec", "libmp3lame",
            outputPath
        )
        val result = execute(cmd)
        return if (result.isSuccess) outputPath else null
    }


    /**
     * 音视频合成的方法
     *
     * @param audioPath 音频的本地路径
     * @param videoPath 视频的本地路径
     * @return 返回一个合成后的视频文件的绝对路径
     */
    override suspend fun addAudio2Video(audioPath: String, videoPath: String): String? {
        // Takes audio from the first input and video from the second, copies the video stream
        // without re-encoding, and limits the output to the video's length.
        val outputPath: String =
            File(getCacheDir(), "video_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp4").absolutePath
        // -t is given in seconds: a 12500 ms video gives "12.5". An unreadable video gives 0 ms,
        // and so "0.0".
        val cmd = arrayOf(
            "-i", audioPath,
            "-i", videoPath,
            "-map", "0:a",
            "-map", "1:v",
            "-vcodec", "copy",
            "-t", "${getMediaFileDurationMs(videoPath) / 1000.0f}",
            "-y", outputPath
        )
        val result = execute(cmd)
        return if (result.isSuccess) outputPath else null
    }

    /**
     * 指定多个音频文件，将其合并为一个音频输出
     * @param outDuration   预期输出文件长度，在片段数为2时可以有多种值，默认输出第一个
     *                      在片段大于2时必须为最长片段，不然无效
     * @param audioPaths   list of audio paths
     * @return 合成后的音频文件路径，合成失败返回空
     */
    override suspend fun audiosMix(outDuration: Float?, audioPaths: Array<String>): String? {
        // A single path is returned unchanged and an empty array gives null; neither case runs
        // ffmpeg.
        if (audioPaths.size < 2) {
            return audioPaths.getOrNull(0)//如果音频段数小于2，则无需合成
        }
        // The default length is the first input's, in seconds; a non-null outDuration replaces it.
        var duration = (getMediaFileDurationMs(audioPaths[0]) / 1000.0f)
        val output: String = File(getCacheDir(), "voiceMix_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp3").absolutePath
        if (outDuration != null) {
            duration = outDuration
        }
        val cmds = mutableListOf<String>().apply {
            val sb = StringBuilder()
            for (i in audioPaths.indices) {
                add("-i")
                add(audioPaths[i])
            }
            // For three inputs this yields "amix=inputs=3:dropout_transition=0". The zero
            // transition stops amix from ramping the volume when an input ends.
            sb.append("amix=inputs=${audioPaths.size}:dropout_transition=0")
            add("-filter_complex")
            add(sb.toString())
            add("-t")
            add("$duration")
            add(output)
        }.toTypedArray()

        val result = execute(cmds)
        return if (result.isSuccess) output else null
    }

    /**
     * 循环播放音频到指定的时长
     * @param loopAudioPath 需要循环的音频文件路径
     * @param duration 循环时长，以秒为单位
     * @return 返回生成文件的路径，以备后续操作
     */
    override suspend fun loopAudio2Time(loopAudioPath: String, duration: Float): String? {
        val tempPath = File(getCacheDir(), "voiceLoop_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp3").absolutePath
        // -stream_loop -1 before -i repeats the input without end, and -t cuts the output at
        // duration seconds. The result is re-encoded as 192k MP3.
        val cmd = arrayOf("-stream_loop", "-1", "-i", loopAudioPath, "-c:a", "libmp3lame", "-t", "$duration", "-b:a", "192k", tempPath)
        val result = execute(cmd)
        return if (result.isSuccess) tempPath else null
    }

    /**
     * 调整音频的音量
     * @param audioPath 音频地址
     * @param volume 音量调节系数
     * @return 调节音量完成后，文件的地址
     */
    override suspend fun resetAudioVolume(audioPath: String, volume: Float): String? {
        // volume is a linear factor: 0.5 halves the amplitude and 2.0 doubles it.
        val tempPath = File(getCacheDir(), "audio_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp3").absolutePath
        //ffmpeg -i video.mp4 -af volume=0.5 audio.mp3
        val cmd = arrayOf("-i", audioPath, "-af", "volume=$volume", tempPath)
        val result = execute(cmd)
        return if (result.isSuccess) tempPath else null
    }

    /**
     * 合并音频
     * @param audios 需要合并的音频文件路径列表
     * @return 返回生成文件的路径，以备后续操作
     */
    override suspend fun concatAudio(audios: ArrayList<String>): String? {
        // Only the output extension differs from concatVideo; both use the same list-file
        // concatenation.
        return concatMedia(
            audios,
            File(getCacheDir(), "audio_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp3").absolutePath
        )
    }

    /**
     * 合并视频
     * @param videos 需要合并的视频文件路径列表
     * @return 返回生成文件的路径，以备后续操作
     */
    override suspend fun concatVideo(videos: ArrayList<String>): String? {
        return concatMedia(
            videos,
            File(getCacheDir(), "video_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp4").absolutePath
        )
    }

    /**
     * 合并
     * @param flies 需要合并的文件路径列表
     * @param outFilePath 输出文件的路径
     * @return 返回生成文件的路径，以备后续操作
     */
    private suspend fun concatMedia(flies: ArrayList<String>, outFilePath: String): String? {
        // createTempFile reserves a unique name under the cache directory. The check right after
        // deletes that fresh file, and PrintWriter recreates it at the same path when writing.
        val tempTxtFile = File.createTempFile("temp", ".txt", File(getCacheDir()))
        if (FileUtils.isFileExists(tempTxtFile) || !FileUtils.isFile(tempTxtFile)) {
            FileUtils.delete(tempTxtFile)
        }
        // Writes one concat-demuxer line per path; a single quote becomes '\'' so that it's.mp4 is
        // written as file 'it'\''s.mp4'.
        PrintWriter(tempTxtFile).use { writer ->
            flies.forEach {
                // 单引号需按concat列表的规则转义
                writer.println("file '${it.replace("'", "'\\''")}'")
            }
        }

        // -safe 0 lets the list contain absolute paths.
        val cmd = arrayOf(
            "-f", "concat",
            "-safe", "0",
            "-i", tempTxtFile.absolutePath,
            outFilePath
        )
        val result = execute(cmd)
        // The list file is removed whether the run succeeded or failed.
        tempTxtFile.delete()
        return if (result.isSuccess) outFilePath else null
    }

    /**
     * 音频提取
     * @param videoPath 需要提取音频的视频文件地址
     * @return 提取后的音频文件，路径临时返回，后期如果有需要就是用
     */
    override suspend fun audioSeparation(videoPath: String): String? {
        // Same extraction as videoVoiceSeparate, but always into a new cache file.
        val outFilePath: String = File(getCacheDir(), "audio_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp3").absolutePath
        val cmd = arrayOf(
            "-i", videoPath,
            "-vn",
            "-acodec", "libmp3lame",
            outFilePath
        )
        val result = execute(cmd)
        return if (result.isSuccess) outFilePath else null
    }

    /**
     * 获取视频第一帧图片
     * @param videoPath 需要提取第一帧的视频文件地址
     * @return 视频第一帧的图片地址
     */
    override suspend fun getVideoFirstFrame(videoPath: String): String? {
        val outFilePath = File(getCacheDir(), "frame_${System.currentTimeMillis()}_${Random.nextInt(1000)}.png").absolutePath
        // Seeks to the start of the input, writes exactly one frame through the image2 muxer, and
        // -y overwrites any existing file.
        val cmd = arrayOf(
            "-ss", "0",
            "-i", videoPath,
            "-frames", "1",
            "-f", "image2",
            "-y",
            outFilePath
        )
        val result = execute(cmd)
        return if (result.isSuccess) outFilePath else null
    }

    /**
     * 调整音频播放速率
     * @param audioPath 需要调整播放速率的文件路径
     * @param speed 速率倍数
     * @return 调整完成后的音频地址
     */
    override suspend fun audioSpeedChange(audioPath: String, speed: Float): String? {
        val outFilePath: String =
            File(getCacheDir(), "audio_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp3").absolutePath
        // atempo changes speed without changing pitch: 1.5 plays 1.5 times faster, so a 30 s clip
        // becomes 20 s.
        val cmd = arrayOf(
            "-i", audioPath,
            "-filter:a", "atempo=$speed",
            outFilePath
        )
        val result = execute(cmd)
        return if (result.isSuccess) outFilePath else null
    }

    /**
     * 给媒体文件添加元数据
     * @param videoPath 需要添加元数据的媒体文件路径
     * @param extras 需要添加的元数据:(key,value)
     * @return 添加元数据后的媒体文件地址
     */
    override suspend fun addMediaFormat(videoPath: String, extras: Map<String, String>): String? {
        // An empty map returns the input path itself without making a copy.
        if (extras.isEmpty()) return videoPath
        val outFilePath: String =
            File(getCacheDir(), "video_${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp4").absolutePath
        // Streams are copied as-is, and each entry adds a pair such as "-metadata" "title=a".
        val cmd = mutableListOf<String>().apply {
            add("-i")
            add(videoPath)
            add("-c")
            add("copy")
            extras.forEach {
                add("-metadata")
                add("${it.key}=${it.value}")
            }
            add(outFilePath)
        }.toTypedArray()
        val result = execute(cmd)
        return if (result.isSuccess) outFilePath else null
    }

    /**
     * 获取音频/视频文件的时长（单位：毫秒）
     * @param filePath 音频/视频文件的路径（如 "/sdcard/test.mp3" 或 "/sdcard/test.mp4"）
     * @return 时长（毫秒），若文件无效/解析失败则返回0
     */
    private fun getMediaFileDurationMs(filePath: String?): Long {
        // Prepares a MediaPlayer synchronously to read the duration in milliseconds and releases
        // it in every case. A null path or any failure gives 0.
        if (filePath == null) return 0L
        return runCatching {
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setDataSource(filePath)
                mediaPlayer.prepare()
                mediaPlayer.duration.toLong()
            } finally {
                mediaPlayer.release()
            }
        }.getOrNull() ?: 0L
    }
}
