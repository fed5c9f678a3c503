/*
 * Synthesizes long text as an asynchronous task. textToSpeech refreshes the token, submits the
 * whole text in one JSON request and receives a task id. getSpeakAudio then polls that task,
 * re-querying on the main thread 2 seconds after each unfinished answer, until it reports SUCCESS,
 * fails, or the engine is destroyed. downloadAudio saves the finished audio to a new file and
 * passes its path to the listener. The token is kept in SPUtils under keys separate from
 * ALiEngine's.
 */
package com.brareto.speech_engine.text_to_speech.engine.impl

import androidx.lifecycle.Lifecycle
import com.google.gson.JsonObject
import com.brareto.network.Http
import com.brareto.network.optional.transmit.DownloadManager
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.network.optional.transmit.DownloadRequestTemplate
import com.brareto.network.optional.transmit.TransmitCallback
import com.brareto.speech_engine.extens.newFile
import com.brareto.speech_engine.extens.ali.AccessToken
import com.brareto.speech_engine.model.AliGetAudioResponse
import com.brareto.speech_engine.model.AliStartAudioResponse
import com.brareto.speech_engine.net.AliInterface2
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.Engine
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.SPUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 阿里长文本语音合成
 */
class AliLongEngine : Engine {
    companion object{
        const val APP_ID = "YOUR_ALI_ACCESS_KEY_ID"
        const val APP_KEY = "YOUR_ALI_APP_KEY"
        const val APP_SECRET = "YOUR_ALI_ACCESS_KEY_SECRET"
        /**
         * These preference keys differ from ALiEngine's, so the two engines keep separate tokens.
         */
        const val TOKEN = "ali_token_long"
        const val EXPIRE_TIME = "ali_expire_time_long"
    }

    private var lifecycle: Lifecycle? = null

    private var listener: OnTxtToSpeechListener? = null

    //是否正在销毁
    private var isDestroy = false

    override fun init(lifecycle: Lifecycle?,listener: OnTxtToSpeechListener) {
        this.lifecycle = lifecycle
        this.listener = listener
    }

    /**
     * getToken runs on every call whatever the stored expiry, blocking the caller for up to 5
     * seconds; if it fails, the request is sent with the previously stored token.
     */
    override fun textToSpeech(info: SpeechInfo) {

        //刷新token
        getToken()

        val requestParam = JsonObject()

        val header = JsonObject()
        header.addProperty("appkey",APP_KEY)
        header.addProperty("token",SPUtils.getInstance().getString(TOKEN))
        requestParam.add("header",header)

        val payload = JsonObject()
        val ttsParam = JsonObject()
        // Any "all_" in the voice name is removed before sending, and the whole text goes out in
        // one request without splitting.
        ttsParam.addProperty("voice",info.voiceActor.replace("all_",""))
        ttsParam.addProperty("sample_rate",info.sampleRate)
        ttsParam.addProperty("format",info.format)
        ttsParam.addProperty("text",info.text)
        ttsParam.addProperty("enable_subtitle",false)
        payload.add("tts_request",ttsParam)
        requestParam.add("payload",payload)

        Http.create(AliInterface2::class.java,lifecycle)
            .speech(requestParam)
            .subscribe(object : DisposableObserver<AliStartAudioResponse>(){
                override fun onNext(t: AliStartAudioResponse) {
                    // A response without data has no task id to poll, so it is reported as a
                    // failure.
                    val data = t.data ?: run {
                        listener?.onFailed("阿里语音合成失败")
                        return
                    }
                    getSpeakAudio(data.task_id,info)
                }

                override fun onError(e: Throwable) {
                    listener?.onFailed("阿里语音合成失败")
                }

                override fun onComplete() {
                }
            })

    }

    /**
     * Runs AccessToken.apply on a worker thread and waits up to 5 seconds; only a non-empty token
     * is stored with its expiry, otherwise the failure is logged and the stored values are left as
     * they were.
     */
    private fun getToken(){
        val accessToken = AccessToken(APP_ID, APP_SECRET)
        val tokenThread = object : Thread() {
            override fun run() {
                try {
                    accessToken.apply()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        tokenThread.start()
        try {
            tokenThread.join(5 * 1000L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        val newToken = accessToken.token
        if (newToken.isNullOrEmpty()) {
            LogUtils.d("获取阿里token失败")
            return
        }
        SPUtils.getInstance().put(TOKEN,newToken)
        SPUtils.getInstance().put(EXPIRE_TIME,accessToken.getExpireTime())
    }

    /**
     * 查询音频合成结果
     */
    private fun getSpeakAudio(taskId: String,info: SpeechInfo){
        // isDestroy is checked at each poll, so destroy stops the loop at the next scheduled
        // attempt; a query already sent still reports to the listener.
        if(isDestroy){
            LogUtils.d("在合成完毕宿主页关闭了")
            return
        }
        Http.create(AliInterface2::class.java, lifecycle)
            .getSpeechAudio(APP_KEY, SPUtils.getInstance().getString(TOKEN),taskId)
            .subscribe(object : DisposableObserver<AliGetAudioResponse>(){
                override fun onNext(t: AliGetAudioResponse) {
                    // Both status 200 and error_code 20000000 are required; anything else ends
                    // polling with a failure.
                    if(t.status != 200 || t.error_code != 20000000L){
                        listener?.onFailed("阿里语音合成失败")
                        return
                    }

                    //任务处理中
                    if(t.error_message != "SUCCESS"){
                        // Any message other than SUCCESS means the task is still running, so the
                        // same task is queried again after 2000 ms, with no limit on the number of
                        // attempts.
                        val mainThread = AndroidSchedulers.mainThread()
                        mainThread.scheduleDirect(
                            Runnable { getSpeakAudio(taskId,info) }, 2000, TimeUnit.MILLISECONDS
                        )
                        return
                    }

                    //获取音频失败
                    if(t.data.audio_address == null){
                        listener?.onFailed("阿里语音合成失败")
                        return
                    }

                    downloadAudio(t.data.audio_address,info.format)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    listener?.onFailed("阿里语音合成失败")
                }

                override fun onComplete() {
                }

            })
    }

    private fun downloadAudio(audioUrl: String, suffix: String){
        // The audio is saved to a fresh path from newFile with the requested format as suffix, and
        // that path is what onSuccess receives.
        val filePath = newFile(suffix)
        val request = DownloadRequest.downloadToFile(audioUrl, filePath)
        request.callback = object : TransmitCallback {
            override fun onSuccess(downloadRequest: DownloadRequest) {
                listener?.onSuccess(filePath)
            }

            override fun onError(exception: Exception?) {
                exception?.printStackTrace()
                listener?.onFailed("阿里语音合成失败")
            }

            override fun onProgress(current: Long, total: Long) {
            }
        }
        DownloadRequestTemplate.configStandardTemplate(request)
        DownloadManager.getInstance().startDownload(request)
    }

    /**
     * Only stops polling; the listener stays set, so a download already started still reports its
     * result.
     */
    override fun destroy() {
        isDestroy = true
    }

}
