/*
 * Synthesizes speech by splitting the input into pieces of at most TEXT_LIMIT characters,
 * requesting each piece in turn and merging the resulting files. textToSpeech fills the parallel
 * files and texts lists, then either reuses the stored token or fetches one with getToken, and
 * both paths lead to speak. speak handles files[curIndex], writes the audio response into that
 * file and recurses with the next index, so requests run one after another. After the last piece,
 * contactAudio returns a single path or merges several. The token and its expiry are kept in
 * SPUtils under TOKEN and EXPIRE_TIME.
 */
package com.brareto.speech_engine.text_to_speech.engine.impl

import androidx.lifecycle.Lifecycle
import com.brareto.network.Http
import com.brareto.speech_engine.Utils
import com.brareto.speech_engine.extens.OnExecuteListener
import com.brareto.speech_engine.extens.contact
import com.brareto.speech_engine.extens.newFile
import com.brareto.speech_engine.extens.ali.AccessToken
import com.brareto.speech_engine.model.AliRequest
import com.brareto.speech_engine.net.AliInterface
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.Engine
import com.brareto.utils_standard.util.SPUtils
import io.reactivex.observers.DisposableObserver
import okhttp3.ResponseBody
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class ALiEngine : Engine {

    companion object{
        const val APP_ID = "YOUR_ALI_ACCESS_KEY_ID"
        const val APP_KEY = "YOUR_ALI_APP_KEY"
        const val APP_SECRET = "YOUR_ALI_ACCESS_KEY_SECRET"
        const val TOKEN = "ali_token"
        const val EXPIRE_TIME = "ali_expire_time"

        /**
         * Applies the same SSML wrapping and break replacement that speak applies to each piece,
         * for callers outside this class.
         */
        fun preprocessing(speechInfo: SpeechInfo): String {
            return replaceALiBreak(createSsml(speechInfo.text))
        }

        private fun replaceALiBreak(string: String): String {
            return Utils.newReplaceALiBreak(string)
        }

        /**
         * 创建ssml标准化字符串
         */
        private fun createSsml(string: String) :String{
            return "<speak >${string}</speak>"
        }

        /**
         * Maximum number of characters sent in one request; longer lines are cut into pieces of
         * this size or less.
         */
        const val TEXT_LIMIT = 300
    }

    private var lifecycle: Lifecycle? = null

    /**
     * Index into files and texts of the piece being synthesized; reset to 0 at the start of each
     * textToSpeech.
     */
    private var curIndex = 0

    var listener: OnTxtToSpeechListener? = null

    private var outputStream: OutputStream? = null

    //是否初始化
    private var isInit = true

    override fun init(lifecycle: Lifecycle?,listener: OnTxtToSpeechListener) {
        this.listener = listener
        this.lifecycle = lifecycle
    }

    /**
     * files[i] is the output path for texts[i]; both lists are cleared and filled together, so
     * they keep the same length.
     */
    private val files = ArrayList<String>()

    private val texts = ArrayList<String>()

    override fun textToSpeech(info: SpeechInfo) {
        // isInit starts true and only destroy clears it, so a destroyed engine rejects further
        // requests.
        if(isInit){
            curIndex = 0
            files.clear()
            texts.clear()
            //合成文本分段
            info.text.split("\n").forEach {
                // Each non-empty line becomes one piece, or several if it is longer than
                // TEXT_LIMIT; empty lines are dropped, so text made only of newlines leaves files
                // empty.
                if (it.isNotEmpty()){
                    if(it.length > TEXT_LIMIT){
                        var tempIndex = 0
                        var fileIndex = 0
                        // Cuts the line into windows of TEXT_LIMIT characters and shortens a
                        // window so it doesn't end inside a [ ] tag or a word; breakOffset is zero
                        // or negative and moves the next window's start back to where the
                        // shortened piece ended.
                        while (tempIndex < it.length){
                            var endIndex = ((tempIndex + TEXT_LIMIT).coerceAtMost(it.length))
                            var tempContent = it.substring(tempIndex, endIndex)
                            //拆分之后可能只剩下停顿标签的结束位置了,导致无法正常停顿,这里我们扩游索引以平衡停顿因素
                            var breakOffset = 0
                            //如果有标签的残缺只要向后盘点到残缺标签的开头位置即可
                            val lastOpenBracket = tempContent.lastIndexOf('[')
                            val lastCloseBracket = tempContent.lastIndexOf(']')
                            // An unclosed [ after the last ] means a tag was cut, so the piece
                            // ends before it. Example: a 350-character line with [ at 295 and no
                            // later ] gives a 295-character piece, breakOffset -5, and the next
                            // window starts at 295. A [ at index 0 is left alone.
                            if(lastOpenBracket > 0 && lastOpenBracket > lastCloseBracket){
                                val beforeLen = tempContent.length
                                tempContent = tempContent.substring(0,lastOpenBracket)
                                breakOffset = tempContent.length - beforeLen
                            }
                            //若末尾为字母,则回退到最近的非字母位置,避免把单词拆开
                            if(tempContent.last() in 'A'..'Z' || tempContent.last() in 'a'..'z'){
                                // Walks back from the end, at most 44 characters, to the nearest
                                // non-letter and keeps it as the last character. Example: a
                                // 300-character piece ending in hello with a space at index 294: i
                                // reaches 6, 295 characters remain and breakOffset drops by 5.
                                // With no non-letter in range the piece is unchanged.
                                for (i in 1 until (tempContent.length - 1).coerceAtMost(45)) {
                                    if(tempContent[tempContent.length - i] !in 'A'..'Z' && tempContent[tempContent.length - i] !in 'a'..'z'){
                                        val beforeLen = tempContent.length
                                        tempContent = tempContent.substring(0,tempContent.length - i + 1)
                                        breakOffset += tempContent.length - beforeLen
                                        break
                                    }
                                }
                            }
                            // Pieces of one long line get paths built from their position within
                            // that line; short lines use newFile with only the format.
                            files.add(newFile(fileIndex.toString(), info.format))
                            texts.add(tempContent)
                            tempIndex = endIndex + breakOffset
                            fileIndex ++
                        }
                    }else{
                        files.add(newFile(info.format))
                        texts.add(it)
                    }
                }
            }
            //如果该token仍可用则无需刷新
            val expireTime = SPUtils.getInstance().getLong(EXPIRE_TIME, 0L)
            // The stored token is reused only while its expiry lies more than one minute after the
            // current time in milliseconds.
            if(expireTime - 60 * 1000 > System.currentTimeMillis()){
                speak(info)
                return
            }
            getToken(info)
        }else{
            listener?.onFailed("阿里语音未初始化")
        }
    }

    private fun speak(info: SpeechInfo){
        // Reached only when every line was empty; contactAudio then reports failure.
        if(files.isEmpty()){
            contactAudio()
            return
        }
        // The stream for the current piece is closed in every callback branch below.
        outputStream = FileOutputStream(files[curIndex])
        val txt = texts[curIndex]
        val request = AliRequest()
        request.appkey = APP_KEY
        request.text = replaceALiBreak(createSsml(txt))
        request.token = SPUtils.getInstance().getString(TOKEN)
        request.format = info.format
        // Sample rate is fixed at 16000 for every piece rather than read from SpeechInfo.
        request.sample_rate = 16000
        request.voice = info.voiceActor
        request.volume = info.volume
        request.speech_rate = info.speechRate
        request.pitch_rate = info.pitchRate

        Http.create(AliInterface::class.java,lifecycle)
            .speech(request)
            .subscribe(object : DisposableObserver<ResponseBody>(){
                override fun onNext(responseBody: ResponseBody) {
                   if(responseBody.contentType() != null){
                       val type = responseBody.contentType()
                       // Only a body whose media type is audio counts as success; any other body,
                       // or one with no content type, falls through to the failure report below.
                       if(type?.type == "audio"){
                           responseBody.byteStream()

                           outputStream?.write(responseBody.bytes())
                           outputStream?.close()
                           // The last piece triggers the merge; otherwise the next piece is
                           // requested, so one failure stops the chain with a single onFailed.
                           if(curIndex == files.size - 1){
                               //拼接音频
                               contactAudio()
                           }else{
                               curIndex ++
                               speak(info)
                           }
                           return
                       }
                   }
                    outputStream?.close()
                    listener?.onFailed("阿里语音合成失败")
                }

                override fun onError(e: Throwable) {
                    outputStream?.close()
                    listener?.onFailed("阿里语音合成失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Later textToSpeech calls fail at once, and callbacks from requests still running find no
     * listener to report to.
     */
    override fun destroy() {
        isInit = false
        listener = null
    }

    /**
     * Fetches a token with AccessToken on a worker thread while the caller waits, then stores it
     * with its expiry and starts speak.
     */
    private fun getToken(info: SpeechInfo){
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
            // Blocks the calling thread for up to 5 seconds. The token and expiry are stored
            // only if apply() finished in that time with a token.
            tokenThread.join(5 * 1000L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        if(tokenThread.isAlive || accessToken.token.isNullOrEmpty()){
            listener?.onFailed("阿里语音合成失败")
            return
        }
        SPUtils.getInstance().put(TOKEN,accessToken.token)
        SPUtils.getInstance().put(EXPIRE_TIME,accessToken.getExpireTime())
        speak(info)
    }

    /**
     * 拼接音频
     */
    private fun contactAudio(){
        // Empty when no line had text; this is reported as failure with an empty message.
        if(files.isEmpty()){
            listener?.onFailed("")
            return
        }

        // A single piece needs no merge, so its file is returned directly; several are joined by
        // contact, whose result or error goes to the listener.
        if(files.size == 1){
            listener?.onSuccess(files[0])
            return
        }

        contact(files,object: OnExecuteListener{
            override fun onSuccess(path: String) {
                listener?.onSuccess(path)
            }

            override fun onFailed(msg: String) {
                listener?.onFailed(msg)
            }
        })
    }
}
