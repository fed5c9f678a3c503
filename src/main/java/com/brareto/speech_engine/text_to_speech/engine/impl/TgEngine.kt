/*
 * Turns the text of a SpeechInfo into one audio file through a remote text-to-speech service. The
 * text is split into lines, and long lines into chunks, with each chunk paired with its own target
 * file. A stored token is reused while still valid and fetched again with a signed request
 * otherwise. Chunks are then synthesized strictly one after another: each request returns a URL,
 * the URL is downloaded into that chunk's file, and the next request follows. After the last
 * chunk, contactAudio reports the result. `init` must run first to attach the listener, and
 * `destroy` detaches it and cancels any running download.
 */
package com.brareto.speech_engine.text_to_speech.engine.impl

import androidx.lifecycle.Lifecycle
import com.brareto.network.Http
import com.brareto.network.optional.transmit.DownloadManager
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.network.optional.transmit.SimpleTransmitCallback
import com.brareto.speech_engine.Utils
import com.brareto.speech_engine.extens.contact
import com.brareto.speech_engine.extens.newFile
import com.brareto.speech_engine.extens.OnExecuteListener
import com.brareto.speech_engine.model.TgRequest
import com.brareto.speech_engine.model.TgResponse
import com.brareto.speech_engine.model.TgToken
import com.brareto.speech_engine.model.TgTokenRequest
import com.brareto.speech_engine.net.TgApiInterface
import com.brareto.speech_engine.net.TgTokenApiInterface
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.Engine
import com.brareto.utils_standard.util.SPUtils
import io.reactivex.observers.DisposableObserver
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.min

/**
 * 思必驰.
 */
class TgEngine : Engine {
    companion object {
        const val PUBLIC_KEY = "YOUR_PUBLIC_KEY"
        const val SECRET_KEY = "YOUR_SECRET_KEY"
        const val PRODUCT_ID = "YOUR_PRODUCT_ID"

        /**
         * These are keys into the SPUtils store, so the token and its expiry persist between calls
         * and engine instances.
         */
        const val TOKEN = "tg_token"
        const val EXPIRE_TIME = "tg_expire_time"

        /**
         * This is the maximum number of characters in one chunk. Lines up to this length are sent
         * whole.
         */
        const val TEXT_LIMIT = 200

        /**
         * This wraps the text in the same SSML that `speech` sends and applies the same break
         * replacement, for callers outside the engine.
         */
        fun preprocessing(speechInfo: SpeechInfo): String {
            return createSsml(speechInfo.text).replaceTgBreak()
        }

        private fun String.replaceTgBreak(): String {
            return Utils.newReplaceTgBreak(this)
        }

        private fun createSsml(text: String): String {
            return "<?xml version=\"1.0\" encoding=\"utf8\"?><speak xml:lang=\"cn\"><p>${text}</p></speak>"
        }
    }

    private var listener: OnTxtToSpeechListener? = null
    private var lifecycle: Lifecycle? = null

    /**
     * `files` and `texts` are parallel lists. Entry i of `files` is the download target for the
     * audio of `texts[i]`, and both are read through `curIndex`.
     */
    private val files = ArrayList<String>()

    private val texts = ArrayList<String>()
    /**
     * This is the chunk currently being synthesized. It advances only after that chunk's download
     * succeeds.
     */
    private var curIndex = 0

    /**
     * This holds the id of the running download so that `destroy` can cancel it. It is null when
     * no download is running.
     */
    private var taskId: Int? = null

    override fun init(lifecycle: Lifecycle?, listener: OnTxtToSpeechListener) {
        this.listener = listener
        this.lifecycle = lifecycle
    }

