/*
 * Synthesises speech with Microsoft's text-to-speech service. textToSpeech converts the text with
 * Utils.newReplaceMcBreak, wraps it in SSML built from the SpeechInfo, and posts it with an output
 * format chosen from info.format. An audio reply is written to a new file, and its path goes to
 * the listener. init must run first to set the lifecycle and listener, and after destroy replies
 * are still written but nobody is told.
 */
package com.brareto.speech_engine.text_to_speech.engine.impl

import androidx.lifecycle.Lifecycle
import com.brareto.network.Http
import com.brareto.speech_engine.Utils
import com.brareto.speech_engine.extens.newFile
import com.brareto.speech_engine.net.MicrosoftInterface
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.Engine
import io.reactivex.observers.DisposableObserver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.io.FileOutputStream

/**
 * 微软语音合成：发音人为 "ms_" 加微软的 voice 名，整段文本一次合成为一个文件
 */
class MicrosoftEngine : Engine {

    companion object {
        /**
         * 停顿与拼音标记转换后包成 SSML，和 speak 发出的文本相同
         */
        fun preprocessing(speechInfo: SpeechInfo): String {
            return createSsml(speechInfo, Utils.newReplaceMcBreak(speechInfo.text))
        }

        /**
         * speechRate/pitchRate 的 -500..500 对应 -50%..50%
         */
        private fun createSsml(info: SpeechInfo, text: String): String {
            // Volume is inserted unchanged, while rate and pitch use a tenth of their values.
            var content = "<prosody rate=\"${info.speechRate / 10}%\" pitch=\"${info.pitchRate / 10}%\" volume=\"${info.volume}\">$text</prosody>"
            if (info.voiceStyle.isNotEmpty()) {
                // A role is added only together with a style, so a role without a style is
                // dropped.
                val role = if (info.voiceRole.isNotEmpty()) " role=\"${info.voiceRole}\"" else ""
                content = "<mstts:express-as style=\"${info.voiceStyle}\"$role>$content</mstts:express-as>"
            }
            return "<speak version=\"1.0\" xmlns=\"http://www.w3.org/2001/10/synthesis\" " +
                    "xmlns:mstts=\"https://www.w3.org/2001/mstts\" xml:lang=\"zh-CN\">" +
                    "<voice name=\"${info.voiceActor.replace("ms_", "")}\">$content</voice></speak>"
        }
    }

    private var lifecycle: Lifecycle? = null
    private var listener: OnTxtToSpeechListener? = null

    override fun init(lifecycle: Lifecycle?, listener: OnTxtToSpeechListener) {
        this.lifecycle = lifecycle
        this.listener = listener
    }

    override fun textToSpeech(info: SpeechInfo) {
        val path = newFile(info.format)
        // Only "wav" gets 16 kHz 16-bit mono PCM, and every other format gets 16 kHz 128 kbit/s
        // mono MP3.
        val outputFormat = if (info.format == "wav") "riff-16khz-16bit-mono-pcm" else "audio-16khz-128kbitrate-mono-mp3"
        val body = preprocessing(info).toRequestBody("application/ssml+xml".toMediaType())
        Http.create(MicrosoftInterface::class.java, lifecycle)
            .speech(outputFormat, body)
            .subscribe(object : DisposableObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    // Only an audio response is kept; anything else is a failure.
                    if (responseBody.contentType()?.type == "audio") {
                        // The whole body is read into memory and written at once, and use closes
                        // the stream even if the write fails.
                        FileOutputStream(path).use { it.write(responseBody.bytes()) }
                        listener?.onSuccess(path)
                        return
                    }
                    listener?.onFailed("微软语音合成失败")
                }

                override fun onError(e: Throwable) {
                    // A request error gives the same message as a non-audio reply.
                    listener?.onFailed("微软语音合成失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Only drops the listener, like the other short-text engines.
     */
    override fun destroy() {
        listener = null
    }
}
