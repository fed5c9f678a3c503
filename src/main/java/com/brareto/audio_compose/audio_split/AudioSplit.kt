/*
 * Splits an audio file into background and human-voice tracks, choosing per call between an
 * upload-and-poll task service and a per-track request that sends the audio inline. splitAudio
 * first refreshes builtinPercent from a remote switch config, then draws a random number to pick
 * the path. The task path uploads the file, submits a task, polls its history once a second until
 * it settles, then downloads each requested track into the cache directory. The inline path
 * fetches a token, posts the Base64 audio once per requested track and writes each decoded reply
 * to external cache. Callback-based network calls are bridged into coroutines with
 * suspendCoroutine.
 */
package com.brareto.audio_compose.audio_split

import android.util.Base64
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.brareto.audio_compose.audio_split.model.BuiltinSplitBean
import com.brareto.audio_compose.audio_split.model.ResponseSwitchConfig
import com.brareto.audio_compose.audio_split.model.SplitAudioResult
import com.brareto.audio_compose.net.BytedanceInterface
import com.brareto.audio_compose.net.ResponseBytedanceVoice
import com.brareto.audio_compose.net.ResponseVoiceSplitToken
import com.brareto.audio_compose.net.mc.MCAudioComposeInterface
import com.brareto.audio_compose.utils.UploadUtils
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.JsonBody
import com.brareto.network.optional.transmit.DownloadManager
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.network.optional.transmit.DownloadRequestTemplate
import com.brareto.network.optional.transmit.TransmitCallback
import com.brareto.network.template.result.AiSubscriber
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.network.template.result.MainSubscriber
import com.brareto.speech_engine.model.BytedanceVoiceRequest
import com.brareto.speech_engine.model.ResponseCommitTask
import com.brareto.speech_engine.model.ResponseTaskHistory
import com.brareto.speech_engine.model.VoiceSplitRequest
import com.brareto.speech_engine.model.VoiceSplitRequestExtra
import com.brareto.speech_engine.net.AIGroundInterface
import com.brareto.utils_standard.util.FileIOUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

object AudioSplit {

    /**
     * Bit flags for extraType; they can be combined, so 3 asks for both tracks.
     */
    const val BACKGROUND = 1
    const val HUMAN = 2

    /**
     * Chance of taking the task path, held as a value checked against a draw of 0 to 99; it is
     * shared across calls and replaced on each refresh.
     */
    private var builtinPercent = 50
    /**
     * Returns true when builtinPercent is at least the draw; with 50, draws 0 to 50 pick the task
     * path and 51 to 99 pick the inline path.
     */
    private fun judgeUseBuiltin(): Boolean {
        val r = Random.nextInt(100)
        LogUtils.d("随机值：$r.自建值:$builtinPercent")
        return builtinPercent >= r
    }

    /**
     * Suspends until the config request calls onComplete, so the draw in splitAudio always sees
     * the refreshed value when the request completes normally.
     */
    private suspend fun refreshBuiltinPercent(lifecycle: Lifecycle) {
        runCatching {
            suspendCoroutine<Unit> {
                Http.create(MCAudioComposeInterface::class.java, lifecycle).getSwitchConfig(1)
                    .subscribe(object : MainSubscriber<ResponseSwitchConfig, ResponseSwitchConfig>() {
                        override fun onResult(data: ResponseSwitchConfig?) {
                            // A missing response or missing field falls back to 50.
                            builtinPercent = data?.MusicSourceSeparate ?: 50
                        }

                        override fun onComplete() {
                            super.onComplete()
                            it.resume(Unit)
                        }
                    })
            }
        }
    }

    suspend fun  splitAudio(
        extraType: Int,
        audioPath: String,
        lifecycle: Lifecycle
    ): SplitAudioResult {
        // The refresh must finish before judgeUseBuiltin so that the draw uses the current server
        // percentage.
        refreshBuiltinPercent(lifecycle)
        return if (judgeUseBuiltin()) {
            splitAudioByBuiltIn(extraType, audioPath, lifecycle)
                ?: SplitAudioResult()
        } else {
            val enableBackground = (extraType and BACKGROUND) != 0
            val enableHuman = (extraType and HUMAN) != 0
            // Each enabled track is a separate request that runs one after the other, background
            // first; a disabled or failed track stays null.
            SplitAudioResult(
                background = if (enableBackground) splitAudioByBytedance(
                    true,
                    audioPath,
                    lifecycle
                ) else null,
                human = if (enableHuman) splitAudioByBytedance(false, audioPath, lifecycle) else null
            )
        }
    }

