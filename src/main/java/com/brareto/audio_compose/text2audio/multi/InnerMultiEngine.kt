/*
 * Submits a batch of speech requests as one remote multi-voice task and pairs each input with an
 * audio URL. textToSpeech turns every SpeechInfo into a SubmitArg through toArgs, whose text is
 * preprocessed by a rule picked from the voiceActor prefix. It submits the batch, then hands the
 * returned task id to checkTTSResult for polling. Polling repeats every two seconds while the
 * error body carries code "30001", and stops on success, on any other error, or after one hour.
 * Results are matched to inputs by position, so the returned URL list has to follow request order.
 */
package com.brareto.audio_compose.text2audio.multi

import com.google.gson.Gson
import com.brareto.architecture.network.BusinessException
import com.brareto.architecture.network.toJsonBody
import com.brareto.audio_compose.net.mc.suspendMultiTTSApi
import com.brareto.audio_compose.text2audio.model.BraretoResponse
import com.brareto.audio_compose.text2audio.model.MultiTTSSubmitREQ
import com.brareto.audio_compose.text2audio.model.SubmitArg
import com.brareto.speech_engine.Utils
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.engine.impl.ALiEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.BaiduEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.BytedanceEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.MicrosoftEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.TgEngine
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

class InnerMultiEngine:MultiEngine {

    override suspend fun textToSpeech(speechInfo: List<SpeechInfo>): Result<List<Pair<SpeechInfo,Result<String>>>> {

        // An empty input succeeds at once with no network call.
        if (speechInfo.isEmpty()) return Result.success(emptyList())

        // Every failure below, including the thrown checks, becomes a failed outer Result, while
        // each inner Result produced here is a success.
        return runCatching {
            val taskId = suspendMultiTTSApi {
                val toArgs = toArgs(speechInfo)
                val multi = MultiTTSSubmitREQ(toArgs)
                multiTTSSubmit(multi.toJsonBody())
            }.map {
                it.id
            }.getOrThrow()
            if (taskId.isNullOrEmpty()) throw IllegalArgumentException("配音任务失败，提交后TaskId为空")
            // An empty url_list reaches this point as an empty list and is rejected here.
            val result = checkTTSResult(taskId).takeIf {it.isNotEmpty()}
                ?: throw IllegalArgumentException("配音数据为空")
            // Pairing is done by index, so a length mismatch fails the whole batch rather than
            // dropping items.
            if (result.size != speechInfo.size) throw IllegalArgumentException("配音后返回数量不一致")
            // For example, the second SpeechInfo is paired with the second URL.
            speechInfo.mapIndexed { index, speechInfo ->  speechInfo to result[index] }
        }
    }

    /**
     * 轮询任务，每 2s 轮询一次
     */
    private suspend fun checkTTSResult(taskId:String):List<Result<String>> {
        // 3600000 ms is one hour, which caps the total polling time.
        return withTimeout(3600000L){
            var result = suspendMultiTTSApi(false) {
                multiTTSResult(taskId)
            }
            while (true) {
                if (result.isSuccess) {
                    // A null url_list is treated as missing data and ends polling with an error.
                    return@withTimeout result.getOrNull()?.url_list?.map {
                        Result.success(it)
                    } ?: throw IllegalArgumentException("配音数据为空")
                }
                val exception = result.exceptionOrNull()
                if (exception is BusinessException) {
                    // A body that is not a String yields a null json before parsing.
                    val json = exception.body as? String
                    val response:BraretoResponse =
                        Gson().fromJson(json, BraretoResponse::class.java)
                    // Only this code triggers another poll after a 2 s wait, and any other
                    // business code is rethrown.
                    if ("30001" == response.code) {
                        delay(2000L)
                        result = suspendMultiTTSApi(false) {
                            multiTTSResult(taskId)
                        }
                        continue
                    }
                    throw exception
                } else {
                    throw exception ?: IllegalArgumentException("接口数据异常")
                }
            }
            throw IllegalStateException()
        }
    }

    /**
     * 把 SpeechInfo 转为 SubmitArg
     */
    private fun toArgs(speechInfo:List<SpeechInfo>) = speechInfo.map {
        val convertText = textPreprocessing(it)
        SubmitArg(
            convertText,
            it.voiceActor,
            it.voiceRole,
            it.voiceStyle,
            it.sampleRate,
            it.volume,
            it.pitchRate,
            it.speechRate,
            it.format
        )
    }

    private fun textPreprocessing(info: SpeechInfo):String {
        // Checks run in order and the first match wins: "ms_a" goes to Microsoft, "12" or "4.5" to
        // Baidu, "BVx" to Bytedance. Anything unmatched falls through to Ali.
        if (info.voiceActor.startsWith("ms_")) {
            //微软
            return MicrosoftEngine.preprocessing(info)
        } else if (info.voiceActor.matches("-?\\d+(\\.\\d+)?".toRegex())) {
            //百度
            return BaiduEngine.preprocessing(info)
        } else if (info.voiceActor.startsWith("BV")) {
            //字节
            return BytedanceEngine.preprocessing(info)
        } else if (info.voiceActor.startsWith("tg_")) {
            //TG
            return TgEngine.preprocessing(info)
        } else if (info.voiceActor.startsWith("all_")) {
            // ALL
            return info.text
        } else if (info.voiceActor.startsWith("mc_")) {
            // MC
            return Utils.newReplaceBdBreak(info.text)
        }
        //阿里
        return ALiEngine.preprocessing(info)
    }
}