    /**
     * Both lists and the index are reset, so a new call discards any chunks from a previous run.
     */
    override fun textToSpeech(info: SpeechInfo) {
        curIndex = 0
        files.clear()
        texts.clear()

        // Splitting happens only on "\n", and empty lines produce no chunk.
        val arrays = info.text.split("\n")

        arrays.forEach {
            if (it.isNotEmpty()) {
                if (it.length > TEXT_LIMIT) {
                    var index = 0
                    var start = 0
                    while (start < it.length) {
                        var end = min(start + TEXT_LIMIT, it.length)

                        var subContent = it.substring(start, end)

                        var offset = 0
                        // 处理英文
                        var englishStartIndex = -1
                        var englishEndIndex = -1
                        for (i in subContent.length - 1 downTo 0) {
                            if (subContent[i] == '[') {
                                englishStartIndex = i
                                break
                            }
                        }
                        for (i in subContent.length - 1 downTo 0) {
                            if (subContent[i] == ']') {
                                englishEndIndex = i
                                break
                            }
                        }
                        // An unclosed '[' near the end of the chunk moves the cut to just before
                        // it, so a bracketed part is not split. For example, a 200-char chunk with
                        // its last '[' at 190 and no later ']' becomes 190 chars, giving offset
                        // -10. A '[' at index 0 is ignored, so this step never empties the chunk.
                        if (englishStartIndex > 0 && englishStartIndex > englishEndIndex) {
                            val length = subContent.length
                            subContent = subContent.substring(0, englishStartIndex)
                            offset += (subContent.length - length)
                        }

                        //最后分段，如果最后结尾是英文，则在结尾往前寻找，找到最后一段英文字符作为结尾
                        val endSearch = min(subContent.length - 1, 45)
                        // Only the letters A-Z and a-z count as English here. The
                        // loop looks back over at most 44 chars for a non-letter and keeps it as
                        // the last char of the chunk. If none is found in that window, the chunk
                        // stays whole.
                        if (subContent.last() in 'A'..'Z' || subContent.last() in 'a'..'z') {
                            // At i = 1 the check reads the last char, which is a letter, so the
                            // first real candidate is at i = 2. For example, "...word abc" is cut
                            // to "...word ", and "abc" starts the next chunk.
                            for (i in 1 until endSearch) {
                                if (subContent[subContent.length - i] !in 'A'..'Z' && subContent[subContent.length - i] !in 'a'..'z') {
                                    val length = subContent.length
                                    subContent = subContent.substring(0, subContent.length - i + 1)
                                    offset += (subContent.length - length)
                                    break
                                }
                            }
                        }

                        // Chunks of a long line get files named by their position 0, 1, 2…, while
                        // short lines use the name-less `newFile` overload.
                        files.add(newFile(index.toString(), info.format))
                        texts.add(subContent)

                        // offset is zero or negative, so the next chunk starts where this one was
                        // cut. For example, start 0 and end 200 with the chunk trimmed to 180
                        // gives offset -20, and the next start is 180.
                        start = end + offset
                        index++
                    }
                } else {
                    files.add(newFile(info.format))
                    texts.add(it)
                }
            }
        }

        // When nothing remains to synthesize, contactAudio sees no files and reports failure with
        // an empty message.
        if (texts.isEmpty()) {
            contactAudio()
            return
        }

        // The token is reused only if it stays valid for more than another 60 seconds. An expiry
        // 30 seconds from now therefore forces a refresh.
        if (SPUtils.getInstance().getLong(EXPIRE_TIME, 0) - 60_000 > System.currentTimeMillis()) {
            // token 未过期 直接请求
            speech(info)
        } else {
            // token 已过期，清空token 重新获取token
            SPUtils.getInstance().put(TOKEN, "")
            getToken(info)
        }
    }

    /**
     * After this, callbacks still arriving from the network find no listener. Only the download is
     * cancelled here.
     */
    override fun destroy() {
        listener = null
        taskId?.let {
            DownloadManager.getInstance().cancelTask(it)
        }
    }

    private fun getToken(info: SpeechInfo) {
        val request = TgTokenRequest()

        // The signature is the lowercase MD5 hex of the public key, product id, request timestamp
        // and secret key joined in that order.
        val signSource = "$PUBLIC_KEY$PRODUCT_ID${request.timeStamp}${SECRET_KEY}"
        val sign = signSource.toByteArray(Charsets.UTF_8).toMd5(false)

        request.sign = sign

        Http.create(TgTokenApiInterface::class.java)
            .getToken(request)
            .subscribe(object : DisposableObserver<TgToken>() {
                override fun onNext(t: TgToken) {
                    // The token and its expiry are stored before `speech` starts, and a missing
                    // result is treated as failure.
                    if (t.code == "200") {
                        if (t.result != null) {
                            SPUtils.getInstance().put(TOKEN, t.result?.token)
                            SPUtils.getInstance().put(EXPIRE_TIME, t.result!!.expireTime!!)
                            speech(info)
                        } else {
                            listener?.onFailed("思必驰获取token出错")
                        }
                    } else {
                        listener?.onFailed("思必驰获取token出错")
                    }
                }

                override fun onError(e: Throwable) {
                    listener?.onFailed("思必驰获取token出现网络错误")
                }

                override fun onComplete() {}
            })
    }