    private suspend fun uploadFile(
        filePath: String,
        lifecycle: Lifecycle
    ): String? = suspendCoroutine {
        // Resumes with the uploaded file's URL on success or with null on failure, so callers only
        // need a null check.
        UploadUtils.uploadFile(lifecycle, filePath, { url -> it.resume(url) }, { it.resume(null) })
    }

    /**
     * 下载文件.
     */
    private suspend fun downloadFile(
        url: String
    ): String? = suspendCoroutine {
        // The file lands in the app's internal cache directory; the downloaded file's path is read
        // back from the request in onSuccess.
        val request = DownloadRequest.downloadToDir(url, Utils.getApp().cacheDir.absolutePath)
        DownloadRequestTemplate.configStandardTemplate(request)
        request.setCallback(object : TransmitCallback {
            override fun onProgress(transmittedBytes: Long, totalBytes: Long) {
                LogUtils.d("download:${transmittedBytes}/${totalBytes}")
            }

            override fun onSuccess(downloadRequest: DownloadRequest?) {
                // Can resume with null if the callback gives no request or file.
                it.resume(downloadRequest?.downloadFile?.absolutePath)
            }

            override fun onError(exception: Exception?) {
                exception?.printStackTrace()
                it.resume(null)
            }

        })
        DownloadManager.getInstance().startDownload(request)
    }


    /**
     * 使用AI地带算法拆分.
     *
     * @param extraType 控制是否提取BACKGROUND或者HUMAN
     * @param audioPath 音频文件地址
     * @param lifecycle 当前生命周期
     */
    private suspend fun splitAudioByBuiltIn(
        extraType: Int,
        audioPath: String,
        lifecycle: Lifecycle
    ): SplitAudioResult? {
        val enableHuman = (extraType and HUMAN) != 0
        // Denoising is turned on exactly when the human track is requested, for example 1 for
        // extraType 2 or 3 and 0 for extraType 1.
        val result = requestSplitAudioByBuiltIn(audioPath, if (enableHuman) 1 else 0, lifecycle)
            ?: return null
        // A requested track whose URL is missing makes the whole call return null, while a failed
        // download leaves only that field null.
        return SplitAudioResult(
            background = if ((extraType and BACKGROUND) != 0) downloadFile(
                result.background ?: return null
            ) else null,
            human = if ((extraType and HUMAN) != 0) downloadFile(
                result.human ?: return null
            ) else null,
        )
    }

    /**
     * 请求内置AI地带算法.
     *
     * @param audioPath 音频文件路径
     * @param isDenoise 是否降噪，1：开启降噪，0：不开启降噪
     */
    private suspend fun requestSplitAudioByBuiltIn(
        audioPath: String,
        isDenoise: Int,
        lifecycle: Lifecycle
    ): SplitAudioResult? {
        // Without an uploaded URL there is nothing for the task service to fetch, so the call
        // stops here.
        val url = uploadFile(audioPath, lifecycle) ?: return null
        // The task payload names the model and passes the uploaded URL with the format and the
        // denoise flag as a string.
        val param = mapOf(
            "modelType" to "audiotosplit",
            "args" to mapOf(
                "audio" to mapOf(
                    "format" to "mp3",
                    "url" to url
                ),
                "isDenoise" to isDenoise.toString()
            )
        )
        val requestBody = JsonBody()
        requestBody.setParam(param)
        return suspendCoroutine<SplitAudioResult?> { cont ->
            Http.create(AIGroundInterface::class.java, lifecycle).submitTask(requestBody)
                .subscribe(object : AiSubscriber<ResponseCommitTask>() {
                    override fun onResult(data: ResponseCommitTask) {
                        // Submitting only returns a task id, so the result is collected by polling
                        // the history for that id.
                        requestTaskHistory(
                            data.taskId,
                            lifecycle,
                            {
                                // The noVocals and vocals values are remote URLs that
                                // splitAudioByBuiltIn then downloads.
                                cont.resume(SplitAudioResult(it.noVocals, it.vocals))
                            },
                            {
                                cont.resume(null)
                            }
                        )
                    }

                    override fun handleException(networkException: NetworkException?): Boolean {
                        // Resumes with null before the default handling runs, so the suspended
                        // caller never waits on a failed submit.
                        cont.resume(null)
                        return super.handleException(networkException)
                    }
                })
        }
    }

