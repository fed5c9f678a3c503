/*
 * Turns a SpeechInfo's text into an audio file through a remote synthesis service and reports the
 * file path, or a failure, to the listener given in init. textToSpeech splits the text into lines,
 * and splits any line longer than TEXT_LIMIT into chunks, giving each chunk its own output file.
 * It then makes sure a fresh access token is cached in SPUtils and calls speak. speak requests one
 * chunk at a time and writes each reply to the matching file. After the last chunk, contactAudio
 * returns the single file or the merged list, so init must run before textToSpeech.
 */
package com.brareto.speech_engine.text_to_speech.engine.impl

import androidx.lifecycle.Lifecycle

import com.brareto.network.Http
import com.brareto.speech_engine.Utils
import com.brareto.speech_engine.extens.OnExecuteListener
import com.brareto.speech_engine.extens.contact
import com.brareto.speech_engine.extens.newFile
import com.brareto.speech_engine.model.BaiduToken
import com.brareto.speech_engine.net.BaiduInterface
import com.brareto.speech_engine.net.BaiduTokenInterface
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.Engine
import com.brareto.utils_standard.util.SPUtils

import io.reactivex.observers.DisposableObserver

import okhttp3.FormBody
import okhttp3.ResponseBody

import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID

class BaiduEngine : Engine {

    companion object {

        /**
         * Longest piece of a line, in characters, sent in one request; longer lines are cut into
         * pieces of at most this length.
         */
        const val TEXT_LIMIT = 200

        const val APP_ID = "YOUR_APP_ID"
        const val APP_KEY = "YOUR_APP_KEY"
        const val APP_SECRET = "YOUR_APP_SECRET"
        /**
         * SPUtils keys for the cached access token and its absolute expiry in epoch milliseconds;
         * BaiduLongEngine uses the same key strings, so a token fetched by either engine is reused
         * by the other.
         */
        const val TOKEN = "baidu_token"
        const val EXPIRE_TIME = "baidu_expire_time"

        /**
         * Applies the same break rewriting that speak applies to each chunk, for callers that need
         * the text as it will be sent.
         */
        fun preprocessing(speechInfo: SpeechInfo): String {
            return replaceBdBreak(speechInfo.text)
        }

        private fun replaceBdBreak(text: String): String {
            return Utils.newReplaceBdBreak(text)
        }

    }

    /**
     * Stream to the file of the chunk being requested; speak opens it before each request, and it
     * is closed after the write or on failure.
     */
    private var outputStream: OutputStream? = null
    private var listener: OnTxtToSpeechListener? = null
    private var lifecycle: Lifecycle? = null
    /**
     * When false, textToSpeech only reports a failure message and does no work.
     */
    private var isInit = true

    /**
     * Parallel lists where files[k] receives the audio for texts[k]; curIndex is the pair being
     * requested, so the lists must not change while a request chain runs.
     */
    private var files = arrayListOf<String>()
    private var texts = arrayListOf<String>()
    private var curIndex = 0

    /**
     * Maps a signed rate to a level string with 0 giving "5": negatives scale from -500 to "0",
     * positives rise above "5". For example, -250 gives (250/500)*5 = 2.5, truncated to "2", and
     * 250 gives 0.5*10 + 5 = "10".
     */
    private fun getSpeed(rate: Int) : String{
        return when {
            rate == 0 -> "5"
            rate < 0 -> {
                (((rate + 500) / 500.0f) * 5).toInt().toString()
            }
            else -> {
                ((rate / 500.0f) * 10).toInt().plus(5).toString()
            }
        }
    }

    /**
     * Scales a 0..100 volume to 0..15 with truncation, so 50 gives 7.5 and is sent as "7".
     */
    private fun getVolume(volume: Int) : String {
        return ((volume / 100.0f) * 15).toInt().toString()
    }

