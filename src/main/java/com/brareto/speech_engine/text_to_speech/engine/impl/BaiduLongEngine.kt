/*
 * Produces one audio file for a whole SpeechInfo text through an asynchronous long-text synthesis
 * service, then reports the local path or a failure to the listener. textToSpeech makes sure a
 * cached token exists, and speak submits the task and keeps its id in taskId. getResult polls that
 * task every 10 seconds until it leaves the running state, and downFile saves the result to a new
 * local file. Each stage reports failure through listener, which is null after destroy, so later
 * results are dropped.
 */
package com.brareto.speech_engine.text_to_speech.engine.impl

import androidx.lifecycle.Lifecycle

import com.brareto.network.Http
import com.brareto.network.optional.transmit.DownloadManager
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.network.optional.transmit.SimpleTransmitCallback
import com.brareto.speech_engine.Utils
import com.brareto.speech_engine.extens.newFile
import com.brareto.speech_engine.model.BaiduRequest
import com.brareto.speech_engine.model.BaiduResponse
import com.brareto.speech_engine.model.BaiduToken
import com.brareto.speech_engine.net.BaiduLongInterface
import com.brareto.speech_engine.net.BaiduTokenInterface
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.Engine
import com.brareto.utils_standard.util.SPUtils

import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class BaiduLongEngine : Engine {
    companion object {

        const val TEXT_LIMIT = 60

        const val APP_ID = "YOUR_APP_ID"
        const val APP_KEY = "YOUR_APP_KEY"
        const val APP_SECRET = "YOUR_APP_SECRET"
        /**
         * Same SPUtils keys as BaiduEngine, so both engines share one cached token and expiry.
         */
        const val TOKEN = "baidu_token"
        const val EXPIRE_TIME = "baidu_expire_time"

    }

    internal var listener: OnTxtToSpeechListener? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Id of the most recently submitted task; getResult reads it on every poll, so a new speak
     * call changes which task is followed.
     */
    private var taskId: String? = null

    /**
     * Gets and caches a token the same way BaiduEngine does, then submits the task with speak.
     */
    private fun getToken(info: SpeechInfo) {
        Http.create(BaiduTokenInterface::class.java, lifecycle)
            .getToken(
                "client_credentials",
                APP_KEY,
                APP_SECRET
            )
            .subscribe(object : DisposableObserver<BaiduToken>() {
                override fun onComplete() {
                }

                override fun onNext(response: BaiduToken) {
                    if (response.error != null) {
                        listener?.onFailed("百度语音合成失败")
                    } else {
                        SPUtils.getInstance().put(TOKEN, response.access_token)
                        // Seconds times 1000 plus now gives the absolute expiry in milliseconds
                        // that textToSpeech compares.
                        SPUtils.getInstance().put(EXPIRE_TIME, response.expires_in!! * 1000 + System.currentTimeMillis())
                        speak(info)
                    }
                }

                override fun onError(e: Throwable) {
                    listener?.onFailed("百度语音合成失败")
                }
            })
    }

    override fun init(lifecycle: Lifecycle?, listener: OnTxtToSpeechListener) {
        this.listener = listener
        this.lifecycle = lifecycle
    }

    override fun textToSpeech(info: SpeechInfo) {
        // Reuses the cached token while more than a minute of its lifetime remains; otherwise it
        // fetches a new one first.
        if (SPUtils.getInstance().getLong(EXPIRE_TIME, 0) - 60000 > System.currentTimeMillis()) {
            speak(info)
        } else {
            getToken(info)
        }
    }

    /**
     * Sends the whole text in one request. voiceActor must be a numeric string, since toInt throws
     * on anything else, and pitch uses the same mapping as speed.
     */
    private fun speak(info: SpeechInfo) {
        Http.create(BaiduLongInterface::class.java, lifecycle)
            .speech(
                BaiduRequest(replaceBdBreak(info.text), info.voiceActor.toInt(), getSpeed(info.speechRate), getSpeed(info.pitchRate), getVolume(info.volume)),
                SPUtils.getInstance().getString(TOKEN))
            .subscribe(object : DisposableObserver<BaiduResponse>() {
                override fun onComplete() {
                }

                override fun onNext(response: BaiduResponse) {
                    // A reply without task_id fails at once; otherwise polling begins.
                    if (response.task_id != null) {
                        taskId = response.task_id
                        getResult()
                    }else {
                        listener?.onFailed("百度语音合成失败")
                    }
                }

                override fun onError(e: Throwable) {
                    listener?.onFailed("百度语音合成失败")
                }
            })
    }

    /**
     * Each call schedules one status query 10 s later on the io scheduler, and a Running task
     * calls getResult again, so polling repeats every 10 s with no count limit. Success with a
     * result downloads it, while Failure or a missing result fails. Any other status stops polling
     * without telling the listener. Each entry in tasks_info is handled in turn.
     */
    internal fun getResult() {
        // Nothing is scheduled until a task id has been received.
        taskId?.let { id ->
            Schedulers.io().scheduleDirect({
                Http.create(BaiduLongInterface::class.java, lifecycle)
                    .getTaskResult(
                        BaiduRequest(id),
                        SPUtils.getInstance().getString(TOKEN))
                    .subscribe(object : DisposableObserver<BaiduResponse>() {
                        override fun onComplete() {
                        }

                        override fun onNext(response: BaiduResponse) {
                            if (response.tasks_info != null) {
                                response.tasks_info?.forEach {
                                    if (it.task_status == "Success") {
                                        if (it.task_result != null) {
                                            downFile(it.task_result!!.speech_url)
                                        }else {
                                            listener?.onFailed("百度语音合成失败")
                                        }
                                    }
                                    if (it.task_status == "Failure") {
                                        listener?.onFailed("百度语音合成失败")
                                    }
                                    if (it.task_status == "Running") {
                                        getResult()
                                    }
                                }
                            }else {
                                listener?.onFailed("百度语音合成失败")
                            }
                        }

                        override fun onError(e: Throwable) {
                            listener?.onFailed("百度语音合成失败")
                        }
                    })
            }, 10000, TimeUnit.MILLISECONDS)
        }
    }

    internal fun downFile(url: String?) {
        // Downloads the result into a new local mp3 file; on success the file's absolute path goes
        // to the listener, and on error a fixed failure message does.
        val request = DownloadRequest.downloadToFile(
            url,
            newFile("mp3")
        )
        request.setSupportAppend(false)
        request.setProgressCallbackInterval(1000)
        request.setCallback(object : SimpleTransmitCallback() {
            override fun onSuccess(request: DownloadRequest) {
                request.downloadFile?.let { file -> listener?.onSuccess(file.absolutePath) }
            }

            override fun onError(exception: Exception) {
                super.onError(exception)
                listener?.onFailed("思必驰文字转语音出现网络错误")
            }
        })
        DownloadManager.getInstance().startDownload(request)
    }

    /**
     * Same mapping as BaiduEngine.getSpeed but returns an Int: -500 gives 0, 0 gives 5 and 500
     * gives 5 + 10 = 15.
     */
    private fun getSpeed(rate: Int) : Int {
        return when {
            rate == 0 -> 5
            rate < 0 -> {
                (((rate + 500) / 500.0f) * 5).toInt()
            }
            else -> {
                5 + ((rate / 500.0f) * 10).toInt()
            }
        }
    }

    /**
     * Maps 0..100 to 0..15 with truncation, so 100 gives 15 and 33 gives 4.95, which becomes 4.
     */
    private fun getVolume(volume: Int) : Int {
        return ((volume / 100.0f) * 15).toInt()
    }

    private fun replaceBdBreak(text: String): String {
        return Utils.newReplaceBdBreak(text)
    }

    /**
     * Only clears the listener; a pending poll or download keeps running, but its result is
     * dropped.
     */
    override fun destroy() {
        listener = null
    }

}
