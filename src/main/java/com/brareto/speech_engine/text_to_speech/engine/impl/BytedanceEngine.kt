/*
 * Turns a SpeechInfo into one audio file through a remote text-to-speech call made with
 * BytedanceInterface. textToSpeech splits the text by line, then into chunks of at most TEXT_LIMIT
 * characters, filling the parallel lists texts and files, and builds one shared request carrying
 * the audio settings. speech sends the chunks one at a time, and each next call starts only after
 * the previous response has been written to its file, so curIndex walks both lists in order. After
 * the last chunk, contactAudio reports the single file or merges several through contact; init
 * must run first so the listener and lifecycle are set.
 */
package com.brareto.speech_engine.text_to_speech.engine.impl

import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.Lifecycle
import com.brareto.network.Http
import com.brareto.speech_engine.Utils
import com.brareto.speech_engine.extens.contact
import com.brareto.speech_engine.extens.newFile
import com.brareto.speech_engine.extens.OnExecuteListener
import com.brareto.speech_engine.model.BytedanceRequest
import com.brareto.speech_engine.model.BytedanceResponse
import com.brareto.speech_engine.net.BytedanceInterface
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.Engine
import io.reactivex.observers.DisposableObserver
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.min

/**
 * 使用字节跳动的语音转换服务
 */
class BytedanceEngine : Engine {
    /**
     * Shared by every chunk; speech replaces only its request part before each call.
     */
    private var request: BytedanceRequest? = null
    private var listener: OnTxtToSpeechListener? = null
    private var outputStream: OutputStream? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Output paths, index-aligned with texts, so entry i receives the audio for texts[i].
     */
    private val files = mutableListOf<String>()
    /**
     * Index of the chunk being sent; reset to 0 by textToSpeech and advanced only after a chunk's
     * audio is written.
     */
    private var curIndex = 0
    private val texts = mutableListOf<String>()
    override fun init(lifecycle: Lifecycle?, listener: OnTxtToSpeechListener) {
        this.listener = listener
        this.lifecycle = lifecycle
    }

    override fun textToSpeech(info: SpeechInfo) {
        // Resets the index and both lists so each conversion starts from the first chunk; empty
        // lines produce no chunk.
        curIndex = 0
        files.clear()
        texts.clear()
        info.text.split("\n").forEach {
            if (it.isNotEmpty()) {
                // 切割
                var startOffset = 0
                // Lines no longer than TEXT_LIMIT become one chunk; longer ones are cut, so a
                // 600-character line with no brackets or letters at the cuts gives pieces 0–260,
                // 260–520 and 520–600.
                if (it.length > TEXT_LIMIT) {
                    var brIndex = 0
                    while (startOffset < it.length) {
                        val endOffset = min(startOffset + TEXT_LIMIT, it.length)
                        var temp = it.substring(startOffset, endOffset)
                        // 特殊处理，[打开Apple ID] 当中间含有[]的情况
                        val lastOpenBracket = temp.lastIndexOf('[')
                        val lastCloseBracket = temp.lastIndexOf(']')
                        var offset = 0
                        // If the chunk ends inside an unclosed bracket, it is cut before that '['
                        // and offset goes negative so the next chunk starts at the bracket; a '['
                        // at index 250 of a 260-character chunk gives offset -10 and a next start
                        // of 250. A '[' at index 0 is left alone.
                        if (lastOpenBracket > 0 && lastOpenBracket > lastCloseBracket) {
                            var tempLen = temp.length
                            temp = temp.substring(0, lastOpenBracket)
                            offset = (temp.length - tempLen)
                        }
                        val lastChar = temp.last()
                        // Index 1 is the last letter itself; the loop looks back up to 44
                        // characters for a non-letter and keeps the chunk through it. If a
                        // 260-character chunk ends in 'wor' after a space at position 256, it is
                        // cut to 257 characters and offset drops by 3, so the word moves whole
                        // into the next chunk. A longer run of letters leaves the cut unchanged.
                        if (lastChar in 'A'..'Z' || lastChar in 'a'..'z') {
                            // 最后一个字母为英文，需要处理
                            syncLetter@for (index in 1 until min(temp.length - 1, 45)) {
                                // 防止切割单词
                                val maybeLastCha = temp[temp.length - index]
                                if (maybeLastCha !in 'A'..'Z' && maybeLastCha !in 'a'..'z') {
                                    // 非字母
                                    var tempLen = temp.length
                                    temp = temp.substring(0, temp.length - index + 1)
                                    offset += (temp.length - tempLen)
                                    break@syncLetter
                                }
                            }
                        }
                        // Each piece gets its own file, named from brIndex, and its text is
                        // wrapped in a speak element after matchBreak.
                        val sourceFile = newFile("$brIndex", info.format)
                        files.add(sourceFile)
                        temp = "<speak>${matchBreak(temp)}</speak>"
                        texts.add(temp)
                        // endOffset plus the negative trims, so the next piece begins right after
                        // the text kept here.
                        startOffset = (endOffset + offset)
                        brIndex += 1
                    }
                } else {
                    val sourceFile = newFile(info.format)
                    files.add(sourceFile)
                    val temp = "<speak>${matchBreak(it)}</speak>"
                    texts.add(temp)
                }
            }
        }
        request = BytedanceRequest()
        request?.app = BytedanceRequest.APP()
        request?.user = BytedanceRequest.User()
        val audio = BytedanceRequest.Audio()
        // speechRate maps to speed: 500 gives (1000 / 1000) * 20 = 20, 0 gives 10, and toInt drops
        // any fraction.
        var speed = ((info.speechRate + 500) / 1000.0f * 20).toInt()
        audio.speed = speed
        audio.encoding = info.format
        // 这里需要转化
        audio.volume =
            (info.volume / 10.0f).toInt()
        // With no voiceRole the voice is 'other' and no style_name is set; otherwise the role is
        // sent with voiceStyle.
        audio.voice = if (TextUtils.isEmpty(info.voiceRole)) "other" else info.voiceRole
        if (!TextUtils.isEmpty(info.voiceRole)) {
            audio.style_name = info.voiceStyle
        }
        audio.voice_type = info.voiceActor
        request?.audio = audio
        // Sends only when at least one chunk exists and every chunk has a file; text made only of
        // empty lines ends in onFailed.
        if (texts.isNotEmpty() && texts.size == files.size) {
            speech()
        } else {
            listener?.onFailed("内容异常，分解出的内容为空")
        }
    }

