/*
 * Converts text to speech through a submit-then-poll task API on AIGroundInterface, then downloads
 * the produced audio. textToSpeech submits the task and passes the returned taskId to requestTask,
 * which queries the task history and, while the task is still preparing or processing, asks again
 * every second through a handler on the main looper. On success the task result is parsed as JSON,
 * its data string is taken as the audio URL, and downloadAudio saves the file under the app cache
 * directory and reports its path. destroy sets isDestroy, which stops the polling at the next
 * result.
 */
package com.brareto.speech_engine.text_to_speech.engine.impl

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.JsonBody
import com.brareto.network.optional.transmit.DownloadManager
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.network.optional.transmit.DownloadRequestTemplate
import com.brareto.network.optional.transmit.SimpleTransmitCallback
import com.brareto.network.template.result.AiSubscriber
import com.brareto.speech_engine.Utils
import com.brareto.speech_engine.model.ResponseCommitTask
import com.brareto.speech_engine.model.ResponseTaskHistory
import com.brareto.speech_engine.net.AIGroundInterface
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.Engine

class InnerEngine : Engine {

    /**
     * Main-looper handler used only to delay the next poll; created on first use.
     */
    private val mainHandle: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var lifecycle: Lifecycle? = null
    private var listener: OnTxtToSpeechListener? = null

    /**
     * Checked on each poll result, so no further poll or callback starts after destroy.
     */
    private var isDestroy = false

    override fun init(lifecycle: Lifecycle?, listener: OnTxtToSpeechListener) {
        this.lifecycle = lifecycle
        this.listener = listener
    }

    override fun textToSpeech(info: SpeechInfo) {
        val body = JsonBody()
        body.putParam("modelType", "TEXT_TO_AUDIO_UNIX")
        body.putParam("text", Utils.newReplaceBdBreak(info.text))
        // Every 'mc_' in voiceActor is removed, so 'mc_abc' is sent as 'abc'.
        body.putParam("audioSpeaker", info.voiceActor.replace("mc_", ""))
        body.putParam("audioType", 6)
        Http.create(AIGroundInterface::class.java, lifecycle)
            .submitTask(body)
            .subscribe(object : AiSubscriber<ResponseCommitTask>() {
                override fun onResult(result: ResponseCommitTask) {
                    requestTask(result.taskId)
                }

                // Reports failure to the listener, then leaves the return value to the base class.
                override fun handleException(exception: NetworkException): Boolean {
                    listener?.onFailed("网络异常")
                    return super.handleException(exception)
                }
            })
    }

    /**
     * Queries the task once per call; polling repeats because this method posts itself again, not
     * because of a loop.
     */
    private fun requestTask(taskId: String) {
        Http.create(AIGroundInterface::class.java, lifecycle).getHistory(
            "TEXT_TO_AUDIO_UNIX",
            taskId
        )
            .subscribe(object : AiSubscriber<List<ResponseTaskHistory>>() {
                override fun onResult(result: List<ResponseTaskHistory>) {
                    if (isDestroy) {
                        return
                    }
                    // An empty history list ends polling silently, with no callback to the
                    // listener.
                    val first =
                        result.firstOrNull() ?: return
                    when (first.taskHandleStatus) {
                        ResponseTaskHistory.STATUS_SUCCESS -> {
                            // Expects result to be a JSON object whose 'data' member is the audio
                            // URL string.
                            val jsonObj =
                                Gson().fromJson(first.result, JsonElement::class.java)
                            val audioUrl = jsonObj.asJsonObject.get("data").asString
                            downloadAudio(audioUrl)
                        }
                        ResponseTaskHistory.STATUS_PREPARE, ResponseTaskHistory.STATUS_PROCESSING -> {
                            // 任务未完成，稍后重新查询
                            mainHandle.postDelayed({
                                requestTask(taskId)
                            }, 1000)
                        }
                        else -> {
                            // Any status other than success, prepare or processing is treated as a
                            // failed task.
                            listener?.onFailed("任务失败")
                        }
                    }
                }
            })
    }

    /**
     * Downloads into the app cache directory using the standard template config; the callback
     * reports the saved file's path, or a failure when the download errors or no file is set.
     */
    private fun downloadAudio(url: String) {
        val request = DownloadRequest.downloadToDir(
            url,
            com.brareto.utils_standard.util.Utils.getApp().cacheDir.absolutePath
        )
        DownloadRequestTemplate.configStandardTemplate(request)
        request.setCallback(object : SimpleTransmitCallback() {
            override fun onSuccess(request: DownloadRequest) {
                val file = request.downloadFile?.absolutePath
                if (file == null) {
                    listener?.onFailed("下载失败")
                } else {
                    listener?.onSuccess(file)
                }
            }

            override fun onError(exception: Exception) {
                super.onError(exception)
                listener?.onFailed("下载失败")
            }
        })
        DownloadManager.getInstance().startDownload(request)
    }

    override fun destroy() {
        // Clears the lifecycle and listener; a poll that is already posted still sends its query,
        // but its result is dropped at the isDestroy check.
        isDestroy = true
        lifecycle = null
        listener = null
    }
}