    /**
     * Fetches a new token with client credentials, stores it with its expiry, then resumes with
     * speak(info); an error field or a transport error ends the job through onFailed.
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
                        // expires_in is in seconds, so it is turned into milliseconds and added to
                        // now to give the absolute expiry checked in textToSpeech.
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
        if (isInit) {
            files.clear()
            texts.clear()
            // Empty lines are dropped; each remaining line becomes one or more (file, text) pairs,
            // kept in order.
            info.text.split("\n").filter { it.isNotEmpty() }.forEach { line ->
                if (line.length > TEXT_LIMIT) {
                    var i = 0
                    var fileIndex = 0
                    while (i < line.length) {
                        var adjust = 0
                        // j is the uncut end of this chunk; adjust, zero or negative, shortens the
                        // chunk and moves the next start back by the same amount.
                        val j = (i + TEXT_LIMIT).coerceAtMost(line.length)
                        var chunk = line.substring(i, j)
                        // Don't cut inside an unclosed [...] tag
                        val start = chunk.lastIndexOf('[')
                        val end = chunk.lastIndexOf(']')
                        // A '[' after the last ']' opens a tag that ends later, so the chunk stops
                        // just before it and the tag begins the next chunk. For example, a '[' at
                        // offset 190 of a 200-character chunk gives adjust -10. A '[' at offset 0
                        // is not cut.
                        if (start>0 && start>end) {
                            val oldLen = chunk.length
                            chunk = chunk.substring(0,start)
                            adjust += chunk.length - oldLen
                        }
                        // Don't cut inside a latin word
                        if (chunk.last() in 'A'..'Z' || chunk.last() in 'a'..'z') {
                            // Walks back from the last character, checking at most 44 characters,
                            // for the first non-letter, and keeps the chunk up to and including
                            // it. For example, a chunk ending in " hello" loses "hello" (adjust
                            // -5), and the next chunk begins with it. If no non-letter is found,
                            // the chunk stays as it is.
                            for (back in 1 until (chunk.length - 1).coerceAtMost(20+25)) {
                                if (chunk[chunk.length - back] !in 'A'..'Z' && chunk[chunk.length - back] !in 'a'..'z') {
                                    val oldLen = chunk.length
                                    chunk = chunk.substring(0, chunk.length - back+1)
                                    adjust += chunk.length - oldLen
                                    break
                                }
                            }
                        }
                        // fileIndex counts chunks within this line only and restarts at 0 for the
                        // next long line.
                        files.add(newFile(fileIndex.toString(), "mp3"))
                        texts.add(chunk)
                        // Moving to j plus the negative adjust makes the cut-off text start the
                        // next chunk, so no character is skipped or repeated.
                        i = j + adjust
                        fileIndex++
                    }
                } else {
                    files.add(newFile("mp3"))
                    texts.add(line)
                }
            }
            // Restarts the chain so speak begins with the first pair.
            curIndex = 0
            // Text made only of empty lines leaves no files, and contactAudio then reports
            // failure.
            if (files.isEmpty()) {
                contactAudio()
            } else if (SPUtils.getInstance().getLong(EXPIRE_TIME, 0) - 60000 > System.currentTimeMillis()) {
                speak(info)
            } else {
                getToken(info)
            }
        }else {
            listener?.onFailed("百度语音未初始化")
        }
    }

    /**
     * Requests audio for texts[curIndex] and, on success, calls itself for the next index, so
     * chunks are synthesized strictly one after another in list order.
     */
    private fun speak(info: SpeechInfo) {
        outputStream = FileOutputStream(files[curIndex])
        val body = FormBody.Builder()
            .add("tex", replaceBdBreak(texts[curIndex]))
            .add("tok", SPUtils.getInstance().getString(TOKEN))
            .add("cuid", UUID.randomUUID().toString())
            .add("ctp", "1")
            .add("lan", "zh")
            .add("spd", getSpeed(info.speechRate))
            .add("pit", getSpeed(info.pitchRate))
            .add("vol", getVolume(info.volume))
            .add("per", info.voiceActor)
            .build()
        Http.create(BaiduInterface::class.java, lifecycle)
            .speech(body)
            .subscribe(
                object : DisposableObserver<ResponseBody>() {
                    override fun onComplete() {

                    }

                    override fun onNext(responseBody: ResponseBody) {
                        // Only a response whose content type is audio counts as success; a missing
                        // or different type closes the stream and fails the whole job without
                        // trying later chunks.
                        if (responseBody.contentType() != null) {
                            if (responseBody.contentType()?.type == "audio") {
                                // use closes the stream after the whole body is written.
                                outputStream?.use { it.write(responseBody.bytes()) }
                                if (curIndex == files.size-1) {
                                    contactAudio()
                                }else {
                                    ++curIndex
                                    speak(info)
                                }
                            } else {
                                outputStream?.close()
                                listener?.onFailed("百度语音合成失败")
                            }
                        }else {
                            outputStream?.close()
                            listener?.onFailed("百度语音合成失败")
                        }
                    }

                    override fun onError(e: Throwable) {
                        outputStream?.close()
                        listener?.onFailed("百度语音合成失败")
                    }
                }
            )
    }

    /**
     * Only drops the listener; requests already running continue, but their results reach no one.
     */
    override fun destroy() {
        listener = null
    }

    /**
     * Ends the job: no files gives onFailed with an empty message, one file is returned directly,
     * and several files are passed to contact, whose resulting path or message is forwarded.
     */
    private fun contactAudio() {
        if (files.isEmpty()) {
            listener?.onFailed("")
        }else {
            if (files.size == 1) {
                listener?.onSuccess(files[0])
            }else {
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
    }

}