    /**
     * Sends texts[curIndex] and opens files[curIndex] for the reply; the observer either reports
     * failure, or writes the audio and continues by calling speech again.
     */
    private fun speech() {
        val req = BytedanceRequest.Request()
        req.text = texts[curIndex]
        request?.request = req
        outputStream = FileOutputStream(files[curIndex])
        Http.create(
            BytedanceInterface::class.java,
            lifecycle
        ).textToSpeech(request!!).subscribe(object : DisposableObserver<BytedanceResponse>() {
            // A network error closes the open file and ends the chain, so the remaining chunks are
            // never sent.
            override fun onError(e: Throwable) {
                outputStream?.close()
                listener?.onFailed("字节语音网络请求出错")
            }

            override fun onComplete() {
            }

            override fun onNext(t: BytedanceResponse) {
                val code = t.code
                // Only code 3000 counts as success; any other or missing code closes the file and
                // reports failure.
                if (code == null || code != 3000) {
                    outputStream?.close()
                    listener?.onFailed("字节语音网络请求出错")
                } else {
                    // The data field holds Base64 audio, which is decoded and written whole to
                    // this chunk's file before the stream is closed.
                    val buf = Base64.decode(t.data, Base64.DEFAULT)
                    outputStream?.write(buf)
                    outputStream?.close()
                    // Merges only after the last index; otherwise it advances and requests the
                    // next chunk, which keeps the audio in text order.
                    if (curIndex == files.size - 1) {
                        contactAudio()
                    } else {
                        curIndex += 1
                        speech()
                    }
                }
            }
        })
    }

    /**
     * A single file is reported as it is; several are passed to contact, whose callback forwards
     * the merged path or the error message to the listener.
     */
    private fun contactAudio() {
        if (files.isEmpty()) {
            listener?.onFailed("")
            return
        }
        if (files.size == 1) {
            listener?.onSuccess(files[0])
        } else {
            contact(files, object : OnExecuteListener {
                override fun onSuccess(path: String) {
                    listener?.onSuccess(path)
                }

                override fun onFailed(msg: String) {
                    listener?.onFailed(msg)
                }
            })
        }
    }

    override fun destroy() {
        // Only drops the listener, so callbacks from requests still pending reach no one.
        listener = null
    }

    companion object {
        const val APP_ID = "YOUR_APP_ID"
        const val APP_CLUSTER = "volcano_tts"
        const val APP_TOKEN = "YOUR_APP_TOKEN"
        /**
         * Upper bound on characters per chunk; trimming for brackets and words can make a chunk
         * shorter.
         */
        const val TEXT_LIMIT = 260

        /**
         * 预处理
         */
        fun preprocessing(speechInfo: SpeechInfo): String {
            // Wraps the whole text in one speak element without splitting it into chunks.
            return "<speak>${matchBreak(speechInfo.text)}</speak>"
        }

        private fun matchBreak(text: String): String {
            return Utils.newReplaceBreak(text)
        }
    }
}