    private fun speech(info: SpeechInfo) {
        val request = TgRequest()

        val ttsInfo = TgRequest.TTS()
        // This maps speechRate to the request's speed value, where a higher speechRate gives a
        // lower value. A rate of 0 gives 1.0, 500 gives 0.5, and 1000 gives 0.0.
        ttsInfo.speed = (500 - info.speechRate) / 1000f + 0.5f
        ttsInfo.volume = info.volume
        ttsInfo.textType = "ssml"
        // Each call sends only the current chunk. The next chunk is requested from the download
        // callback, so only one request is in flight at a time.
        val text = texts[curIndex]
        ttsInfo.text = createSsml(text).replaceTgBreak()
        // The voice actor id loses every "tg_" occurrence before it is sent as voiceId.
        ttsInfo.voiceId = info.voiceActor.replace("tg_", "")
        request.tts = ttsInfo

        request.dialog = TgRequest.Dialog()

        Http.create(TgApiInterface::class.java)
            .textToSpeech(request)
            .subscribe(object : DisposableObserver<TgResponse>() {
                override fun onNext(t: TgResponse) {
                    if (t.status != null && t.status == 200) {
                        if (t.result != null) {
                            val tts = t.result?.tts
                            if (tts != null) {
                                val url = tts.url
                                if (url != null) {
                                    downFile(url, info)
                                    return
                                }
                            }
                        }
                    }
                    listener?.onFailed("思必驰文字转语音失败")
                }

                override fun onError(e: Throwable) {
                    listener?.onFailed("思必驰文字转语音出现网络错误")
                }

                override fun onComplete() {}
            })
    }

    private fun downFile(url: String, info: SpeechInfo) {
        // Append is turned off, so the download does not resume onto an existing file. Progress
        // callbacks come at most once per second.
        val request = DownloadRequest.downloadToFile(url, files[curIndex])
        request.setSupportAppend(false)
        request.setProgressCallbackInterval(1000L)
        request.setCallback(object : SimpleTransmitCallback() {

            override fun onSuccess(request: DownloadRequest) {
                if (request.downloadFile != null) {
                    // On the last chunk the files are combined. Otherwise the index moves on and
                    // the next chunk is requested, which continues the chain.
                    if (curIndex == files.size - 1) {
                        contactAudio()
                    } else {
                        curIndex++
                        speech(info)
                    }
                }
                taskId = null
            }

            override fun onError(exception: Exception) {
                super.onError(exception)
                listener?.onFailed("思必驰文字转语音出现网络错误")
            }

        })

        taskId = DownloadManager.getInstance().startDownload(request)
    }

    /**
     * With one file its path is returned unchanged. With several, `contact` receives them in chunk
     * order, and its result or error is passed to the listener.
     */
    private fun contactAudio() {
        if (files.isEmpty()) {
            listener?.onFailed("")
        } else if (files.size == 1) {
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

    private fun ByteArray.toMd5(upperCase: Boolean): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            md.reset()
            md.update(this)
            // A 16-byte MD5 digest gives 32 hex characters.
            return md.digest().toHexString("", upperCase)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    private fun ByteArray.toHexString(separator: String, upperCase: Boolean): String {
        val sb = StringBuilder()
        for (b in this) {
            // Reading the byte as unsigned avoids a minus sign, so byte -1 becomes "ff" rather
            // than "-1".
            val hex = b.toUByte().toString(16).run {
                if (upperCase) uppercase(Locale.getDefault()) else this
            }
            // Values below 16 produce one digit and are padded, so 10 becomes "0a". The separator
            // follows every byte, including the last.
            if (hex.length == 1) {
                sb.append("0")
            }
            sb.append(hex).append(separator)
        }
        return sb.toString()
    }
}