    /**
     * Calls exactly one of callback or failed once the task reaches a final state or a request
     * fails; while the task is pending it calls itself again, with no retry limit in this code.
     */
    fun requestTaskHistory(
        taskId: String,
        lifecycle: Lifecycle,
        callback: (BuiltinSplitBean) -> Unit,
        failed: () -> Unit
    ) {
        Http.create(AIGroundInterface::class.java, lifecycle).getHistory(
            "audiotosplit",
            taskId
        ).subscribe(object : AiSubscriber<List<ResponseTaskHistory>>() {
            override fun onResult(resultList: List<ResponseTaskHistory>) {
                // An empty list has no task to report, so it counts as failed.
                val task = resultList.firstOrNull() ?: return failed()
                // Only the first history entry is inspected.
                when (task.taskHandleStatus) {
                    ResponseTaskHistory.STATUS_PREPARE, ResponseTaskHistory.STATUS_PROCESSING -> {
                        // 一秒后再次查询
                        AndroidSchedulers.mainThread().scheduleDirect({
                            requestTaskHistory(taskId, lifecycle, callback, failed)
                        }, 1, TimeUnit.SECONDS)
                        return
                    }

                    ResponseTaskHistory.STATUS_SUCCESS -> {
                        // 处理成功
                        try {
                            // The task result is a JSON string that is parsed into
                            // BuiltinSplitBean; malformed JSON is reported as a failure instead of
                            // being thrown.
                            val resp = Gson().fromJson(task.result, BuiltinSplitBean::class.java)
                            callback(resp)
                            return
                        } catch (e: JsonParseException) {
                            e.printStackTrace()
                            failed()
                            return
                        }
                    }
                    else -> {
                        // 失败
                        failed()
                        return
                    }
                }
            }

            override fun handleException(networkException: NetworkException?): Boolean {
                failed()
                return super.handleException(networkException)
            }
        })
    }

    /**
     * Returns the path of the written track file or null; errors are also shown to the user as
     * toasts.
     */
    private suspend fun splitAudioByBytedance(
        extraBackground: Boolean,
        audioPath: String,
        lifecycle: Lifecycle
    ): String? = suspendCoroutine {
        // The whole file is read and Base64-encoded up front, even though it is sent only after
        // the token arrives.
        val base64 = Base64.encodeToString(FileIOUtils.readFile2BytesByChannel(audioPath), Base64.DEFAULT)
        requestToken(lifecycle, { token ->
            val gson = Gson()
            // One request extracts one track, so getting both tracks means two full uploads of the
            // same audio.
            val trackType = if (extraBackground) VoiceSplitRequest.MODEL_BACKGROUND else VoiceSplitRequest.MODEL_HUMAN
            val splitRequest = VoiceSplitRequest(trackType)
            val extra = VoiceSplitRequestExtra("mp3")
            splitRequest.extra = extra
            // The split options are sent as a JSON string nested inside the outer request body.
            val jsonReq = gson.toJson(splitRequest)
            val request = BytedanceVoiceRequest(
                token,
                "MusicSourceSeparate",
                base64,
                jsonReq
            )
            val requestBody = JsonBody()
            requestBody.setParam(request)
            val observable = Http.create(BytedanceInterface::class.java, lifecycle).voiceSplit(requestBody)
            observable.subscribe(object: DisposableObserver<ResponseBytedanceVoice>() {
                override fun onNext(data: ResponseBytedanceVoice) {
                    // A non-OK status shows the server's status text and resolves to null.
                    if (data.status_code != ResponseBytedanceVoice.STATUS_OK) {
                        ToastUtils.showLong(data.status_text)
                        it.resume(null)
                    } else if (data.data == null) {
                        ToastUtils.showLong("数据异常")
                        it.resume(null)
                    } else {
                        val targetAudioPath = if (extraBackground) "background" else "human"
                        // The file name is fixed per track type, so every call for the same track
                        // writes to the same file in external cache.
                        val targetAudio = File(Utils.getApp().externalCacheDir, "$targetAudioPath.mp3")
                        FileIOUtils.writeFileFromBytesByChannel(targetAudio, Base64.decode(data.data, Base64.DEFAULT), true)
                        it.resume(targetAudio.absolutePath)
                    }
                }

                // Left empty because onNext or onError has already resumed the coroutine.
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtils.showLong("服务异常")
                    it.resume(null)
                }

            })

        }, {
            it.resume(null)
        })
    }

    /**
     * Passes a non-null token to callback; a null token or a network error goes to failed instead.
     */
    private fun requestToken(
        lifecycle: Lifecycle,
        callback: (String) -> Unit,
        failed: () -> Unit
    ) {
        Http.create(MCAudioComposeInterface::class.java, lifecycle).getVoiceSplitToken()
            .subscribe(object : MainDataSubscriber<ResponseVoiceSplitToken>() {
                override fun onResult(data: ResponseVoiceSplitToken) {
                    data.token?.let {
                        callback(it)
                    } ?: failed()
                }

                override fun handleException(networkException: NetworkException?): Boolean {
                    failed()
                    // After failed has run, control returns to the subscriber's default exception
                    // handling.
                    return super.handleException(networkException)
                }
            })
    }
}
