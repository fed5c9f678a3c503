/*
 * Contract for a text-to-speech backend: init supplies a lifecycle and a result listener,
 * textToSpeech starts a synthesis that reports back through that listener, and destroy ends use;
 * the companion holds engine identifier strings.
 */
package com.brareto.speech_engine.text_to_speech.engine

import androidx.lifecycle.Lifecycle
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo

interface Engine {

    companion object{
        const val BYTEDANCE = "BYTEDANCE" // 字节跳动
        const val TG = "TG"
        const val AILIN = "AILIN"
        const val BAIDU = "BAIDU" //百度
        const val Microsoft = "Microsoft"
    }

    fun init(lifecycle: Lifecycle?,listener: OnTxtToSpeechListener)

    // 文本合成语音
    fun textToSpeech(info: SpeechInfo)

    fun destroy()
}
